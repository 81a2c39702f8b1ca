/*
 * Looks up each view of ActivityBrowserActivity in the given root, casts it and stores it in the
 * activity's fields. It fails if a required view is missing or has the wrong type, and attaches
 * click handlers that forward to the activity's annotated methods. The clicked views are also kept
 * here so unbind can detach their listeners; unbind nulls every field and may run only once.
 */
package velrato.android.virtuagym.structure.presentation.screen.activity.browser.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import velrato.android.common.structure.presentation.widget.button.BrandAwareRaisedButton;
import velrato.android.common.structure.presentation.widget.toolbar.BrandAwareToolbar;
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemRecyclerView;
import velrato.android.virtuagym.structure.presentation.widget.fab.BrandAwareFab;
import velrato.android.virtuagym.structure.presentation.widget.nocontent.NoContentView;

import io.intercom.android.sdk.R;

public class ActivityBrowserActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is how a second unbind call is detected.
     */
    private ActivityBrowserActivity target;

    /**
     * Held only so unbind can remove their click listeners; the two filter buttons have no field
     * of their own in the activity.
     */
    private View fabView;
    private View addButtonView;
    private View muscleGroupFilterView;
    private View equipmentFilterView;

    @UiThread
    public ActivityBrowserActivity_ViewBinding(final ActivityBrowserActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup raises an error naming the field when the id is absent or the view
        // has another type, so the layout must contain every one of these ids.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", BrandAwareToolbar.class);
        target.mFilterBar = Utils.findRequiredViewAsType(source, velrato.android.virtuagym.pro.contrefitness.R.id.filter_bar, "field 'mFilterBar'", ViewGroup.class);
        target.mEquipmentFilter = Utils.findRequiredViewAsType(source, velrato.android.virtuagym.pro.contrefitness.R.id.filter_equipment_text, "field 'mEquipmentFilter'", TextView.class);
        target.mMuscleGroupsFilter = Utils.findRequiredViewAsType(source, velrato.android.virtuagym.pro.contrefitness.R.id.filter_musclegroups_text, "field 'mMuscleGroupsFilter'", TextView.class);
        target.mList = Utils.findRequiredViewAsType(source, velrato.android.virtuagym.pro.contrefitness.R.id.list, "field 'mList'", ActivityListItemRecyclerView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, velrato.android.virtuagym.pro.contrefitness.R.id.loader, "field 'mProgressBar'", ProgressBar.class);
        target.mNoContentView = Utils.findRequiredViewAsType(source, velrato.android.virtuagym.pro.contrefitness.R.id.no_content, "field 'mNoContentView'", NoContentView.class);
        view = Utils.findRequiredView(source, velrato.android.virtuagym.pro.contrefitness.R.id.fab, "field 'mFab' and method 'onFabClicked'");
        target.mFab = Utils.castView(view, velrato.android.virtuagym.pro.contrefitness.R.id.fab, "field 'mFab'", BrandAwareFab.class);
        fabView = view;
        // A debouncing listener ignores clicks that arrive in quick succession, so a double tap on
        // the add button, for example, starts only one add request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.onFabClicked();
            }
        });
        view = Utils.findRequiredView(source, com.facebook.R.id.button, "field 'mAddButton' and method 'onAddButtonClicked'");
        target.mAddButton = Utils.castView(view, com.facebook.R.id.button, "field 'mAddButton'", BrandAwareRaisedButton.class);
        addButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.onAddButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, velrato.android.virtuagym.pro.contrefitness.R.id.btn_filter_musclegroups, "method 'onMuscleGroupFilterClicked'");
        muscleGroupFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.onMuscleGroupFilterClicked();
            }
        });
        view = Utils.findRequiredView(source, velrato.android.virtuagym.pro.contrefitness.R.id.btn_filter_equipment, "method 'onEquipmentFilterClicked'");
        equipmentFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.onEquipmentFilterClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityBrowserActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mToolbar = null;
        target.mFilterBar = null;
        target.mEquipmentFilter = null;
        target.mMuscleGroupsFilter = null;
        target.mList = null;
        target.mProgressBar = null;
        target.mNoContentView = null;
        target.mFab = null;
        target.mAddButton = null;
        // Listeners are detached so the views no longer reference the released activity through
        // their click handlers.
        fabView.setOnClickListener(null);
        fabView = null;
        addButtonView.setOnClickListener(null);
        addButtonView = null;
        muscleGroupFilterView.setOnClickListener(null);
        muscleGroupFilterView = null;
        equipmentFilterView.setOnClickListener(null);
        equipmentFilterView = null;
    }
}
