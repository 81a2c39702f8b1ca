/*
 * Renders each ConnectionItem in items as a card row inflated from activity_connections_item. Each
 * row shows an icon, a name, a subtitle, a live last-sync label, an enable switch and one or two
 * buttons. onCreateViewHolder hands the shared listener to every new ConnectionListItemViewHolder.
 * onBindViewHolder calls reset on a holder and then fills it from the item at its position,
 * because holders are recycled across positions. Each holder callback is built with the item it
 * belongs to, so clicks and switch changes report the current item rather than one from an earlier
 * binding.
 */
package velrato.android.virtuagym.structure.presentation.screen.connectionoverview.base.view;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import velrato.android.common.structure.data.error.ErrorHandler;
import velrato.android.common.structure.data.time.Timestamp;
import velrato.android.virtuagym.Virtuagym;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.screen.connectionoverview.base.model.ConnectionItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class ConnectionListAdapter extends RecyclerView.Adapter {
    /**
     * Backing list read by getItemCount and onBindViewHolder. Positions index straight into it, so
     * it must not change without the adapter being notified.
     */
    List<ConnectionItem> items = new ArrayList<>();
    /**
     * Passed to every holder when it is created, so it must be set before the first row is built.
     * Assigning it later does not reach holders that already exist.
     */
    ConnectionListItemViewHolder.Listener listener;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ConnectionListItemViewHolder viewHolder = (ConnectionListItemViewHolder) holder;
        final ConnectionItem connectionItem = this.items.get(position);
        viewHolder.reset();
        viewHolder.mImage.setImageResource(connectionItem.getIconResId());
        try {
            // getString throws Resources.NotFoundException for an id with no string. The text is
            // then cleared, so a recycled row does not keep the previous item's name.
            viewHolder.mName.setText(viewHolder.itemView.getContext().getString(connectionItem.getNameResId()));
        } catch (Resources.NotFoundException e) {
            viewHolder.mName.setText(null);
        }
        try {
            viewHolder.mSubtitle.setText(viewHolder.itemView.getContext().getString(connectionItem.getSubtitleResId()));
        } catch (Resources.NotFoundException e2) {
            viewHolder.mSubtitle.setText(null);
        }
        Timestamp lastSync = connectionItem.getLastSync();
        // A null timestamp, or a time of zero or less, counts as never synced.
        boolean hasLastSync = lastSync != null && lastSync.getMillis() > 0;
        // The label and its timer are set up only for enabled items that have synced and whose
        // holder settings do not hide the last update; otherwise the label is cleared.
        if (hasLastSync && connectionItem.isEnabled() && !viewHolder.settings.isLastUpdateHidden()) {
            long lastSyncTime = lastSync.getMillis();
            String updatedAt = viewHolder.formatUpdatedAt(lastSyncTime);
            viewHolder.mUpdateAt.setText(updatedAt);
            // Ticks every second while the item is bound.
            viewHolder.updateSubscription = Observable.interval(1L, 1L, TimeUnit.SECONDS, Schedulers.io()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ConnectionListItemViewHolder.SyncTimeUpdater(viewHolder, lastSyncTime), new ErrorHandler());
        } else {
            viewHolder.mUpdateAt.setText(null);
        }
        // The listener is removed before setChecked, so that setting a recycled switch to this
        // item's state does not fire the previous item's listener as if the user had toggled it.
        viewHolder.mEnableSwitch.setOnCheckedChangeListener(null);
        viewHolder.mEnableSwitch.setChecked(connectionItem.isEnabled());
        viewHolder.mEnableSwitch.setOnCheckedChangeListener(new ConnectionListItemViewHolder.EnabledChangeListener(viewHolder, connectionItem));
        viewHolder.mDeviceInfoContainer.setOnClickListener(null);
        viewHolder.mDeviceInfoContainer.setOnClickListener(new ConnectionListItemViewHolder.SwitchToggler(viewHolder));
        // The left button is always shown, in the primary colour.
        viewHolder.mLeftButton.setVisibility(View.VISIBLE);
        viewHolder.mLeftButton.setTextColor(Virtuagym.getPrimaryColor(viewHolder.itemView.getContext()));
        viewHolder.mLeftButton.setText(connectionItem.getLeftButtonText());
        viewHolder.mLeftButton.setOnClickListener(new ConnectionListItemViewHolder.LeftButtonClickListener(viewHolder, connectionItem));
        if (connectionItem.hasRightButton()) {
            viewHolder.mRightButton.setVisibility(View.VISIBLE);
            viewHolder.mRightButton.setText(connectionItem.getRightButtonText());
            if (connectionItem.isRightButtonEnabled()) {
                // With an enabled right button, the whole card and the button container are both
                // clickable. This branch returns early, so the disabled setup below is skipped.
                viewHolder.mCard.setOnClickListener(new ConnectionListItemViewHolder.RightButtonClickListener(viewHolder, connectionItem));
                View.OnClickListener buttonClickListener = new ConnectionListItemViewHolder.RightButtonClickListener(viewHolder, connectionItem);
                viewHolder.mButtonContainer.setOnClickListener(buttonClickListener);
                viewHolder.mButtonContainer.setEnabled(true);
                viewHolder.mRightButton.setTextColor(Virtuagym.getPrimaryColor(viewHolder.itemView.getContext()));
                viewHolder.mRightButton.setVisibility(View.VISIBLE);
                return;
            }
            // Disabled right button: it stays visible, but its click handlers are cleared, the
            // container is disabled and the text takes the disabled colour.
            viewHolder.mCard.setOnClickListener(null);
            viewHolder.mButtonContainer.setOnClickListener(null);
            viewHolder.mButtonContainer.setEnabled(false);
            int color = viewHolder.itemView.getResources().getColor(R.color.button_text_disabled);
            viewHolder.mRightButton.setTextColor(color);
            viewHolder.mRightButton.setVisibility(View.VISIBLE);
            return;
        }
        // Reached only when the item has no right button, which then takes no space.
        viewHolder.mRightButton.setVisibility(View.GONE);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_connections_item, parent, false);
        return new ConnectionListItemViewHolder(inflate, this.listener);
    }
}
