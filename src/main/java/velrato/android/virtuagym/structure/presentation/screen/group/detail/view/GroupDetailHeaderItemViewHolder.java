/*
 * Renders the group header row: member count, a strip of five member avatars, the description, and
 * a join button whose label follows the invite and open state. Taps on the avatars, the count and
 * the button are posted through GroupDetailRequests, where the activity's OnMembersClicked and
 * OnJoinClicked subscribers pick them up while it is resumed. For groups with five or more
 * members, bind starts a background task that fetches up to five members, stores them in members,
 * and loads their avatars on the UI thread.
 */
package velrato.android.virtuagym.structure.presentation.screen.group.detail.view;

import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bluelinelabs.logansquare.LoganSquare;

import velrato.android.common.structure.data.logging.ErrorLogger;
import velrato.android.common.structure.domain.model.club.Club;
import velrato.android.common.structure.presentation.widget.button.BrandAwareRaisedButton;
import velrato.android.common.network.ApiService;
import velrato.android.common.api.ApiRequest.ApiResult;
import velrato.android.common.structure.domain.api.client.base.ApiClient;
import velrato.android.common.structure.presentation.image.ImageLoader;
import velrato.android.virtuagym.Virtuagym;
import velrato.android.virtuagym.db.UserInfo;
import velrato.android.virtuagym.injection.ComponentProvider;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.screen.group.detail.GroupDetailRequests;
import velrato.android.virtuagym.structure.presentation.screen.group.detail.model.GroupDetailModel;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class GroupDetailHeaderItemViewHolder extends RecyclerView.ViewHolder {

    @Inject
    public ImageLoader imageLoader;

    @BindView(R.id.user_profileimg5) ImageView mMember5;
    @BindView(R.id.user_profileimg4) ImageView mMember4;
    @BindView(R.id.user_profileimg3) ImageView mMember3;
    @BindView(R.id.user_profileimg2) ImageView mMember2;
    @BindView(R.id.user_profileimg1) ImageView mMember1;
    @BindView(R.id.member_images) RelativeLayout mMemberImages;
    @BindView(R.id.members_amount) TextView mMembersAmount;
    @BindView(R.id.join_group) BrandAwareRaisedButton mJoinButton;
    @BindView(R.id.group_description) TextView mDescription;

    @Inject
    public Club club;

    /**
     * Written by the task's background work and read in onPostExecute, which AsyncTask always runs
     * after doInBackground returns.
     */
    private List<UserInfo> members;

    @Inject
    public ApiClient apiClient;
    @Inject
    public GroupDetailRequests groupService;

    /**
     * The last bound group; listeners read this field when clicked, so a reused holder posts the
     * group it currently shows.
     */
    GroupDetailModel group;

    public GroupDetailHeaderItemViewHolder(View itemView) {
        super(itemView);

        ComponentProvider.getComponent(itemView).inject(this);
        ButterKnife.bind(this, itemView);

    }

    public final void bind(GroupDetailModel group) {
        this.group = group;

        // The strip appears only with at least five members outside a club app. For example, 4
        // members hides it, and 5 members shows it unless isClubApp is true.
        if (this.group.getMemberCount() >= 5 && !Club.isClubApp()) {
            mMemberImages.setVisibility(View.VISIBLE);
        } else {
            mMemberImages.setVisibility(View.GONE);
        }

        if (Club.isClubApp()) {
            mMembersAmount.setVisibility(View.GONE);
        } else {
            // The count text comes from a format string filled with getMemberCount.
            mMembersAmount.setText(itemView.getResources().getString(R.string.social_group_members_amount, group.getMemberCount()));
            mMembersAmount.setVisibility(View.VISIBLE);
        }

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same listener serves the avatar strip and the count text.
                groupService.postMembersClicked(GroupDetailHeaderItemViewHolder.this.group);
            }
        };
        mMemberImages.setOnClickListener(clickListener);
        mMembersAmount.setOnClickListener(clickListener);

        mDescription.setText(group.description);
        mJoinButton.applyBrandColors();
        mJoinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                groupService.postJoinClicked(GroupDetailHeaderItemViewHolder.this.group);
            }
        });

        // The pending-invite label wins over the open flag. For example, invitePending true with
        // open false gives cancel-invite, and invitePending false with open false gives
        // ask-invite.
        if (this.group.invitePending) {
            mJoinButton.setText(R.string.social_group_cancel_invite);
        } else if(!this.group.open) {
            mJoinButton.setText(R.string.social_group_ask_invite);
        } else {
            mJoinButton.setText(R.string.social_group_join);
        }

        // Joined members never see the button, whichever label was set above.
        if (this.group.joined) {
            mJoinButton.setVisibility(View.GONE);
        } else {
            mJoinButton.setVisibility(View.VISIBLE);
        }

        // A new task starts on every bind with five or more members, including in club apps where
        // the strip stays hidden.
        if (this.group.getMemberCount() >= 5) {
            new MembersLoadTask().execute();
        }

    }

    /**
     * A raw AsyncTask, so the ApiResult travels as Object and is cast back in onPostExecute.
     */
    private final class MembersLoadTask extends AsyncTask {
        @Override
        protected final Object doInBackground(Object[] params) {
            return loadMembers();
        }

        @Override
        protected final void onPostExecute(Object result) {
            ApiResult apiResult = (ApiResult) result;
            try {
                // Needs a successful call and at least five parsed members; indexes 0 to 4 fill
                // mMember1 to mMember5. Any exception thrown here is logged rather than
                // propagated.
                if (apiResult.isSuccess() && members.size() >= 5) {
                    String groupMember1 = Virtuagym.getImageUrl("activitystream/icon_xl", members.get(0).avatar);
                    String groupMember2 = Virtuagym.getImageUrl("activitystream/icon_xl", members.get(1).avatar);
                    String groupMember3 = Virtuagym.getImageUrl("activitystream/icon_xl", members.get(2).avatar);
                    String groupMember4 = Virtuagym.getImageUrl("activitystream/icon_xl", members.get(3).avatar);
                    String groupMember5 = Virtuagym.getImageUrl("activitystream/icon_xl", members.get(4).avatar);
                    imageLoader.load(groupMember1)
                            .centerCrop()
                            .into(mMember1);
                    imageLoader.load(groupMember2)
                            .centerCrop()
                            .into(mMember2);
                    imageLoader.load(groupMember3)
                            .centerCrop()
                            .into(mMember3);
                    imageLoader.load(groupMember4)
                            .centerCrop()
                            .into(mMember4);
                    imageLoader.load(groupMember5)
                            .centerCrop()
                            .into(mMember5);
                }

            } catch (Exception e) {
                ErrorLogger.log(e);
            }

        }

        private ApiResult loadMembers() {
            // Requests page 0 with max_results=5; group id 42, for example, gives the path
            // /group/42/members.
            ApiResult result = ApiService.get(ApiService.buildUrl("/group/" + group.id + "/members", 0, "max_results=5"));
            if (result.isSuccess()) {
                try {
                    // When parsing fails, members is emptied, so onPostExecute loads no avatars
                    // although it sees a success.
                    members = LoganSquare.parseList(result.data.toString(), UserInfo.class);
                } catch (IOException e) {
                    e.printStackTrace();
                    members = Collections.emptyList();
                }
            }

            return result;
        }

        private MembersLoadTask() {
        }
    }

}
