/*
 * Pull to refresh with its spinner in the brand's primary colour.
 */
package velrato.android.common.structure.presentation.widget.swiperefreshlayout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import velrato.android.virtuagym.pro.contrefitness.R;

public class BrandAwareSwipeRefreshLayout extends SwipeRefreshLayout {

    public BrandAwareSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only one colour is given, so the spinner keeps this colour through its whole rotation
        // instead of cycling through several. It replaces the default scheme.
        setColorSchemeColors(ContextCompat.getColor(context, R.color.colorPrimary));
    }
}
