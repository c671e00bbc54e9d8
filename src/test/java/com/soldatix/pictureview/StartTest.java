/*
 * Launches SplashActivity with the launcher intent and expects it to finish by itself and open
 * MainActivity, leaving MyApplication with a pending ad.
 */
package com.soldatix.pictureview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.soldatix.pictureview.application.MyApplication;
import com.soldatix.pictureview.view.MainActivity;
import com.soldatix.pictureview.view.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends AppTestCase {

    @Test
    public void splashLoadsTheStartAdAndOpensMainActivity() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        // The splash finishes on its own after its start-up work, so the test waits on isFinishing
        // instead of a fixed delay.
        waitFor(() -> splash.get().isFinishing());

        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The test requires an ad to be pending by the time the splash has moved on.
        assertNotNull(((MyApplication) RuntimeEnvironment.getApplication()).getPendingAd());
    }
}
