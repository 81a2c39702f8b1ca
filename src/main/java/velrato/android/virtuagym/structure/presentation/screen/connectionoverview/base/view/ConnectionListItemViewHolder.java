/*
 * A row of the connection overview, as ConnectionListAdapter fills it: the connection's info (a
 * tap on it turns the switch), the enable switch, the left button and the right button, whose
 * container takes its taps. The callbacks that the adapter gives the views are the classes
 * ConnectionListItemViewHolder$1 to $6 below, under the names that the adapter uses; this class
 * has no anonymous classes, whose names they would take.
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
}

/** Shows the time since the last sync anew on each tick. */
final class ConnectionListItemViewHolder$1 implements Action1<Long> {
    private final ConnectionListItemViewHolder holder;
    private final long lastSyncTime;

    ConnectionListItemViewHolder$1(ConnectionListItemViewHolder holder, long lastSyncTime) {
        this.holder = holder;
        this.lastSyncTime = lastSyncTime;
    }

    @Override
    public void call(Long tick) {
        holder.mUpdateAt.setText(holder.formatUpdatedAt(lastSyncTime));
    }
}

/** Reports that the switch turned the connection on or off. */
final class ConnectionListItemViewHolder$2 implements CompoundButton.OnCheckedChangeListener {
    private final ConnectionListItemViewHolder holder;
    private final ConnectionItem item;

    ConnectionListItemViewHolder$2(ConnectionListItemViewHolder holder, ConnectionItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        holder.listener.onEnabledChanged(item, checked);
    }
}

/** Turns the switch. */
final class ConnectionListItemViewHolder$3 implements View.OnClickListener {
    private final ConnectionListItemViewHolder holder;

    ConnectionListItemViewHolder$3(ConnectionListItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.mEnableSwitch.toggle();
    }
}

/** Reports a tap on the left button. */
final class ConnectionListItemViewHolder$4 implements View.OnClickListener {
    private final ConnectionListItemViewHolder holder;
    private final ConnectionItem item;

    ConnectionListItemViewHolder$4(ConnectionListItemViewHolder holder, ConnectionItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        holder.listener.onLeftButtonClicked(item);
    }
}

/** Reports a tap on the card as one on the right button. */
class ConnectionListItemViewHolder$5 implements View.OnClickListener {
    private final ConnectionListItemViewHolder holder;
    private final ConnectionItem item;

    ConnectionListItemViewHolder$5(ConnectionListItemViewHolder holder, ConnectionItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        holder.listener.onRightButtonClicked(item);
    }
}

/** Reports a tap on the right button's container. */
final class ConnectionListItemViewHolder$6 extends ConnectionListItemViewHolder$5 {
    ConnectionListItemViewHolder$6(ConnectionListItemViewHolder holder, ConnectionItem item) {
        super(holder, item);
    }
}
