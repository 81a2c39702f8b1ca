/*
 * Binds the account fragment's view fields to views found in the inflated layout, by id and
 * expected type, and clears them again on unbind. The constructor fails fast on any missing or
 * mistyped required view. The field-name strings are used only in that failure message.
 */
package velrato.android.virtuagym.structure.presentation.screen.coach.home.moreoptions.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import velrato.android.common.structure.presentation.widget.toolbar.BrandAwareToolbar;
import velrato.android.virtuagym.pro.contrefitness.R;

public class CoachHomeAccountFragment_ViewBinding implements Unbinder {
    private CoachHomeAccountFragment target;

    @UiThread
    public CoachHomeAccountFragment_ViewBinding(CoachHomeAccountFragment target, View source) {
        this.target = target;

        target.mMenuList = Utils.findRequiredViewAsType(source, R.id.menu, "field 'mMenuList'", RecyclerView.class);
        target.mProfileImageView = Utils.findRequiredViewAsType(source, com.facebook.R.id.image, "field 'mProfileImageView'", ImageView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mUserName'", TextView.class);
        target.mUserClub = Utils.findRequiredViewAsType(source, R.id.club, "field 'mUserClub'", TextView.class);
        // The divider is looked up without a type check because the field is a plain View.
        target.mMenuProfileDivider = Utils.findRequiredView(source, R.id.menu_profile_divider, "field 'mMenuProfileDivider'");
        target.mToolbar = Utils.findRequiredViewAsType(source, io.intercom.android.sdk.R.id.toolbar, "field 'mToolbar'", BrandAwareToolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CoachHomeAccountFragment target = this.target;
        // Unbinding twice throws an exception instead of failing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared before the fields, so the binding no longer holds the
        // fragment.
        this.target = null;

        target.mMenuList = null;
        target.mProfileImageView = null;
        target.mUserName = null;
        target.mUserClub = null;
        target.mMenuProfileDivider = null;
        target.mToolbar = null;
    }
}
