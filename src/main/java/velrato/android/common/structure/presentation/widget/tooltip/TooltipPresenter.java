/*
 * Shows a screen's tooltips over its content and remembers, in the preferences, which ones the
 * user has seen.
 */
package velrato.android.common.structure.presentation.widget.tooltip;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import velrato.android.common.structure.data.preferences.PreferenceStore;
import velrato.android.common.structure.domain.tooltip.Tooltip;
import velrato.android.virtuagym.injection.ActivityScope;

@ActivityScope
public class TooltipPresenter {

    public interface TooltipProvider {
        ArrayList<Tooltip> getTooltips();
    }

    /** A screen whose tooltips are shown. */
    public interface TooltipView extends TooltipProvider {
    }

    private static final String KEY_SEEN = "tooltip_seen.";

    private final Activity activity;
    private final PreferenceStore preferences;
    private final List<velrato.android.common.structure.presentation.widget.tooltip.view.TooltipView> shown = new ArrayList<>();

    @Inject
    public TooltipPresenter(Activity activity, PreferenceStore preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    /** Shows the provider's tooltips on the screen, except the show-once ones already seen. */
    public void showTooltips(TooltipProvider provider, String screen) {
        for (Tooltip tooltip : provider.getTooltips()) {
            show(tooltip);
        }
    }

    /** Shows the screen's tooltip with the key, unless it is shown or, show-once, seen. */
    public void showTooltip(String key) {
        for (Tooltip tooltip : ((TooltipProvider) activity).getTooltips()) {
            if (tooltip.key.equals(key)) {
                show(tooltip);
            }
        }
    }

    private void show(Tooltip tooltip) {
        for (velrato.android.common.structure.presentation.widget.tooltip.view.TooltipView view : shown) {
            if (view.tooltip.key.equals(tooltip.key)) {
                return;
            }
        }
        if (!tooltip.showOnce || !preferences.getBoolean(KEY_SEEN + tooltip.key, false)) {
            velrato.android.common.structure.presentation.widget.tooltip.view.TooltipView view = new velrato.android.common.structure.presentation.widget.tooltip.view.TooltipView(activity, tooltip);
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
            shown.add(view);
        }
    }

    /** Records the tooltip as seen and takes it off the screen. */
    public void markAsSeen(String key) {
        preferences.putBoolean(KEY_SEEN + key, true);
        for (velrato.android.common.structure.presentation.widget.tooltip.view.TooltipView view : new ArrayList<>(shown)) {
            if (view.tooltip.key.equals(key)) {
                hide(view);
            }
        }
    }

    public void hideTooltips() {
        for (velrato.android.common.structure.presentation.widget.tooltip.view.TooltipView view : new ArrayList<>(shown)) {
            hide(view);
        }
    }

    public void dismiss() {
        hideTooltips();
    }

    private void hide(velrato.android.common.structure.presentation.widget.tooltip.view.TooltipView view) {
        ((ViewGroup) view.getParent()).removeView(view);
        shown.remove(view);
    }
}
