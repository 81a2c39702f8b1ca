/*
 * Wires the result screen's views and save click to a NeoHealthOnyxMeasurementActivity, and clears
 * them again. The constructor looks up each view in source by id, checks its type and stores it in
 * the target's fields, then gives the save button a click listener that calls onSaveButtonClicked.
 * unbind nulls those fields and removes the listener, and may succeed only once per binding.
 */
package velrato.android.virtuagym.structure.presentation.screen.measurement.result.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import velrato.android.common.structure.presentation.widget.toolbar.BrandAwareToolbar;

import io.intercom.android.sdk.R;

public class NeoHealthOnyxMeasurementActivity_ViewBinding implements Unbinder {
    private NeoHealthOnyxMeasurementActivity target;

    /**
     * Kept so unbind can detach the listener from the same view, even after the target's button
     * field is cleared.
     */
    private View saveButtonView;

    @UiThread
    public NeoHealthOnyxMeasurementActivity_ViewBinding(final NeoHealthOnyxMeasurementActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", BrandAwareToolbar.class);
        target.mMeasurementList = Utils.findRequiredViewAsType(source, velrato.android.virtuagym.pro.contrefitness.R.id.device_measurement_list, "field 'mMeasurementList'", RecyclerView.class);
        // The one lookup serves both the button field and the click handler; the description names
        // both, so an error for a missing view points at each of them.
        view = Utils.findRequiredView(source, velrato.android.virtuagym.pro.contrefitness.R.id.device_measurement_save, "field 'mSaveButton' and method 'onSaveButtonClicked'");
        target.mSaveButton = Utils.castView(view, velrato.android.virtuagym.pro.contrefitness.R.id.device_measurement_save, "field 'mSaveButton'", Button.class);
        saveButtonView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap leads to one
        // onSaveButtonClicked call instead of two inserts.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onSaveButtonClicked();
            }
        });
        target.mImageView = Utils.findRequiredViewAsType(source, com.facebook.R.id.image, "field 'mImageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NeoHealthOnyxMeasurementActivity target = this.target;
        // A second unbind throws here instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so the check above catches any later call.
        this.target = null;

        target.mToolbar = null;
        target.mMeasurementList = null;
        target.mSaveButton = null;
        target.mImageView = null;

        // Removing the listener stops a late click from reaching onSaveButtonClicked on an unbound
        // activity.
        saveButtonView.setOnClickListener(null);
        saveButtonView = null;
    }
}
