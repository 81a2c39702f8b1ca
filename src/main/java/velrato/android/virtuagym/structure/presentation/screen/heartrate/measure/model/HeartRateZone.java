/*
 * The training zones of the heart rate, each from a share of the user's maximum heart rate on.
 */
package velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.model;

public enum HeartRateZone {
    VERY_LIGHT(0, 0xFF90A4AE),
    LIGHT(60, 0xFF42A5F5),
    MODERATE(70, 0xFF43A047),
    HARD(80, 0xFFFB8C00),
    MAXIMUM(90, 0xFFE53935);

    /** The lowest heart rate of the zone, in percent of the maximum. */
    public final int fromPercent;
    private final int color;

    HeartRateZone(int fromPercent, int color) {
        this.fromPercent = fromPercent;
        this.color = color;
    }

    public static HeartRateZone fromBPM(int bpm, int maxHeartRate) {
        HeartRateZone zone = VERY_LIGHT;
        for (HeartRateZone candidate : values()) {
            if (bpm * 100 >= candidate.fromPercent * maxHeartRate) {
                zone = candidate;
            }
        }
        return zone;
    }

    public int getColor() {
        return color;
    }
}
