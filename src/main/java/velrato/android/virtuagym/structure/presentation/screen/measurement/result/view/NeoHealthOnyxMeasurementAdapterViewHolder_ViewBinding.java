/*
 * Fills a row holder's two text fields from its item view and clears them on unbind. Each lookup
 * fails when the id is missing or the view is not a TextView, and the message names the field.
 */
package velrato.android.virtuagym.structure.presentation.screen.measurement.result.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import velrato.android.virtuagym.pro.contrefitness.R;

public class NeoHealthOnyxMeasurementAdapterViewHolder_ViewBinding implements Unbinder {
    private NeoHealthOnyxMeasurementAdapterViewHolder target;

    @UiThread
    public NeoHealthOnyxMeasurementAdapterViewHolder_ViewBinding(NeoHealthOnyxMeasurementAdapterViewHolder target, View source) {
        this.target = target;

        // Both lookups run in the constructor, so a holder is never left with only one field set.
        target.mMetric = Utils.findRequiredViewAsType(source, R.id.device_measurement_metric, "field 'mMetric'", TextView.class);
        target.mValue = Utils.findRequiredViewAsType(source, R.id.device_measurement_metric_value, "field 'mValue'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NeoHealthOnyxMeasurementAdapterViewHolder target = this.target;
        // A second unbind throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMetric = null;
        target.mValue = null;
    }
}
