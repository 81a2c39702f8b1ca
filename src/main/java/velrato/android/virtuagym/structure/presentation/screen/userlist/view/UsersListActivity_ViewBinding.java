/*
 * Fills and clears the four view fields of the user list screen. The constructor looks up the
 * toolbar, the recycler view, the empty-state view and the loader by id in the source view and
 * checks each one's type. A missing or wrongly typed view makes the lookup throw. The activity's
 * `onCreate` needs all four to be present. `unbind` clears the target and then the fields, so
 * calling it twice throws.
 */
package velrato.android.virtuagym.structure.presentation.screen.userlist.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import velrato.android.common.structure.presentation.widget.loader.BrandAwareLoader;
import velrato.android.common.structure.presentation.widget.toolbar.BrandAwareToolbar;
import velrato.android.virtuagym.structure.presentation.widget.nocontent.NoContentView;

import io.intercom.android.sdk.R;

public class UsersListActivity_ViewBinding implements Unbinder {
  private UsersListActivity target;

  @UiThread
  public UsersListActivity_ViewBinding(UsersListActivity target, View source) {
    this.target = target;

    // The toolbar id comes from a different `R` class than the other three ids, so a change to the
    // toolbar id in the layout must match that class.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", BrandAwareToolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, velrato.android.virtuagym.pro.contrefitness.R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoContentView = Utils.findRequiredViewAsType(source, velrato.android.virtuagym.pro.contrefitness.R.id.no_content, "field 'mNoContentView'", NoContentView.class);
    target.mLoader = Utils.findRequiredViewAsType(source, velrato.android.virtuagym.pro.contrefitness.R.id.loader, "field 'mLoader'", BrandAwareLoader.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UsersListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later `unbind` fail at the null check rather than
    // silently run again.
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mNoContentView = null;
    target.mLoader = null;
  }
}
