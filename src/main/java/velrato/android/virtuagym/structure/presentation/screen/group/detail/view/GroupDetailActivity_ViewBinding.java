/*
 * Binds the activity's seven view fields to the views found by id under the source view, and nulls
 * them again in unbind. Each lookup goes through Utils.findRequiredViewAsType, which fails with
 * the quoted field name if the view is missing or has another type.
 */
package velrato.android.virtuagym.structure.presentation.screen.group.detail.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import velrato.android.common.structure.presentation.widget.loader.BrandAwareLoader;
import velrato.android.common.structure.presentation.widget.swiperefreshlayout.BrandAwareSwipeRefreshLayout;
import velrato.android.virtuagym.structure.presentation.widget.fab.BrandAwareFab;

import velrato.android.virtuagym.pro.contrefitness.R;

public class GroupDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private GroupDetailActivity target;

  @UiThread
  public GroupDetailActivity_ViewBinding(GroupDetailActivity target, View source) {
    this.target = target;

    // Each id must exist in the inflated layout; the assigned fields are the ones annotated with
    // @BindView in GroupDetailActivity.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mCoverImage = Utils.findRequiredViewAsType(source, R.id.cover_image, "field 'mCoverImage'", ImageView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", BrandAwareSwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    target.mFab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'mFab'", BrandAwareFab.class);
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mLoader'", BrandAwareLoader.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupDetailActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mToolbar = null;
    target.mCollapsingToolbarLayout = null;
    target.mCoverImage = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mFab = null;
    target.mLoader = null;
  }
}
