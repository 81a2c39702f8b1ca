/*
 * A raised button in the brand's accent colour with white text.
 */
package velrato.android.common.structure.presentation.widget.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import velrato.android.virtuagym.pro.contrefitness.R;

public class BrandAwareRaisedButton extends AppCompatButton {

    public BrandAwareRaisedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The colours are applied after super has read the XML attributes, so they override any
        // tint or text colour set in the layout.
        applyBrandColors();
    }

    public void applyBrandColors() {
        // This tints the background instead of replacing it, so the button keeps its raised shape
        // from the theme. ColorStateList.valueOf gives the same accent colour for every state.
        ViewCompat.setBackgroundTintList(this,
                ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorAccent)));
        // White is fixed here and not taken from the theme.
        setTextColor(Color.WHITE);
    }
}
