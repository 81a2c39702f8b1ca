/*
 * Adapter for the user list: keeps one list of row models, creates a row holder for each visible
 * row and fills it from the model at that position. The activity replaces the whole list with
 * `setItems` or adds a page with `appendItems`. Each bind sets the holder's `item` first, then the
 * click target, avatar, name and online marker.
 */
package velrato.android.virtuagym.structure.presentation.screen.userlist.view;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import velrato.android.virtuagym.Virtuagym;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.screen.userlist.model.UserListItemModel;

import java.util.ArrayList;
import java.util.List;

public final class UserListAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty so `getItemCount` returns 0 before the first page arrives.
     */
    private List<UserListItemModel> items = new ArrayList<>();

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.view_holder_user_search_item, parent, false);
        return new UserListItemViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final UserListItemViewHolder userHolder = (UserListItemViewHolder) holder;
        // Stored on the holder before the listener is set, because the listener reads the holder's
        // current item when clicked rather than capturing this position.
        userHolder.item = items.get(position);

        userHolder.mRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userHolder.presenter.onUserClicked(userHolder.item);
            }
        });

        final String avatarId = userHolder.item.avatarId;
        // Null and empty ids both take the else branch, which clears the image so a reused row
        // does not keep the previous user's avatar.
        if (!TextUtils.isEmpty(avatarId)) {
            String url = Virtuagym.getImageUrl("clubmemberships/s", avatarId);
            userHolder.imageLoader.load(url)
                    .crop()
                    .into(userHolder.mImage);
        } else {
            userHolder.mImage.setImageDrawable(null);
        }

        userHolder.mUsername.setText(userHolder.item.name);

        boolean showOnlineCircle = userHolder.item.online;
        // `GONE` rather than `INVISIBLE`, so offline rows do not keep space for the marker.
        userHolder.mOnlineCircle.setVisibility(showOnlineCircle ? View.VISIBLE : View.GONE);
    }

    public final void setItems(List<UserListItemModel> items) {
        // Keeps the caller's list object, not a copy, so `appendItems` later adds to that same
        // list.
        this.items = items;
        this.notifyDataSetChanged();
    }

    public final void appendItems(List<UserListItemModel> items) {
        // Read before `addAll`: with 20 rows and 10 new ones, start is 20 and rows 20 to 29 are
        // reported as inserted.
        int start = this.items.size();
        int count = items.size();
        this.items.addAll(items);
        this.notifyItemRangeInserted(start, count);
    }
}
