/*
 * One heart rate reading in beats per minute.
 */
package velrato.android.common.structure.domain.model.heartrate;

public class HeartRate {

    public final int bpm;

    public HeartRate(int bpm) {
        this.bpm = bpm;
    }
}
