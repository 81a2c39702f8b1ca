/*
 * A spinning progress indicator in the brand's accent colour.
 */
package velrato.android.common.structure.presentation.widget.loader;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import velrato.android.virtuagym.pro.contrefitness.R;

public class BrandAwareLoader extends ProgressBar {

    public BrandAwareLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the indeterminate drawable is tinted, so this colour shows only in spinning mode.
        // It is a single colour for every state.
        setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorAccent)));
    }
}
