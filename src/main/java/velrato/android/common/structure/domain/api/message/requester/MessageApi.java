/*
 * The platform's message endpoints: the messages of a group, as far as the signed-in user may
 * read them.
 */
package velrato.android.common.structure.domain.api.message.requester;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observable;
import velrato.android.common.structure.domain.api.client.base.ApiClient;
import velrato.android.common.structure.domain.model.groupmessage.GroupMessage;
import velrato.android.common.structure.domain.user.UserProvider;

public class MessageApi {

    private final ApiClient apiClient;
    private final UserProvider userProvider;

    @Inject
    public MessageApi(ApiClient apiClient, UserProvider userProvider) {
        this.apiClient = apiClient;
        this.userProvider = userProvider;
    }

    public Observable<List<GroupMessage>> getGroupMessages(final int groupId) {
        // The request runs only on subscription, on the subscribing thread; an IOException from
        // the client reaches the subscriber's onError.
        return Observable.fromCallable(new Callable<List<GroupMessage>>() {
            @Override
            public List<GroupMessage> call() throws Exception {
                // The user id is read when the request runs. The anonymous TypeToken subclass
                // keeps the List<GroupMessage> element type, so Gson builds GroupMessage objects
                // instead of maps. For example, group 4 and user 12 give
                // /groups/4/messages?user_id=12.
                return apiClient.get("/groups/" + groupId + "/messages?user_id=" + userProvider.getUserId(),
                        new TypeToken<List<GroupMessage>>() { }.getType());
            }
        });
    }
}
