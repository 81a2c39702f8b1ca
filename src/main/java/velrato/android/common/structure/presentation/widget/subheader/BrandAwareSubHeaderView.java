/*
 * A section title of a list, in the brand's primary colour.
 */
package velrato.android.common.structure.presentation.widget.subheader;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import velrato.android.virtuagym.pro.contrefitness.R;

public class BrandAwareSubHeaderView extends AppCompatTextView {

    public BrandAwareSubHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The colour is set after super has read the XML attributes, so it overrides any textColor
        // in the layout. Later setTextColor calls still replace it.
        setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }
}
