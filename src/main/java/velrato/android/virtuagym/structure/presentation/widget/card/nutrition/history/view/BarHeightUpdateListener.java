/*
 * Gives a bar the height that its animation has reached.
 */
package velrato.android.virtuagym.structure.presentation.widget.card.nutrition.history.view;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Sets the bar's layout height to the animator's current value on every frame.
 */
public class BarHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final View bar;

    public BarHeightUpdateListener(View bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Needs an int animator such as ValueAnimator.ofInt; a float animator throws
        // ClassCastException here.
        bar.getLayoutParams().height = (Integer) animation.getAnimatedValue();
        bar.requestLayout();
    }
}
