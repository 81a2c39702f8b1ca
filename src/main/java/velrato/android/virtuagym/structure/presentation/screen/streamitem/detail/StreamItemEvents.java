/*
 * Tells the screens of new comments and changed stream items, on the main thread.
 */
package velrato.android.virtuagym.structure.presentation.screen.streamitem.detail;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import velrato.android.common.structure.domain.model.message.MessageModel;
import velrato.android.virtuagym.structure.presentation.screen.streamitem.detail.model.StreamItemComment;

/**
 * Both subjects are static, so every poster and receiver in the process shares the same two
 * streams.
 */
public final class StreamItemEvents {

    /**
     * A PublishSubject replays nothing, so a receiver gets only the values posted after it
     * subscribed. A screen opened after a post never sees that post.
     */
    private static final PublishSubject<StreamItemComment> comments = PublishSubject.create();
    private static final PublishSubject<MessageModel> items = PublishSubject.create();

    public static Subscription subscribeToCommentUpdates(Action1<StreamItemComment> receiver) {
        // Receivers run on the main thread, so they may touch views. The caller owns the returned
        // Subscription and must unsubscribe it, or the static subject keeps the receiver
        // reachable.
        return comments.observeOn(AndroidSchedulers.mainThread()).subscribe(receiver);
    }

    public static Subscription subscribeToItemUpdates(Action1<MessageModel> receiver) {
        return items.observeOn(AndroidSchedulers.mainThread()).subscribe(receiver);
    }

    public static void postCommentUpdate(StreamItemComment comment) {
        // A value posted while no one is subscribed is dropped.
        comments.onNext(comment);
    }

    public static void postItemUpdate(MessageModel item) {
        items.onNext(item);
    }
}
