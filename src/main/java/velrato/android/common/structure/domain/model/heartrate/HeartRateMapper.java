/*
 * Turns heart rate readings into the points of a graph, one point a reading.
 */
package velrato.android.common.structure.domain.model.heartrate;

import java.util.ArrayList;
import java.util.List;

import velrato.android.common.structure.presentation.progresstracker.graph.model.GraphPoint;

public final class HeartRateMapper {

    public static List<GraphPoint> toGraphPoints(List<HeartRate> heartRates) {
        List<GraphPoint> points = new ArrayList<>();
        for (HeartRate heartRate : heartRates) {
            points.add(new GraphPoint(heartRate.bpm));
        }
        return points;
    }
}
