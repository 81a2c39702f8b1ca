/*
 * Shows one stream item (a message or a social update) as a list with its comments, and lets the
 * user post a new comment. The static createIntent methods put the entity type, the entity id and,
 * when available, the whole entity as JSON into the intent, and the getter methods read them back
 * for the presenter. onCreate binds views, makes itself the presenter's view and starts loading
 * the item, either from the JSON in the intent or from the repository. Every subscription goes
 * into presenter.subscriptionHandler: onResume adds the comment and item update subscriptions, and
 * onPause clears the handler. Sending a comment reads the input, disables the button and picks the
 * requester from the entity type.
 */
package velrato.android.virtuagym.structure.presentation.screen.streamitem.detail.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import velrato.android.common.structure.presentation.activity.BaseActivity;
import velrato.android.common.structure.presentation.adapter.SelectableItem;
import velrato.android.common.structure.presentation.color.ColorHelper;
import velrato.android.common.structure.presentation.keyboard.KeyboardUtil;
import velrato.android.common.structure.presentation.widget.image.BrandAwareImageView;
import velrato.android.common.structure.presentation.widget.swiperefreshlayout.BrandAwareSwipeRefreshLayout;
import velrato.android.common.structure.presentation.widget.toolbar.BrandAwareToolbar;
import velrato.android.virtuagym.injection.module.ActivityModule;
import velrato.android.virtuagym.injection.ComponentProvider;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.screen.streamitem.detail.StreamItemEvents;
import velrato.android.virtuagym.structure.presentation.screen.streamitem.detail.model.CommentInteractor;
import velrato.android.virtuagym.structure.presentation.screen.streamitem.detail.model.StreamItemInteractor;
import velrato.android.virtuagym.structure.presentation.screen.streamitem.detail.presenter.StreamItemDetailPresenter;
import velrato.android.virtuagym.structure.presentation.widget.stream.model.StreamItemEntity;
import velrato.android.virtuagym.structure.presentation.widget.stream.model.StreamItemEntity.StreamItemEntityType;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class StreamItemDetailActivity extends BaseActivity
        implements StreamItemDetailPresenter.StreamItemDetailView {

    @Inject public StreamItemDetailPresenter presenter;

    @BindView(io.intercom.android.sdk.R.id.toolbar) BrandAwareToolbar mToolbar;
    @BindView(R.id.swipe_refresh) BrandAwareSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.list) RecyclerView mRecyclerView;
    @BindView(R.id.send_comment_container) View mSendCommentContainer;
    @BindView(R.id.send_comment_text) EditText mSendCommentInput;
    @BindView(R.id.send_comment_button) BrandAwareImageView mSendCommentButton;

    private CommentAdapter adapter;
    /** The update subscriptions of onResume, which onPause ends. */
    private final CompositeSubscription updateSubscriptions = new CompositeSubscription();

    @Inject public KeyboardUtil keyboardUtil;

    /**
     * Opening by id alone always treats the item as a MESSAGE and stores no JSON, so getEntity
     * returns null and onCreate loads the item by id.
     */
    public static Intent createIntent(Context context, int entityId) {
        return createIntent(context, StreamItemEntityType.MESSAGE, entityId);
    }

    public static Intent createIntent(Context context, StreamItemEntity streamItem) {
        // The type comes from content.isMessage: for example, isMessage false with content.id 42
        // gives SOCIAL_UPDATE and id 42. The whole entity is stored as JSON so the screen can show
        // it without loading it.
        Intent intent = createIntent(context, streamItem.content.isMessage ? StreamItemEntityType.MESSAGE : StreamItemEntityType.SOCIAL_UPDATE, streamItem.content.id);
        intent.putExtra("extra_entity_json", new Gson().toJson(streamItem));
        return intent;
    }

    @NonNull
    private static Intent createIntent(Context context, StreamItemEntityType type, int entityId) {
        Intent intent = new Intent(context, StreamItemDetailActivity.class);
        intent.putExtra("extra_entity_type", type);
        intent.putExtra("extra_entity_id", entityId);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stream_item_detail);

        new ActivityModule(this);
        // Injection must run before presenter or keyboardUtil is used. ButterKnife.bind must run
        // before any view field is touched, starting with mToolbar just below.
        ComponentProvider.getComponent(this).inject(this);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        displayBackArrow(mToolbar);

        // Pull to refresh is passed to the presenter. The spinner stops only when hideRefreshing
        // is called.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                StreamItemDetailActivity.this.presenter.onRefreshButtonClicked();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter exists before loading starts, because showItems writes straight into it.
        adapter = new CommentAdapter();
        mRecyclerView.setAdapter(adapter);

        StreamItemDetailPresenter detailPresenter = presenter;
        // The view must be assigned first, because the next steps call getEntity and getEntityId
        // through detailPresenter.view.
        detailPresenter.view = this;
        StreamItemInteractor interactor = detailPresenter.interactor;
        StreamItemEntity entity = detailPresenter.view.getEntity();
        // entity is non-null only when the screen was opened through the StreamItemEntity overload
        // of createIntent.
        if (entity != null) {
            interactor.preloadedItem = StreamItemInteractor.createItem(entity.content);
        }
        StreamItemDetailPresenter.ItemsLoadedAction onItemsLoaded = new StreamItemDetailPresenter.ItemsLoadedAction(detailPresenter);
        StreamItemInteractor itemInteractor = detailPresenter.interactor;
        // entityId is 0 when the intent carries no id.
        int entityId = detailPresenter.view.getEntityId();
        Observable itemsObservable;
        if (itemInteractor.preloadedItem != null) {
            // The item passed with the intent is shown without loading it again
            List list = new ArrayList<>();
            list.add(itemInteractor.preloadedItem);
            itemsObservable = Observable.just(list);
        } else {
            // Without a preloaded item, the item is fetched by id from the repository and mapped
            // by ItemsMapper.
            itemsObservable = itemInteractor.repository.loadStreamItem(entityId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).map(new StreamItemInteractor.ItemsMapper(itemInteractor));
        }
        // Both paths send their result to ItemsLoadedAction and any failure to
        // ItemsLoadErrorAction. The subscription is stored so onDestroy can clear it.
        Subscription subscription = itemsObservable.subscribe(onItemsLoaded, detailPresenter.new ItemsLoadErrorAction());
        detailPresenter.subscriptionHandler.add(subscription);
    }

    @Override
    protected void onResume() {
        super.onResume();

        StreamItemDetailPresenter detailPresenter = presenter;
        // These subscriptions are added again on every resume. Because onPause clears them,
        // repeated pause and resume cycles do not stack duplicates.
        updateSubscriptions.add(StreamItemEvents.subscribeToCommentUpdates(new StreamItemDetailPresenter.CommentUpdateAction(detailPresenter)));
        updateSubscriptions.add(StreamItemEvents.subscribeToItemUpdates(new StreamItemDetailPresenter.ItemUpdateAction(detailPresenter)));
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The load and send subscriptions added in onCreate and onSendCommentButtonClicked run on
        // until onDestroy.
        updateSubscriptions.clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.subscriptionHandler.clear();
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is set right after finish, so leaving the screen slides it out to the
        // right.
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right);
    }

    @Override
    public final int getEntityId() {
        // Returns 0 when the extra is missing.
        return getIntent().getIntExtra("extra_entity_id", 0);
    }

    @Override
    public final StreamItemEntityType getEntityType() {
        // Returns null when the extra is missing. The cast works because enum values are
        // Serializable.
        return (StreamItemEntityType) getIntent().getSerializableExtra("extra_entity_type");
    }

    @Nullable
    @Override
    public final StreamItemEntity getEntity() {
        String streamItemJson = getIntent().getStringExtra("extra_entity_json");
        // A null or empty extra gives null. Otherwise the JSON is parsed again on every call, so
        // each call returns a new object.
        if (!TextUtils.isEmpty(streamItemJson)) {
            return new Gson().fromJson(streamItemJson, StreamItemEntity.class);
        }
        return null;
    }

    @Override
    public final void showItems(List<SelectableItem> selectableItems) {
        adapter.setItems(selectableItems);
    }

    @Override
    public final void hideRefreshing() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public final void enableSendButton() {
        mSendCommentButton.setClickable(true);
        // Enabled state uses the full brand primary color.
        mSendCommentButton.applyColor(mSendCommentButton.colorProvider.getPrimaryColor());
    }

    @Override
    public final void disableSendButton() {
        mSendCommentButton.setClickable(false);
        // Disabled state passes the same primary color through ColorHelper.applyAlpha with 75, so
        // the two states differ only in alpha.
        mSendCommentButton.applyColor(ColorHelper.applyAlpha(mSendCommentButton.colorProvider.getPrimaryColor(), 75));
    }

    @Override
    public final void hideKeyboard() {
        // Uses the input field's window token, so it works while the field holds focus.
        keyboardUtil.hideKeyboard(mSendCommentInput.getWindowToken());
    }

    @Override
    public final void hideCommentContainer() {
        mSendCommentContainer.setVisibility(View.GONE);
    }

    @Override
    public final void showCommentContainer() {
        mSendCommentContainer.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.send_comment_button)
    public void onSendCommentButtonClicked() {
        StreamItemDetailPresenter detailPresenter = presenter;
        String comment = detailPresenter.view.getCommentText();
        // getCommentText never returns null. Empty input does nothing, but whitespace-only text is
        // not empty and is sent.
        if (!comment.isEmpty()) {
            // The button is made unclickable before the request starts, so further taps cannot
            // send the same comment twice while it is pending.
            detailPresenter.view.disableSendButton();
            StreamItemDetailPresenter.CommentSendErrorAction onSendError = new StreamItemDetailPresenter.CommentSendErrorAction(detailPresenter);
            CommentInteractor commentInteractor = detailPresenter.commentInteractor;
            StreamItemEntityType entityType = detailPresenter.view.getEntityType();
            int entityId = detailPresenter.view.getEntityId();
            // Unknown entity types emit a single null value
            Observable sendObservable = Observable.just(null);
            // MESSAGE and SOCIAL_UPDATE each post through their own requester method, with the
            // same id and text.
            if (entityType == StreamItemEntityType.MESSAGE) {
                sendObservable = commentInteractor.commentRequester.postMessageComment(entityId, comment);
            } else if (entityType == StreamItemEntityType.SOCIAL_UPDATE) {
                sendObservable = commentInteractor.commentRequester.postSocialUpdateComment(entityId, comment);
            }
            // Success goes to the presenter's CommentSentAction and failure to
            // CommentSendErrorAction. The subscription joins the handler that onDestroy clears.
            Subscription subscription = sendObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(detailPresenter.new CommentSentAction(), onSendError);
            detailPresenter.subscriptionHandler.add(subscription);
        }
    }

    @Override
    public final String getCommentText() {
        Editable commentInputText = mSendCommentInput.getText();
        // Returning an empty string here keeps the isEmpty check in onSendCommentButtonClicked
        // from throwing.
        if (commentInputText == null) {
            return "";
        }
        return commentInputText.toString();
    }

    @Override
    public final void scrollToLatestComment() {
        // Scrolls to the last adapter position: with 5 items it scrolls to position 4.
        mRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    public final void clearCommentInput() {
        mSendCommentInput.setText("");
    }

    @Override
    public final void showCommentError() {
        // Shows the social_error_cant_comment text as a short toast.
        Toast.makeText(this, getString(R.string.social_error_cant_comment), Toast.LENGTH_SHORT).show();
    }

}
