/*
 * The bubble of a tooltip, laid over the screen's content above or below its anchor.
 */
package velrato.android.common.structure.presentation.widget.tooltip.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import velrato.android.common.structure.domain.tooltip.Tooltip;

public class TooltipView extends TextView {

    /**
     * BOTTOM places the bubble below its anchor and TOP places it above.
     */
    public enum Position {
        TOP,
        BOTTOM
    }

    public final Tooltip tooltip;

    public TooltipView(Context context, Tooltip tooltip) {
        super(context);
        this.tooltip = tooltip;
        setText(tooltip.text);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.DKGRAY);
        // The padding is in raw pixels, not dp, so it looks smaller on denser screens.
        setPadding(24, 16, 24, 16);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Positioning runs after super's layout, so getWidth and getHeight hold the bubble's
        // laid-out size.
        super.onLayout(changed, left, top, right, bottom);
        // The parent is the content frame that TooltipPresenter adds the bubble to.
        View parent = (View) getParent();
        int[] anchorAt = new int[2];
        int[] parentAt = new int[2];
        tooltip.anchor.getLocationInWindow(anchorAt);
        parent.getLocationInWindow(parentAt);
        // X is the anchor's left edge relative to the parent, capped so the bubble's right edge
        // stays inside the parent. For example, with parent 1080, bubble 400 and anchor 900,
        // min(900, 680) gives 680.
        setTranslationX(Math.min(anchorAt[0] - parentAt[0], parent.getWidth() - getWidth()));
        // For example, take an anchor at 500 with height 100 and a bubble of height 80. BOTTOM
        // gives 600, just under the anchor, and TOP gives 420, so the bubble's bottom edge touches
        // the anchor.
        setTranslationY(anchorAt[1] - parentAt[1]
                + (tooltip.position == Position.BOTTOM ? tooltip.anchor.getHeight() : -getHeight()));
    }
}
