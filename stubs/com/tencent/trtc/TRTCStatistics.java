// Stand-in for the Tencent TRTC SDK's com.tencent.trtc.TRTCStatistics (not served here): the
// statistics passed to TRTCCloudListener.onStatistics (the app reads none of them).
package com.tencent.trtc;

/**
 * No fields here; the SDK's class carries round-trip time, loss and per-stream statistics.
 */
public class TRTCStatistics {
}
