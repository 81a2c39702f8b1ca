/*
 * Binds the header holder's nine view fields to the views found by id under the row view, and
 * nulls them in unbind. Utils.findRequiredViewAsType fails with the quoted field name when an id
 * is missing or has another type.
 */
package velrato.android.virtuagym.structure.presentation.screen.group.detail.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import velrato.android.common.structure.presentation.widget.button.BrandAwareRaisedButton;
import velrato.android.virtuagym.pro.contrefitness.R;

public class GroupDetailHeaderItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null means the bindings are already cleared.
   */
  private GroupDetailHeaderItemViewHolder target;

  @UiThread
  public GroupDetailHeaderItemViewHolder_ViewBinding(GroupDetailHeaderItemViewHolder target,
      View source) {
    this.target = target;

    // All nine ids must exist in the inflated header layout.
    target.mMemberImages = Utils.findRequiredViewAsType(source, R.id.member_images, "field 'mMemberImages'", RelativeLayout.class);
    target.mMember1 = Utils.findRequiredViewAsType(source, R.id.user_profileimg1, "field 'mMember1'", ImageView.class);
    target.mMember2 = Utils.findRequiredViewAsType(source, R.id.user_profileimg2, "field 'mMember2'", ImageView.class);
    target.mMember3 = Utils.findRequiredViewAsType(source, R.id.user_profileimg3, "field 'mMember3'", ImageView.class);
    target.mMember4 = Utils.findRequiredViewAsType(source, R.id.user_profileimg4, "field 'mMember4'", ImageView.class);
    target.mMember5 = Utils.findRequiredViewAsType(source, R.id.user_profileimg5, "field 'mMember5'", ImageView.class);
    target.mMembersAmount = Utils.findRequiredViewAsType(source, R.id.members_amount, "field 'mMembersAmount'", TextView.class);
    target.mJoinButton = Utils.findRequiredViewAsType(source, R.id.join_group, "field 'mJoinButton'", BrandAwareRaisedButton.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.group_description, "field 'mDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupDetailHeaderItemViewHolder target = this.target;
    // Repeating unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the holder's view references.
    target.mMemberImages = null;
    target.mMember1 = null;
    target.mMember2 = null;
    target.mMember3 = null;
    target.mMember4 = null;
    target.mMember5 = null;
    target.mMembersAmount = null;
    target.mJoinButton = null;
    target.mDescription = null;
  }
}
