/*
 * Tests the app's service hooks against the stubbed Firebase and ads classes: the forced-update
 * dialog, clearing notifications on start, topic subscription, push-message toasts and the ad
 * banner's visibility. Each test runs with no active network.
 */
package com.evdemex.muslimlaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.evdemex.muslimlaw.services.ForceUpdateChecker;
import com.google.android.gms.ads.AdView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class ServicesTest extends AppHarness {

    @Before
    public void offline() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @After
    public void clearConfig() {
        // The stub Remote Config is a static singleton, so without this one test's values would
        // carry into the next.
        FirebaseRemoteConfig.getInstance().setDefaults(Map.of());
    }

    /**
     * Sets the three keys ForceUpdateChecker reads. The flag goes in as a Boolean and the stub
     * reads it back from its string form.
     */
    static void requireVersion(boolean required, String version) {
        FirebaseRemoteConfig.getInstance().setDefaults(Map.of(ForceUpdateChecker.KEY_UPDATE_REQUIRED, required,
                ForceUpdateChecker.KEY_CURRENT_VERSION, version, ForceUpdateChecker.KEY_UPDATE_URL, "https://store.example/muslimlaw"));
    }

    @Test
    public void forceUpdateOpensTheStore() {
        // "2.0" should differ from the installed version name, so the dialog appears. Its positive
        // button should open the store URL with ACTION_VIEW.
        requireVersion(true, "2.0");
        Main_Activity activity = launch().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New version available", shadowOf(dialog).getTitle());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://store.example/muslimlaw", store.getDataString());
    }

    @Test
    public void forceUpdateStaysQuietForTheInstalledOrAnOptionalVersion() {
        // "1.0" is expected to equal the installed version, and the second launch turns the flag
        // off, so neither launch should show an alert.
        requireVersion(true, "1.0");
        launch();
        requireVersion(false, "2.0");
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void pushMessageShowsToastAndResumeClearsNotifications() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A notification posted before launch must be gone once the main screen starts.
        notifications.notify(1, new Notification());
        launch();
        assertEquals(0, shadowOf(notifications).size());
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("global"));

        Robolectric.setupService(PushMessagingService.class).onMessageReceived(new RemoteMessage(Map.of("message", "Eid holiday")));
        // LocalBroadcastManager delivers through the main looper, so the test waits for the toast
        // instead of checking at once.
        idleUntil(() -> "Push notification: Eid holiday".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void adBannerShowsWhenLoadedAndHidesOnFailure() {
        AdView banner = launch().get().findViewById(R.id.adView);
        // The stub AdView loads nothing, so the test drives the listener the activity registered
        // by hand.
        banner.getAdListener().onAdLoaded();
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.getAdListener().onAdFailedToLoad(3);
        assertEquals(View.GONE, banner.getVisibility());
    }
}
