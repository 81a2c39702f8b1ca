/*
 * Schedules the daily reminder: an inexact repeating alarm that broadcasts the reminder action
 * at the reminder hour, replacing the alarm set before.
 */
package velrato.android.virtuagym.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public final class ReminderScheduler {

    public static final int REMINDER_HOUR = 18;

    public static void schedule(Context context) {
        // The same action, package and request code 0 make the PendingIntent match the one made
        // before. FLAG_UPDATE_CURRENT then reuses it, and setting an alarm with it replaces the
        // earlier alarm.
        Intent intent = new Intent(context.getPackageName() + ".action.REMINDER")
                .setPackage(context.getPackageName());
        PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, REMINDER_HOUR);
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        // At or after 18:00 today, the first run moves to tomorrow. For example, a call at 19:30
        // gives 18:00 the next day, while a call at 17:00 gives 18:00 today.
        if (next.getTimeInMillis() <= System.currentTimeMillis()) {
            next.add(Calendar.DAY_OF_MONTH, 1);
        }
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP wakes the device at wall-clock time; being inexact, delivery may drift around
        // that time and then repeats about once a day.
        alarms.setInexactRepeating(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, operation);
    }
}
