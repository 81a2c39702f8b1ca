/*
 * An icon tinted in the brand's primary colour, or in any colour that applyColor gives it.
 */
package velrato.android.common.structure.presentation.widget.image;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import velrato.android.common.structure.presentation.color.ColorHelper;

public class BrandAwareImageView extends AppCompatImageView {

    public final ColorHelper colorProvider;

    public BrandAwareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        colorProvider = new ColorHelper(context);
        applyColor(colorProvider.getPrimaryColor());
    }

    public void applyColor(int color) {
        setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
