/*
 * Renders the community stream's filter header row, which holds a spinner of content types.
 * createViewHolder inflates the filter layout into a StreamFilterViewHolder. bindViewHolder
 * attaches the header click listener, detaches the spinner's selection listener and fills the
 * spinner with option strings from resources. It then lets the holder set up its selector and
 * finally binds the item through StreamFilterPresenter.bind, with the holder as the view. The
 * holder's presenter must be injected before binding.
 */
package velrato.android.virtuagym.structure.presentation.screen.home.community.filter;

import android.content.Context;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import velrato.android.common.structure.extensions.RxExtensions;
import velrato.android.common.structure.presentation.adapter.AdapterDelegate;
import velrato.android.common.structure.presentation.adapter.SelectableItem;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.screen.home.page.community.filter.model.StreamFilterItem;
import velrato.android.virtuagym.structure.presentation.screen.home.page.community.filter.presenter.StreamFilterPresenter;
import velrato.library.ui.resources.GeneratedResources.ViewIds;

import kotlin.jvm.internal.Intrinsics;

/**
 * Implementation of an adapter delegate for rendering a stream filter item.
 */
public final class StreamFilterDelegate implements AdapterDelegate {
    /**
     * Returns a new StreamFilterViewHolder for each inflation of
     * view_holder_home_community_stream_filter.
     */
    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");

        View root = RxExtensions.inflate(parent, R.layout.view_holder_home_community_stream_filter);

        return new StreamFilterViewHolder(root);
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder holder, SelectableItem item) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(item, "item");

        // The casts assume only StreamFilterItem rows and StreamFilterViewHolder holders reach
        // this delegate; other types fail with ClassCastException.
        StreamFilterViewHolder viewHolder = (StreamFilterViewHolder) holder;
        StreamFilterItem filterItem = (StreamFilterItem) item;

        Intrinsics.checkParameterIsNotNull(filterItem, "item");

        RelativeLayout headerContainer = (RelativeLayout) viewHolder.itemView.findViewById(ViewIds.stream_header);

        // The header listener is attached anew on each bind and is given this holder.
        headerContainer.setOnClickListener(new StreamFilterViewHolder.HeaderClickListener(viewHolder));

        AppCompatSpinner streamFilterSelector = (AppCompatSpinner) viewHolder.itemView.findViewById(ViewIds.content_type_selector);

        Intrinsics.checkExpressionValueIsNotNull(streamFilterSelector, "itemView.content_type_selector");
        // The listener is cleared before the adapter is replaced, so a selection the spinner
        // reports while taking the new adapter is not delivered to a listener left from an earlier
        // bind.
        streamFilterSelector.setOnItemSelectedListener(null);

        // The options come from a string array resource, so the array order fixes the spinner
        // positions: position 0 is the first entry.
        String[] options = viewHolder.itemView.getResources().getStringArray(R.array.view_holder_home_community_stream_filter_options);

        AppCompatSpinner contentTypeSelector = (AppCompatSpinner) viewHolder.itemView.findViewById(ViewIds.content_type_selector);
        Intrinsics.checkExpressionValueIsNotNull(contentTypeSelector, "itemView.content_type_selector");
        Context context = viewHolder.itemView.getContext();

        // A new ArrayAdapter is built on every bind, with view_holder_spinner_item_right as the
        // layout for each option.
        contentTypeSelector.setAdapter(new ArrayAdapter(context,
                R.layout.view_holder_spinner_item_right, options));

        // This runs only after the adapter is in place, so the selector it sets up already holds
        // the options.
        viewHolder.initContentTypeSelector();

        StreamFilterPresenter presenter = viewHolder.presenter;
        // The presenter is only checked for initialization here; the binding itself goes through
        // the static StreamFilterPresenter.bind.
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }

        StreamFilterPresenter.bind(viewHolder, filterItem);
    }
}
