/*
 * One row of the scale result: a metric's name and its value as text.
 */
package velrato.android.virtuagym.structure.presentation.screen.measurement.result.model;

public class NeoHealthOnyxMeasurementItem {

    public final String name;
    public final String key;
    public final String value;
    public final boolean hasValue;

    public NeoHealthOnyxMeasurementItem(String name, String key, String value, boolean hasValue) {
        this.name = name;
        this.key = key;
        this.value = value;
        this.hasValue = hasValue;
    }
}
