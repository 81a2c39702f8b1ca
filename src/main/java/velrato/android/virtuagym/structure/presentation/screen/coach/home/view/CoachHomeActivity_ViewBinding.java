/*
 * Binds the coach home activity's pager and bottom navigation bar from its content view, and
 * clears both references on unbind.
 */
package velrato.android.virtuagym.structure.presentation.screen.coach.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigationViewPager;

import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.widget.bottomnavigation.BottomNavigationBar;

public class CoachHomeActivity_ViewBinding implements Unbinder {
    private CoachHomeActivity target;

    @UiThread
    public CoachHomeActivity_ViewBinding(CoachHomeActivity target, View source) {
        this.target = target;

        // A missing view, or one of the wrong type, makes construction throw right away instead of
        // leaving a null field.
        target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", AHBottomNavigationViewPager.class);
        target.mBottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'mBottomNavigation'", BottomNavigationBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CoachHomeActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPager = null;
        target.mBottomNavigation = null;
    }
}
