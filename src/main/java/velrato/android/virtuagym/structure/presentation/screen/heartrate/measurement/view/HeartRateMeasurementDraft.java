/*
 * A measurement that a heart rate device has just taken and that is not stored yet.
 */
package velrato.android.virtuagym.structure.presentation.screen.heartrate.measurement.view;

import velrato.android.library.neohealth.domain.model.NeoHealthDevice;

public class HeartRateMeasurementDraft {

    public NeoHealthDevice.DeviceModel deviceModel;
    /** The readings in the format that HeartRateParser reads. */
    public String heartRateValues;
    /** In seconds. */
    public int duration;
    /** The stored activity that was measured, or 0 for a new one. */
    public long activityLocalId;
    public long definitionRemoteId;
}
