/*
 * One value of a graph; points are drawn in list order.
 */
package velrato.android.common.structure.presentation.progresstracker.graph.model;

public class GraphPoint {

    public final float value;

    public GraphPoint(float value) {
        this.value = value;
    }
}
