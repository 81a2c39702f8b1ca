/*
 * Writes a duration for people: minutes, with hours in front from one hour on.
 */
package velrato.android.common.structure.data;

import android.content.Context;

import velrato.android.virtuagym.pro.contrefitness.R;

public final class DurationFormatter {

    public static String format(Context context, int seconds) {
        int minutes = seconds / 60;
        return minutes < 60 ? context.getString(R.string.duration_minutes, minutes)
                : context.getString(R.string.duration_hours_minutes, minutes / 60, minutes % 60);
    }
}
