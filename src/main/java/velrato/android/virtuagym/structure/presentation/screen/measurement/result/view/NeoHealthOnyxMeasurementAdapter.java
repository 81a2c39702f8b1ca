/*
 * Binds measurement items to list rows. onCreateViewHolder inflates a row and wraps it in the
 * holder, and onBindViewHolder writes the name and value, greying both when the item has no value.
 * The items list is public and replaced by the caller, who must then call notifyDataSetChanged.
 */
package velrato.android.virtuagym.structure.presentation.screen.measurement.result.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.screen.measurement.result.model.NeoHealthOnyxMeasurementItem;

import java.util.ArrayList;
import java.util.List;

public final class NeoHealthOnyxMeasurementAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty, so getItemCount returns 0 until items are assigned; setting it to null would
     * make getItemCount throw.
     */
    public List<NeoHealthOnyxMeasurementItem> items = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_measurement_list_item, parent, false);
        return new NeoHealthOnyxMeasurementAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this holder type.
        final NeoHealthOnyxMeasurementAdapterViewHolder viewHolder = (NeoHealthOnyxMeasurementAdapterViewHolder) holder;
        final NeoHealthOnyxMeasurementItem item = items.get(position);

        // Colors are set on every bind because rows are reused; otherwise a recycled row would
        // keep the color of the item it showed before.
        if (item.hasValue) {
            viewHolder.mMetric.setTextColor(viewHolder.getPrimaryTextColor());
        } else {
            viewHolder.mMetric.setTextColor(viewHolder.getDisabledTextColor());
        }
        viewHolder.mMetric.setText(item.name);

        if (item.hasValue) {
            viewHolder.mValue.setText(item.value);
            viewHolder.mValue.setTextColor(viewHolder.getPrimaryTextColor());
        } else {
            // A dash replaces the value text of an item without a value, so a reused row never
            // keeps an earlier item's number.
            viewHolder.mValue.setText("-");
            viewHolder.mValue.setTextColor(viewHolder.getDisabledTextColor());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
