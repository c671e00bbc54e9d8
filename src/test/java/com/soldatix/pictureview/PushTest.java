/*
 * Checks the app's push handling under Robolectric by building the intents the platform would send
 * and driving the services and receivers by hand. A message with a body must post one notification
 * that opens SplashActivity. A data-only message must also start MyJobService with its tag. A
 * token refresh must reach the server, and the install-referrer broadcast must store its UTM
 * fields in APP_DATA.
 */
package com.soldatix.pictureview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.soldatix.pictureview.fcm.MyFirebaseInstanceIDService;
import com.soldatix.pictureview.fcm.MyFirebaseMessagingService;
import com.soldatix.pictureview.fcm.MyJobService;
import com.soldatix.pictureview.receiver.GooglePlayReceiver;
import com.soldatix.pictureview.view.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.net.URLEncoder;
import java.util.List;

public class PushTest extends AppTestCase {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Delivers a message to the service as FCM does and returns the one notification it posts. */
    private Notification deliver(Intent extras) {
        // The caller's extras are added last, so they can add message keys or replace the from
        // value.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT")
                .setClass(app, MyFirebaseMessagingService.class).putExtra("from", "sender").putExtras(extras);
        // create runs onCreate before the start command, as the platform does on a first start;
        // flags 0 and start id 1 describe one fresh start.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        // Exactly one: a message that posts nothing, or posts twice, fails every test built on
        // this helper.
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    @Test
    public void notificationBodyIsShownAndOpensSplash() {
        Notification n = deliver(new Intent().putExtra(FirebaseMessagingService.EXTRA_BODY, "New pictures"));
        assertEquals("New pictures", shadowOf(n).getContentText());
        assertTrue(shadowOf(n.contentIntent).isActivityIntent());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        // No service may start for a message with a body, so only data-only messages lead to the
        // job.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void dataOnlyShowsNewsAndRunsTheJob() {
        // A data key and no body: the text must fall back to news, and the job service must be
        // started.
        Notification n = deliver(new Intent().putExtra("album", "7"));
        assertEquals("news", shadowOf(n).getContentText());
        Intent job = shadowOf(app).getNextStartedService();
        assertEquals(MyJobService.class.getName(), job.getComponent().getClassName());
        assertEquals("my-job-tag", job.getStringExtra("tag"));
        // Robolectric only records the start, so the recorded intent is replayed into a real
        // MyJobService to run the job.
        ServiceController<MyJobService> run = Robolectric.buildService(MyJobService.class, job).create().startCommand(0, 1);
        assertTrue(shadowOf(run.get()).isStoppedBySelf()); // onStartJob ran and reported the work done
    }

    @Test
    public void tokenRefreshReachesTheServer() {
        // Read before the refresh, so the wait below compares the server's copy with this value.
        String token = FirebaseInstanceId.getInstance().getToken();
        Intent refresh = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setClass(app, MyFirebaseInstanceIDService.class);
        Robolectric.buildService(MyFirebaseInstanceIDService.class, refresh).create().startCommand(0, 1);
        waitFor(() -> token.equals(server.token()));
    }

    @Test
    public void installReferrerStoresSourceAndMedium() throws Exception {
        // Encoded as Play sends it, giving utm_source%3Dplay%26utm_medium%3Dcpc; only after
        // decoding can the receiver split on & and = to reach play and cpc.
        String referrer = URLEncoder.encode("utm_source=play&utm_medium=cpc", "UTF-8");
        Intent install = new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer);
        assertEquals(1, shadowOf(app).getReceiversForIntent(install).size());
        SharedPreferences prefs = app.getSharedPreferences("APP_DATA", Context.MODE_PRIVATE);

        // This broadcast is aimed at the receiver by class but carries another action, and it must
        // store nothing, so the receiver has to check the action itself.
        app.sendBroadcast(new Intent(install).setAction("com.example.OTHER").setClass(app, GooglePlayReceiver.class));
        // Broadcasts are delivered through the main looper, so it is idled before the preferences
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getAll().isEmpty());

        app.sendBroadcast(install);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("play", prefs.getString("utm_source", null));
        assertEquals("cpc", prefs.getString("utm_medium", null));
    }
}
