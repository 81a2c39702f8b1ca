/*
 * A toolbar in the brand's primary colour with white text.
 */
package velrato.android.common.structure.presentation.widget.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;

import velrato.android.virtuagym.pro.contrefitness.R;

public class BrandAwareToolbar extends Toolbar {

    public BrandAwareToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is set after super reads the attributes, so any background in the layout XML is
        // overridden.
        setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
        // Only the title turns white; the subtitle and icons keep their theme colours.
        setTitleTextColor(Color.WHITE);
    }
}
