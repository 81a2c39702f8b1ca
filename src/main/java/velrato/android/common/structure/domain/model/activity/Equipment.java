/*
 * A piece of equipment that exercise definitions name by its key, as the equipment table holds it.
 */
package velrato.android.common.structure.domain.model.activity;

public class Equipment {

    public String key;
    public String name;
}
