// Stand-in for the Tencent COS SDK's com.tencent.cos.xml.transfer.TransferState (not served here).
package com.tencent.cos.xml.transfer;

public enum TransferState {
    WAITING, IN_PROGRESS, PAUSED, COMPLETED, FAILED
}
