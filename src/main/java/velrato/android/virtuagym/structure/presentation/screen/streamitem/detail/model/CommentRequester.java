/*
 * Posts the signed-in user's comments on messages and social updates; the server answers with
 * the stored comment.
 */
package velrato.android.virtuagym.structure.presentation.screen.streamitem.detail.model;

import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observable;
import velrato.android.common.structure.domain.api.client.base.ApiClient;
import velrato.android.common.structure.domain.user.UserProvider;
import velrato.android.virtuagym.structure.presentation.widget.stream.model.StreamItemEntity.StreamItemEntityType;

public class CommentRequester {

    private final ApiClient apiClient;
    private final UserProvider userProvider;

    @Inject
    public CommentRequester(ApiClient apiClient, UserProvider userProvider) {
        this.apiClient = apiClient;
        this.userProvider = userProvider;
    }

    /** The server path of a stream item, e.g. /social_updates/21. */
    static String path(StreamItemEntityType type, int id) {
        // Only MESSAGE maps to "/messages/"; every other type maps to "/social_updates/". For
        // example, MESSAGE with id 5 gives "/messages/5". StreamItemRepository loads items from
        // this same path.
        return (type == StreamItemEntityType.MESSAGE ? "/messages/" : "/social_updates/") + id;
    }

    public Observable<StreamItemComment> postMessageComment(int messageId, String text) {
        return post(path(StreamItemEntityType.MESSAGE, messageId), text);
    }

    public Observable<StreamItemComment> postSocialUpdateComment(int socialUpdateId, String text) {
        return post(path(StreamItemEntityType.SOCIAL_UPDATE, socialUpdateId), text);
    }

    private Observable<StreamItemComment> post(final String itemPath, String text) {
        // Only userId and text are filled in. The other fields keep their defaults (0 or null) in
        // the request body.
        final StreamItemComment comment = new StreamItemComment();
        // The user id is read when post is called, not when the request later runs.
        comment.userId = userProvider.getUserId();
        comment.text = text;
        // fromCallable sends nothing until someone subscribes, and it sends again on each
        // subscription. An exception from the client reaches the subscriber as onError.
        return Observable.fromCallable(new Callable<StreamItemComment>() {
            @Override
            public StreamItemComment call() throws Exception {
                // For example, message 5 gives a POST to "/messages/5/comments", and the answer is
                // parsed as a StreamItemComment.
                return apiClient.post(itemPath + "/comments", comment, StreamItemComment.class);
            }
        });
    }
}
