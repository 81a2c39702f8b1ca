/*
 * What the user does with a group: joining it, asking for an invite or taking the request back,
 * off the main thread.
 */
package velrato.android.virtuagym.structure.domain.group.usecase;

import javax.inject.Inject;

import rx.Observable;
import velrato.android.common.structure.data.api.response.ApiResponse;
import velrato.android.common.structure.domain.api.group.requester.GroupApi;
import velrato.android.common.structure.extensions.RxExtensions;

public class GroupUseCase {

    @Inject public GroupApi groupApi;

    @Inject
    public GroupUseCase() {
    }

    public Observable<ApiResponse> joinGroup(int groupId) {
        return RxExtensions.applySchedulers(groupApi.joinGroup(groupId));
    }
}
