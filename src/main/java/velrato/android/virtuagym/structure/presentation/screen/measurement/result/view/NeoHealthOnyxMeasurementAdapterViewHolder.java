/*
 * Holds the name and value text views of one measurement row, bound from the row view. It also
 * supplies the primary and disabled text colors the adapter picks between, depending on whether
 * the row has a value.
 */
package velrato.android.virtuagym.structure.presentation.screen.measurement.result.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import velrato.android.virtuagym.pro.contrefitness.R;

public class NeoHealthOnyxMeasurementAdapterViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.device_measurement_metric) TextView mMetric;
    @BindView(R.id.device_measurement_metric_value) TextView mValue;

    public NeoHealthOnyxMeasurementAdapterViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Both colors are resolved from resources on every call rather than cached in the holder.
     */
    final int getPrimaryTextColor() {
        return itemView.getResources().getColor(R.color.fg_text_primary);
    }

    final int getDisabledTextColor() {
        return itemView.getResources().getColor(R.color.fg_text_disabled);
    }
}
