/*
 * Robolectric tests of start-up and the daily reminder, run without the stub server. The first
 * builds the splash and checks three things: it starts LyricalMainActivity, it finishes itself,
 * and it leaves a daily repeating alarm whose operation broadcasts to NotificationReceiver. The
 * second calls NotificationReceiver.onReceive directly and checks the posted notification: its
 * channel, id 1, a title and text pair from the receiver's arrays, and a tap that opens the
 * splash.
 */
package com.daltenix.videomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.daltenix.videomaker.activity.LyricalMainActivity;
import com.daltenix.videomaker.activity.LyricalSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theSplashOpensTheHomeScreenAndSchedulesTheDailyReminder() {
        LyricalSplashActivity splash = Robolectric.buildActivity(LyricalSplashActivity.class).setup().get();
        assertEquals(LyricalMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Only the interval and the target are checked, not the first trigger time, which depends
        // on the clock.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertTrue(shadowOf(alarm.operation).isBroadcast());
        assertEquals(NotificationReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void theReminderPostsAMatchingTitleAndTextThatOpenTheSplash() {
        new NotificationReceiver().onReceive(context, new Intent(context, NotificationReceiver.class));

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel("Lyrical Video Status"));
        Notification notification = shadowOf(manager).getNotification(1);
        // A second receiver supplies the arrays. The shown title may be any entry of them, but its
        // index must pick the matching text, so title and content have to run in parallel.
        NotificationReceiver texts = new NotificationReceiver();
        List<String> titles = Arrays.asList(texts.title);
        int n = titles.indexOf(notification.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(n >= 0);
        assertEquals(texts.content[n], notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Lyrical Video Status", notification.getChannelId());
        assertEquals(LyricalSplashActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
