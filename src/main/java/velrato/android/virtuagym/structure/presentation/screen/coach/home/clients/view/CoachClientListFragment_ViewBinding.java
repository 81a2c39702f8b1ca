/*
 * Connects a CoachClientListFragment to its inflated layout. The constructor looks up the list,
 * empty-state view and toolbar by id, stores them into the fragment and routes FAB clicks to
 * onFabClicked. unbind reverses this by nulling those fields and removing the click listener.
 */
package velrato.android.virtuagym.structure.presentation.screen.coach.home.clients.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import velrato.android.common.structure.presentation.widget.toolbar.BrandAwareToolbar;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.widget.nocontent.NoContentView;

public class CoachClientListFragment_ViewBinding implements Unbinder {
    private CoachClientListFragment target;
    private View fabView;

    @UiThread
    public CoachClientListFragment_ViewBinding(final CoachClientListFragment target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view has another type; the quoted text
        // names the field in that error.
        target.mList = Utils.findRequiredViewAsType(source, R.id.coach_client_list, "field 'mList'", RecyclerView.class);
        target.mNoContentView = Utils.findRequiredViewAsType(source, R.id.no_content, "field 'mNoContentView'", NoContentView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", BrandAwareToolbar.class);
        View view = Utils.findRequiredView(source, R.id.fab, "method 'onFabClicked'");
        this.fabView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid
        // double tap reaches onFabClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onFabClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CoachClientListFragment target = this.target;
        // A second unbind fails fast instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mList = null;
        target.mNoContentView = null;
        target.mToolbar = null;
        this.fabView.setOnClickListener(null);
        this.fabView = null;
    }
}
