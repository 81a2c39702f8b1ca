/*
 * The platform's group endpoints, for the signed-in user: a group as the user sees it, whether the
 * user administers it, and joining it.
 */
package velrato.android.common.structure.domain.api.group.requester;

import java.util.Collections;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observable;
import velrato.android.common.structure.data.api.response.ApiResponse;
import velrato.android.common.structure.domain.api.client.base.ApiClient;
import velrato.android.common.structure.domain.model.group.Group;
import velrato.android.common.structure.domain.user.UserProvider;

public class GroupApi {

    private final ApiClient apiClient;
    private final UserProvider userProvider;

    @Inject
    public GroupApi(ApiClient apiClient, UserProvider userProvider) {
        this.apiClient = apiClient;
        this.userProvider = userProvider;
    }

    public Observable<Group> getGroup(int groupId) {
        return get("/groups/" + groupId, Group.class);
    }

    /** Succeeds when the user administers the group. */
    public Observable<ApiResponse> requestAdminCheck(int groupId) {
        return get("/groups/" + groupId + "/admin_check", ApiResponse.class);
    }

    /** Joins an open group; for a private one it asks for an invite, or takes back the request. */
    public Observable<ApiResponse> joinGroup(final int groupId) {
        return Observable.fromCallable(new Callable<ApiResponse>() {
            @Override
            public ApiResponse call() throws Exception {
                return apiClient.post("/groups/" + groupId + "/join",
                        Collections.singletonMap("userId", userProvider.getUserId()), ApiResponse.class);
            }
        });
    }

    private <T> Observable<T> get(final String path, final Class<T> type) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                return apiClient.get(path + "?user_id=" + userProvider.getUserId(), type);
            }
        });
    }
}
