/*
 * A row of the connection overview, as ConnectionListAdapter fills it: the connection's info (a
 * tap on it turns the switch), the enable switch, the left button and the right button, whose
 * container takes its taps. The callbacks that the adapter gives the views are the classes
 * nested below.
 */
package velrato.android.virtuagym.structure.presentation.screen.connectionoverview.base.view;

import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import rx.Subscription;
import rx.functions.Action1;
import velrato.android.common.CommonApplication;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.screen.connectionoverview.base.model.ConnectionItem;

public final class ConnectionListItemViewHolder extends RecyclerView.ViewHolder {

    /** What the user does with a row's connection. */
    public interface Listener {
        void onEnabledChanged(ConnectionItem item, boolean enabled);

        void onLeftButtonClicked(ConnectionItem item);

        void onRightButtonClicked(ConnectionItem item);
    }

    /** How the rows show their connection: the time of the last sync shows unless this hides it. */
    static final class Settings {
        boolean isLastUpdateHidden() {
            return CommonApplication.prefs.getBoolean("connections.last_update_hidden", false);
        }
    }

    final Listener listener;
    final Settings settings = new Settings();
    final View mCard, mDeviceInfoContainer, mButtonContainer;
    final ImageView mImage;
    final TextView mName, mSubtitle, mUpdateAt, mLeftButton, mRightButton;
    final CompoundButton mEnableSwitch;
    Subscription updateSubscription;

    ConnectionListItemViewHolder(View itemView, Listener listener) {
        super(itemView);
        this.listener = listener;
        mCard = itemView;
        mImage = itemView.findViewById(R.id.connection_icon);
        mName = itemView.findViewById(R.id.connection_name);
        mSubtitle = itemView.findViewById(R.id.connection_subtitle);
        mUpdateAt = itemView.findViewById(R.id.connection_updated_at);
        mEnableSwitch = itemView.findViewById(R.id.connection_switch);
        mDeviceInfoContainer = itemView.findViewById(R.id.connection_info);
        mLeftButton = itemView.findViewById(R.id.connection_left_button);
        mButtonContainer = itemView.findViewById(R.id.connection_right_button_container);
        mRightButton = itemView.findViewById(R.id.connection_right_button);
    }

    /** Stops the last-sync label of the connection that the row showed before. */
    void reset() {
        if (updateSubscription != null) {
            updateSubscription.unsubscribe();
            updateSubscription = null;
        }
    }

    /** E.g. "Last synced 5 seconds ago". */
    String formatUpdatedAt(long lastSyncTime) {
        return itemView.getContext().getString(R.string.connection_last_sync, DateUtils.getRelativeTimeSpanString(
                lastSyncTime, System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS));
    }

    /** Shows the time since the last sync anew on each tick. */
    static final class SyncTimeUpdater implements Action1<Long> {
        private final ConnectionListItemViewHolder holder;
        private final long lastSyncTime;

        SyncTimeUpdater(ConnectionListItemViewHolder holder, long lastSyncTime) {
            this.holder = holder;
            this.lastSyncTime = lastSyncTime;
        }

        @Override
        public void call(Long tick) {
            holder.mUpdateAt.setText(holder.formatUpdatedAt(lastSyncTime));
        }
    }

    /** Reports that the switch turned the connection on or off. */
    static final class EnabledChangeListener implements CompoundButton.OnCheckedChangeListener {
        private final ConnectionListItemViewHolder holder;
        private final ConnectionItem item;

        EnabledChangeListener(ConnectionListItemViewHolder holder, ConnectionItem item) {
            this.holder = holder;
            this.item = item;
        }

        @Override
        public void onCheckedChanged(CompoundButton button, boolean checked) {
            holder.listener.onEnabledChanged(item, checked);
        }
    }

    /** Turns the switch. */
    static final class SwitchToggler implements View.OnClickListener {
        private final ConnectionListItemViewHolder holder;

        SwitchToggler(ConnectionListItemViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            holder.mEnableSwitch.toggle();
        }
    }

    /** Reports a tap on the left button. */
    static final class LeftButtonClickListener implements View.OnClickListener {
        private final ConnectionListItemViewHolder holder;
        private final ConnectionItem item;

        LeftButtonClickListener(ConnectionListItemViewHolder holder, ConnectionItem item) {
            this.holder = holder;
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            holder.listener.onLeftButtonClicked(item);
        }
    }

    /** Reports a tap on the card or the right button's container as one on the right button. */
    static final class RightButtonClickListener implements View.OnClickListener {
        private final ConnectionListItemViewHolder holder;
        private final ConnectionItem item;

        RightButtonClickListener(ConnectionListItemViewHolder holder, ConnectionItem item) {
            this.holder = holder;
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            holder.listener.onRightButtonClicked(item);
        }
    }
}
