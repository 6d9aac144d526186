package com.daltenix.videomaker.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.daltenix.videomaker.NotificationReceiver;

/**
 * Launcher: schedules the daily reminder, then opens the home screen.
 */
public class LyricalSplashActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scheduleDailyReminder();
        startActivity(new Intent(this, LyricalMainActivity.class));
        finish();
    }

    /**
     * NotificationReceiver gets its broadcast once a day, the first a day from now. Scheduling again
     * replaces the earlier alarm, because the PendingIntent is the same.
     */
    private void scheduleDailyReminder() {
        PendingIntent reminder = PendingIntent.getBroadcast(this, 0, new Intent(this, NotificationReceiver.class), 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
                AlarmManager.INTERVAL_DAY, reminder);
    }
}
