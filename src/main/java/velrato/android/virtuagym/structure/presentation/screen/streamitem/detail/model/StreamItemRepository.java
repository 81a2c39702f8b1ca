/*
 * Loads a stream item with its comments from the server.
 */
package velrato.android.virtuagym.structure.presentation.screen.streamitem.detail.model;

import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observable;
import velrato.android.common.structure.domain.api.client.base.ApiClient;
import velrato.android.common.structure.domain.model.message.MessageModel;
import velrato.android.virtuagym.structure.presentation.widget.stream.model.StreamItemEntity.StreamItemEntityType;

public class StreamItemRepository {

    private final ApiClient apiClient;

    @Inject
    public StreamItemRepository(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** Loads a message. */
    public Observable<MessageModel> loadStreamItem(int id) {
        // This overload always asks for a message; a social update needs the two-argument
        // overload.
        return loadStreamItem(StreamItemEntityType.MESSAGE, id);
    }

    public Observable<MessageModel> loadStreamItem(StreamItemEntityType type, int id) {
        // The path is built right away, but the request waits until subscription and runs again
        // for each subscriber. For example, SOCIAL_UPDATE with id 21 gives a GET of
        // "/social_updates/21". A failure reaches the subscriber as onError.
        final String path = CommentRequester.path(type, id);
        return Observable.fromCallable(new Callable<MessageModel>() {
            @Override
            public MessageModel call() throws Exception {
                return apiClient.get(path, MessageModel.class);
            }
        });
    }
}
