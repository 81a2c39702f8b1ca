/*
 * A colour of the club's brand.
 */
package velrato.android.common.structure.domain.branding;

public class BrandColor {

    private final int color;

    public BrandColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
