/*
 * Tests the push path. receive broadcasts the messaging RECEIVE intent, addressed by the app's
 * package and carrying "id" and "title" extras, then idles the main looper so the receiver runs,
 * and returns every posted notification. One test follows the notification's pending intent into
 * PushNotificationActivity, checks the post fetched by that id, and checks that BACK leads to
 * HomeActivity. The other turns notifications off in "MyPref" first and expects none.
 */
package com.app.buzznigeria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.app.buzznigeria.activity.HomeActivity;
import com.app.buzznigeria.activity.PushNotificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Job 11: a push message notifies, honours Settings and opens its post. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private List<Notification> receive(String id, String title) {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra("id", id).putExtra("title", title);
        app.sendBroadcast(message);
        // Idling lets the receiver and any work it posts finish before the notifications are read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void messageNotifiesAndOpensItsPost() throws Exception {
        List<Notification> shown = receive("8", "Marathon route announced");
        assertEquals(1, shown.size());
        assertEquals("Marathon route announced", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // getSavedIntent gives the intent wrapped in the notification's PendingIntent, which is
        // then started as the launcher would start it.
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertTrue(open.getBooleanExtra("isPUSH", false));
        PushNotificationActivity post = Screens.start(open);
        // The header shows the post's category, "Sports", only after the post arrives.
        Screens.waitUntil("the post", () -> Screens.text(post, R.id.header).equals("Sports"));
        assertEquals("Marathon route announced for the city", Screens.text(post, R.id.title));
        assertEquals("08 Mar 2017", Screens.text(post, R.id.txtdate));
        // The site log proves the post was requested by the message's id, 8.
        assertTrue(Screens.siteLog().contains("GET https://newsportal.example/wp-json/wp/v2/posts/8\n"));

        post.onBackPressed();
        assertTrue(post.isFinishing());
        // BACK both finishes the post screen and starts HomeActivity.
        assertEquals(HomeActivity.class.getName(), shadowOf(post).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noNotificationWhileSettingsTurnedThemOff() {
        // commit writes the preference at once, so the receiver reads false and posts nothing.
        app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putBoolean("isNotificationEnabled", false).commit();
        assertEquals(0, receive("8", "Marathon route announced").size());
    }
}
