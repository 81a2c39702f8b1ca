/*
 * Explains the heart rate zones: one row a zone in its colour, with the zone's bpm range for the
 * user's maximum heart rate.
 */
package velrato.android.virtuagym.structure.presentation.screen.heartrate.info;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import velrato.android.common.structure.domain.UserDetails;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.model.HeartRateZone;

public class HeartRateZoneInfoView extends LinearLayout {

    public HeartRateZoneInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int max = UserDetails.getMaxHeartRate();
        HeartRateZone[] zones = HeartRateZone.values();
        for (int i = zones.length - 1; i >= 0; i--) {
            int upper = i + 1 < zones.length ? lowestBpm(zones[i + 1], max) - 1 : max;
            TextView row = new TextView(context);
            row.setText(context.getString(R.string.heart_rate_zone_range, lowestBpm(zones[i], max), upper));
            row.setTextColor(Color.WHITE);
            row.setBackgroundColor(zones[i].getColor());
            row.setPadding(32, 24, 32, 24);
            addView(row);
        }
    }

    /** The lowest whole bpm that HeartRateZone.fromBPM puts in the zone. */
    private static int lowestBpm(HeartRateZone zone, int max) {
        return (zone.fromPercent * max + 99) / 100;
    }
}
