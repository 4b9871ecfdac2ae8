/*
 * Checks MiaApplication's server clock. With no offset stored, it returns the device's current
 * time. Once the server timestamp and its elapsed-realtime reference are stored, it returns the
 * server timestamp plus the time passed since that reference.
 */
package com.solnevia.miastudyroom;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * The server time runs on from the offsets the ping stores; before any, the device's time.
 */
@RunWith(RobolectricTestRunner.class)
public class MiaApplicationTest {

    @Test
    public void serverTimeRunsOnFromTheStoredOffsets() {
        assertEquals(System.currentTimeMillis(), MiaApplication.serverTimeStamp());

        MiaApplication app = (MiaApplication) RuntimeEnvironment.getApplication();
        app.setLocal_TIMESTAMP(SystemClock.elapsedRealtime());
        app.setTIMESTAMP(5000000L);
        // After 1500 ms have passed since the reference, the server time is 5000000 + 1500 =
        // 5001500, in both the long and the double form.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
        assertEquals(5001500L, MiaApplication.serverTimeStamp());
        assertEquals(5001500d, MiaApplication.doubleServerTimeStamp(), 0.001);
    }
}
