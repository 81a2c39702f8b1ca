/*
 * A floating action button in the brand's accent colour.
 */
package velrato.android.virtuagym.structure.presentation.widget.fab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import velrato.android.virtuagym.pro.contrefitness.R;

/**
 * A FloatingActionButton tinted with the colorAccent resource after the superclass has read its
 * XML attributes, so this tint replaces any tint set there.
 */
public class BrandAwareFab extends FloatingActionButton {

    public BrandAwareFab(Context context, AttributeSet attrs) {
        super(context, attrs);
        // valueOf gives one colour for every state, so the tint does not change with state.
        setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorAccent)));
    }
}
