/*
 * Wires the measure screen's toolbar to a NeoHealthOnyxMeasureActivity, and clears it again.
 */
package velrato.android.virtuagym.structure.presentation.screen.measurement.measure.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import velrato.android.common.structure.presentation.widget.toolbar.BrandAwareToolbar;

import io.intercom.android.sdk.R;

public class NeoHealthOnyxMeasureActivity_ViewBinding implements Unbinder {
    private NeoHealthOnyxMeasureActivity target;

    @UiThread
    public NeoHealthOnyxMeasureActivity_ViewBinding(NeoHealthOnyxMeasureActivity target, View source) {
        this.target = target;

        // Butter Knife's findRequiredViewAsType throws if the toolbar id is missing from source or
        // the view is not a BrandAwareToolbar, and it names the field in the message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", BrandAwareToolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NeoHealthOnyxMeasureActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so a second unbind hits the null check above
        // and throws.
        this.target = null;

        // Dropping the toolbar reference lets the activity's views be freed after unbinding.
        target.mToolbar = null;
    }
}
