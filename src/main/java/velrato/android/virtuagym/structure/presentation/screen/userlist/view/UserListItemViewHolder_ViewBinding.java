/*
 * Fills and clears the four view fields of a user list row. The constructor looks each id up in
 * the row's view and stores the match on the holder; a missing view, or one of the wrong type,
 * makes the lookup throw instead of leaving a null field. `unbind` works once and throws on a
 * second call.
 */
package velrato.android.virtuagym.structure.presentation.screen.userlist.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import velrato.android.virtuagym.pro.contrefitness.R;

public class UserListItemViewHolder_ViewBinding implements Unbinder {
  private UserListItemViewHolder target;

  @UiThread
  public UserListItemViewHolder_ViewBinding(UserListItemViewHolder target, View source) {
    this.target = target;

    // The quoted field name only goes into the lookup's error message when the id is missing.
    target.mRoot = Utils.findRequiredView(source, R.id.root, "field 'mRoot'");
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mUsername = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsername'", TextView.class);
    target.mOnlineCircle = Utils.findRequiredView(source, R.id.online_circle, "field 'mOnlineCircle'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UserListItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second `unbind` fails at the null check above
    // instead of clearing fields again.
    this.target = null;

    target.mRoot = null;
    target.mImage = null;
    target.mUsername = null;
    target.mOnlineCircle = null;
  }
}
