/*
 * What a body metric is: its key, name, unit and the decimals its values are shown with.
 */
package velrato.android.common.structure.domain.model.bodymetricdefinition;

public class BodyMetricDefinition {

    public String key;
    public String name;
    public String unit;
    public int decimals;
}
