/*
 * Opens the member list of the group whose members were tapped.
 */
package velrato.android.virtuagym.structure.presentation.screen.group.detail.presenter;

import rx.functions.Action1;
import velrato.android.virtuagym.structure.presentation.screen.group.detail.model.GroupDetailModel;

/**
 * Its Action1<GroupDetailModel> type matches the receiver that
 * GroupDetailRequests.subscribeToMemberClicks takes.
 */
public final class OnMembersClicked implements Action1<GroupDetailModel> {

    private final GroupDetailPresenter presenter;

    public OnMembersClicked(GroupDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(GroupDetailModel group) {
        // Only the group's id is passed on. The presenter's resourceProvider opens the member
        // list.
        presenter.resourceProvider.openGroupMembers(group.id);
    }
}
