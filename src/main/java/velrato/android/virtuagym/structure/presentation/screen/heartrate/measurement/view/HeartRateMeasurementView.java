/*
 * What the heart rate measurement presenter asks of its screen.
 */
package velrato.android.virtuagym.structure.presentation.screen.heartrate.measurement.view;

import java.util.List;

import velrato.android.common.structure.presentation.progresstracker.graph.model.GraphPoint;
import velrato.android.library.neohealth.domain.model.NeoHealthDevice;

/**
 * The presenter drives the screen through the show, hide and set methods and reads the
 * measurement's inputs back through the getters.
 */
public interface HeartRateMeasurementView {

    void loadThumbnail(String url);

    void showTitle(String title);

    void showSubtitle(String subtitle);

    void showZoneInfo();

    void hideZoneInfo();

    void setMinHeartRate(int bpm);

    void setMaxHeartRate(int bpm);

    void setAverageHeartRate(int bpm);

    void showHeartRate(int minValue);

    void showGraphValues(List<GraphPoint> values);

    boolean isDraft();

    void showSaveButton();

    void hideSaveButton();

    void showToolbar();

    void hideToolbar();

    /**
     * The getters from here on have the same names and types as the fields of
     * HeartRateMeasurementDraft: int duration, long ids, the device model and the reading string.
     */
    int getDuration();

    long getActivityLocalId();

    long getDefinitionRemoteId();

    NeoHealthDevice.DeviceModel getDeviceModel();

    String getHeartRateValues();

    void closeScreen();
}
