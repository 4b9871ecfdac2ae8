// Stand-in for the Tencent COS SDK's com.tencent.cos.xml.transfer.TransferStateListener (not served here).
package com.tencent.cos.xml.transfer;

public interface TransferStateListener {
    void onStateChanged(TransferState state);
}
