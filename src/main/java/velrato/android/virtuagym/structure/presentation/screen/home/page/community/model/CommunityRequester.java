/*
 * Loads the community list's content from the server: the groups of a user and the stream of
 * posts, newest first.
 */
package velrato.android.virtuagym.structure.presentation.screen.home.page.community.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observable;
import velrato.android.common.structure.domain.api.client.base.ApiClient;
import velrato.android.common.structure.domain.model.group.Group;
import velrato.android.common.structure.domain.model.message.MessageModel;

public class CommunityRequester {

    private final ApiClient apiClient;

    @Inject
    public CommunityRequester(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public Observable<List<Group>> loadGroups(int userId) {
        // For user id 42 the path is "/users/42/groups"; the anonymous TypeToken subclass keeps
        // the generic List<Group> type, which a plain class literal would lose.
        return get("/users/" + userId + "/groups", new TypeToken<List<Group>>() {}.getType());
    }

    /**
     * Takes no user id, so the stream path is the same for every caller.
     */
    public Observable<List<MessageModel>> loadStream() {
        return get("/stream", new TypeToken<List<MessageModel>>() {}.getType());
    }

    private <T> Observable<T> get(final String path, final Type type) {
        // fromCallable makes the request only when subscribed, once per subscription, and an
        // exception thrown by apiClient.get reaches the subscriber as an error instead of escaping
        // here.
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                return apiClient.get(path, type);
            }
        });
    }
}
