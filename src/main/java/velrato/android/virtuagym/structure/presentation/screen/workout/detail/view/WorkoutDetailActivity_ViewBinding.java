/*
 * Wires WorkoutDetailActivity's view fields and its two scheduling click handlers to views found
 * under a given root, and removes the wiring again. The constructor looks up five required views,
 * failing if any is missing or of the wrong type, and adds debouncing click listeners. unbind
 * clears everything the constructor set and may run only once.
 */
package velrato.android.virtuagym.structure.presentation.screen.workout.detail.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionMenu;

import io.intercom.android.sdk.R;

public class WorkoutDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set until unbind runs. A null value means the bindings have already been cleared.
     */
    private WorkoutDetailActivity target;

    /**
     * These two views are kept so that unbind can remove the listeners it added.
     */
    private View scheduleRepeatedView;
    private View scheduleOnceView;

    @UiThread
    public WorkoutDetailActivity_ViewBinding(final WorkoutDetailActivity target, View source) {
        this.target = target;

        View view;
        // The toolbar id comes from the R class imported at the top. The other ids come from the
        // app's own R.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, velrato.android.virtuagym.pro.contrefitness.R.id.collapsing_toolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.mCoverImage = Utils.findRequiredViewAsType(source, velrato.android.virtuagym.pro.contrefitness.R.id.cover_image, "field 'mCoverImage'", ImageView.class);
        target.mActivityList = Utils.findRequiredViewAsType(source, velrato.android.virtuagym.pro.contrefitness.R.id.list, "field 'mActivityList'", RecyclerView.class);
        target.mFabMenu = Utils.findRequiredViewAsType(source, velrato.android.virtuagym.pro.contrefitness.R.id.fab_menu, "field 'mFabMenu'", FloatingActionMenu.class);
        view = Utils.findRequiredView(source, velrato.android.virtuagym.pro.contrefitness.R.id.menu_item_workout_schedule_repeated, "method 'onFabItemRepeatedClicked'");
        scheduleRepeatedView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap starts
        // scheduling only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onFabItemRepeatedClicked();
            }
        });
        view = Utils.findRequiredView(source, velrato.android.virtuagym.pro.contrefitness.R.id.menu_item_workout_schedule_once, "method 'onFabItemOnceClicked'");
        scheduleOnceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onFabItemOnceClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WorkoutDetailActivity target = this.target;
        // A second call fails here, because the first call nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mCollapsingToolbarLayout = null;
        target.mCoverImage = null;
        target.mActivityList = null;
        target.mFabMenu = null;

        // Removing the listeners drops the views' references to the anonymous classes that capture
        // the activity.
        scheduleRepeatedView.setOnClickListener(null);
        scheduleRepeatedView = null;
        scheduleOnceView.setOnClickListener(null);
        scheduleOnceView = null;
    }
}
