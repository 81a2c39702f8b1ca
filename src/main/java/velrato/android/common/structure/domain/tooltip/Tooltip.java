/*
 * A hint shown beside a view of a screen, above or below it. A show-once tooltip no longer shows
 * after its key has been marked as seen.
 */
package velrato.android.common.structure.domain.tooltip;

import android.view.View;

import velrato.android.common.structure.presentation.widget.tooltip.view.TooltipView;

public class Tooltip {

    public final String key;
    public final String text;
    public final View anchor;
    public final TooltipView.Position position;
    public final boolean showOnce;

    public Tooltip(String key, String text, View anchor, TooltipView.Position position, boolean showOnce) {
        this.key = key;
        this.text = text;
        this.anchor = anchor;
        this.position = position;
        this.showOnce = showOnce;
    }
}
