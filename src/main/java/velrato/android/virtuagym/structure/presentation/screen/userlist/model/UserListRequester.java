/*
 * Gets one page (from 1) of a list of users from the server.
 */
package velrato.android.virtuagym.structure.presentation.screen.userlist.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observable;
import velrato.android.common.structure.domain.api.client.base.ApiClient;

public class UserListRequester {

    private final ApiClient apiClient;

    @Inject
    public UserListRequester(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public Observable<List<UserListItemModel>> getUsers(final String path, final int page) {
        // The request waits until subscription and is sent again for each subscriber. An exception
        // from the client reaches the subscriber as onError.
        return Observable.fromCallable(new Callable<List<UserListItemModel>>() {
            @Override
            public List<UserListItemModel> call() throws Exception {
                // For example, "/users/3/followers" with page 2 gives "/users/3/followers?page=2".
                // The path must not already carry a query. The TypeToken keeps the List element
                // type, which would otherwise be erased at runtime.
                return apiClient.get(path + "?page=" + page,
                        new TypeToken<List<UserListItemModel>>() { }.getType());
            }
        });
    }
}
