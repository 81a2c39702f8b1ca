/*
 * Sends the header's join tap (join, ask for an invite or take the request back) and then
 * reloads the group, so that the header shows the new membership.
 */
package velrato.android.virtuagym.structure.presentation.screen.group.detail.presenter;

import rx.functions.Action1;
import velrato.android.common.structure.data.api.response.ApiResponse;
import velrato.android.common.structure.data.error.ErrorHandler;
import velrato.android.virtuagym.structure.presentation.screen.group.detail.model.GroupDetailModel;

public final class OnJoinClicked implements Action1<GroupDetailModel> {

    private final GroupDetailPresenter presenter;

    public OnJoinClicked(GroupDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(GroupDetailModel group) {
        presenter.subscriptions.add(presenter.groupUseCase.joinGroup(group.id).subscribe(new Action1<ApiResponse>() {
            @Override
            public void call(ApiResponse response) {
                presenter.loadMessages();
            }
        }, new ErrorHandler()));
    }
}
