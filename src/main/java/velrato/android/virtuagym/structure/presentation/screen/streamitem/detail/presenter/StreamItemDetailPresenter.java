/*
 * Drives the stream item screen: shows the loaded rows, reloads on pull to refresh, and handles
 * the answer to a sent comment. A sent comment goes out on StreamItemEvents, and each open screen
 * of its item adds it to its list.
 */
package velrato.android.virtuagym.structure.presentation.screen.streamitem.detail.presenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import velrato.android.common.structure.data.logging.ErrorLogger;
import velrato.android.common.structure.domain.model.message.MessageModel;
import velrato.android.common.structure.extensions.RxExtensions;
import velrato.android.common.structure.presentation.adapter.SelectableItem;
import velrato.android.virtuagym.structure.presentation.screen.streamitem.detail.StreamItemEvents;
import velrato.android.virtuagym.structure.presentation.screen.streamitem.detail.model.CommentInteractor;
import velrato.android.virtuagym.structure.presentation.screen.streamitem.detail.model.StreamItemComment;
import velrato.android.virtuagym.structure.presentation.screen.streamitem.detail.model.StreamItemInteractor;
import velrato.android.virtuagym.structure.presentation.widget.stream.model.StreamItemEntity;
import velrato.android.virtuagym.structure.presentation.widget.stream.model.StreamItemEntity.StreamItemEntityType;

/**
 * The nested actions share this presenter's view and items. view must be set before
 * onRefreshButtonClicked, because the load reads the entity type and id from it.
 */
public class StreamItemDetailPresenter {

    public interface StreamItemDetailView {
        int getEntityId();

        StreamItemEntityType getEntityType();

        StreamItemEntity getEntity();

        void showItems(List<SelectableItem> items);

        void hideRefreshing();

        void enableSendButton();

        void disableSendButton();

        void hideKeyboard();

        void hideCommentContainer();

        void showCommentContainer();

        String getCommentText();

        void scrollToLatestComment();

        void clearCommentInput();

        void showCommentError();
    }

    /**
     * Nothing injects this field; the caller sets it. Every action dereferences it when it runs.
     */
    public StreamItemDetailView view;
    @Inject public StreamItemInteractor interactor;
    @Inject public CommentInteractor commentInteractor;
    /**
     * Each refresh adds its subscription here. Unsubscribing this composite stops pending loads
     * from reaching the view.
     */
    public final CompositeSubscription subscriptionHandler = new CompositeSubscription();
    /** The rows on screen. */
    public List<SelectableItem> items = new ArrayList<>();

    @Inject
    public StreamItemDetailPresenter() {
    }

    public void onRefreshButtonClicked() {
        // The chain loads the item by the view's current type and id, then maps it to rows (the
        // item, then its comments). On success ItemsLoadedAction replaces the rows; on failure
        // ItemsLoadErrorAction hides the comment box.
        subscriptionHandler.add(RxExtensions.applySchedulers(
                interactor.repository.loadStreamItem(view.getEntityType(), view.getEntityId()))
                .map(new StreamItemInteractor.ItemsMapper(interactor))
                .subscribe(new ItemsLoadedAction(this), new ItemsLoadErrorAction()));
    }

    public static class ItemsLoadedAction implements Action1<List<SelectableItem>> {
        private final StreamItemDetailPresenter presenter;

        public ItemsLoadedAction(StreamItemDetailPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void call(List<SelectableItem> items) {
            // The mapped list becomes the presenter's list. CommentUpdateAction later appends to
            // this same object, so it must be mutable; ItemsMapper builds an ArrayList.
            presenter.items = items;
            presenter.view.showItems(items);
            presenter.view.hideRefreshing();
            // The comment box appears only once the item has loaded, so a comment always has an
            // item to attach to.
            presenter.view.showCommentContainer();
        }
    }

    /** Without its item there is nothing to comment on. */
    public class ItemsLoadErrorAction implements Action1<Throwable> {
        @Override
        public void call(Throwable throwable) {
            // The error is logged before the view is reset. The refresh indicator is stopped on
            // both success and failure.
            ErrorLogger.log(throwable);
            view.hideRefreshing();
            view.hideCommentContainer();
        }
    }

    /**
     * This action leaves the list unchanged. If this presenter's CommentUpdateAction is subscribed
     * to StreamItemEvents, the comment reaches the list through it, the same way it reaches every
     * other open screen of the item.
     */
    public class CommentSentAction implements Action1<StreamItemComment> {
        @Override
        public void call(StreamItemComment comment) {
            view.clearCommentInput();
            view.hideKeyboard();
            view.enableSendButton();
            StreamItemEvents.postCommentUpdate(comment);
        }
    }

    public static class CommentSendErrorAction implements Action1<Throwable> {
        private final StreamItemDetailPresenter presenter;

        public CommentSendErrorAction(StreamItemDetailPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void call(Throwable throwable) {
            // The input is not cleared, so the same text can be sent again once the button is
            // enabled.
            presenter.view.showCommentError();
            presenter.view.enableSendButton();
        }
    }

    /** A new comment on this screen's item is added below the others and scrolled to. */
    public static class CommentUpdateAction implements Action1<StreamItemComment> {
        private final StreamItemDetailPresenter presenter;

        public CommentUpdateAction(StreamItemDetailPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void call(StreamItemComment comment) {
            // Only the id is compared, not the entity type. A comment also matches a screen of
            // another item type that has the same id.
            if (comment.entityId == presenter.view.getEntityId()) {
                // Appending at the end keeps the oldest-first order that ItemsMapper produced.
                presenter.items.add(comment);
                presenter.view.showItems(presenter.items);
                presenter.view.scrollToLatestComment();
            }
        }
    }

    /** A change to this screen's item loads it again. */
    public static class ItemUpdateAction implements Action1<MessageModel> {
        private final StreamItemDetailPresenter presenter;

        public ItemUpdateAction(StreamItemDetailPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void call(MessageModel item) {
            // The item's id is compared with the screen's entity id. A match runs a full reload,
            // which adds one more subscription to subscriptionHandler.
            if (item.id == presenter.view.getEntityId()) {
                // Reusing the refresh path replaces all rows and resets the refresh indicator and
                // comment box, exactly as after a pull.
                presenter.onRefreshButtonClicked();
            }
        }
    }
}
