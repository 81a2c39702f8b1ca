/*
 * Connects HeartRateMeasurementActivity's fields to the views of its inflated layout and wires the
 * save button. The constructor looks up every view by id and checks its type, then attaches a
 * click listener that calls onSaveButtonClicked. unbind reverses this: it clears every field,
 * detaches the listener, and may run only once. Ids written without a package resolve through the
 * imported R class, while the others name their R class in full.
 */
package velrato.android.virtuagym.structure.presentation.screen.heartrate.measurement.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import velrato.android.common.structure.presentation.widget.button.BrandAwareRaisedButton;
import velrato.android.common.structure.presentation.widget.toolbar.BrandAwareToolbar;
import velrato.android.virtuagym.structure.presentation.screen.heartrate.info.HeartRateZoneInfoView;
import velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.view.HeartRateGraphView;

import io.intercom.android.sdk.R;

/**
 * Holds the target and the save button view between binding and unbind.
 */
public class HeartRateMeasurementActivity_ViewBinding implements Unbinder {

    private HeartRateMeasurementActivity target;

    private View saveButton;

    @UiThread
    public HeartRateMeasurementActivity_ViewBinding(HeartRateMeasurementActivity target, View source) {
        this.target = target;
        // Each required lookup fails at bind time if the view is missing or has a different type,
        // and the description string names the field in that message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", BrandAwareToolbar.class);
        target.mGraph = Utils.findRequiredViewAsType(source, velrato.android.virtuagym.pro.contrefitness.R.id.graph, "field 'mGraph'", HeartRateGraphView.class);
        target.mHeartRateMinimum = Utils.findRequiredViewAsType(source, velrato.android.virtuagym.pro.contrefitness.R.id.heart_rate_min, "field 'mHeartRateMinimum'", HeartRateResultCircle.class);
        target.mHeartRateAverage = Utils.findRequiredViewAsType(source, velrato.android.virtuagym.pro.contrefitness.R.id.heart_rate_avg, "field 'mHeartRateAverage'", HeartRateResultCircle.class);
        target.mHeartRateMaximum = Utils.findRequiredViewAsType(source, velrato.android.virtuagym.pro.contrefitness.R.id.heart_rate_max, "field 'mHeartRateMaximum'", HeartRateResultCircle.class);
        target.mActivityThumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'mActivityThumbnail'", ImageView.class);
        target.mActivityTitle = Utils.findRequiredViewAsType(source, com.facebook.R.id.title, "field 'mActivityTitle'", TextView.class);
        target.mActivitySubtitle = Utils.findRequiredViewAsType(source, velrato.android.virtuagym.pro.contrefitness.R.id.subtitle, "field 'mActivitySubtitle'", TextView.class);
        target.mHeartRateZoneInfoView = Utils.findRequiredViewAsType(source, velrato.android.virtuagym.pro.contrefitness.R.id.heart_rate_info_container, "field 'mHeartRateZoneInfoView'", HeartRateZoneInfoView.class);
        // Looked up as a plain View first so the same reference can be kept for unbind and given
        // the listener. It is cast separately for the field.
        View view = Utils.findRequiredView(source, velrato.android.virtuagym.pro.contrefitness.R.id.button_save, "field 'mSaveButton' and method 'onSaveButtonClicked'");
        target.mSaveButton = Utils.castView(view, velrato.android.virtuagym.pro.contrefitness.R.id.button_save, "field 'mSaveButton'", BrandAwareRaisedButton.class);
        saveButton = view;
        // The debouncing listener folds rapid repeated taps into one onSaveButtonClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public final void doClick(View view) {
                target.onSaveButtonClicked();
            }
        });
    }

    /**
     * Must be called at most once, because a second call finds the target already null and throws.
     */
    @Override
    @CallSuper
    public void unbind() {
        final HeartRateMeasurementActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target reference is dropped before the fields are cleared, so a repeated call
            // hits the exception above.
            this.target = null;
            target.mToolbar = null;
            target.mGraph = null;
            target.mHeartRateMinimum = null;
            target.mHeartRateAverage = null;
            target.mHeartRateMaximum = null;
            target.mActivityThumbnail = null;
            target.mActivityTitle = null;
            target.mActivitySubtitle = null;
            target.mHeartRateZoneInfoView = null;
            target.mSaveButton = null;
            // Detaching the listener stops it from holding on to the screen after unbind.
            this.saveButton.setOnClickListener(null);
            this.saveButton = null;
        }
    }
}
