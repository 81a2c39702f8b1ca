/*
 * Drives the group detail screen. loadGroup runs the admin check for the group and, on a
 * successful reply, sets isAdmin and calls loadMessages. loadMessages fetches the group with its
 * messages through messagesPresenter, and GroupDetailLoadAction applies the result. It records the
 * group, toggles the membership, join and admin controls, sets the title and image, builds the
 * header, and then shows either messages or an error item. Screen content is kept per section in
 * messagesByType, and refreshView pushes every change to the view as one flattened list. All
 * subscriptions are collected in subscriptions so they can be cancelled together.
 */
package velrato.android.virtuagym.structure.presentation.screen.group.detail.presenter;

import velrato.android.common.structure.data.analytics.source.AnalyticsSource;
import velrato.android.common.structure.data.analytics.event.AnalyticsEvent;
import velrato.android.common.structure.data.analytics.event.DataStore;
import velrato.android.common.structure.data.api.response.ApiResponse;
import velrato.android.common.structure.data.error.ErrorHandler;
import velrato.android.common.structure.domain.api.group.requester.GroupApi;
import velrato.android.common.structure.domain.api.message.requester.MessageApi;
import velrato.android.common.structure.domain.model.group.Group;
import velrato.android.common.structure.domain.model.groupmessage.GroupMessage;
import velrato.android.common.structure.domain.model.message.MessageModel;
import velrato.android.common.structure.domain.sync.SyncBus;
import velrato.android.common.structure.presentation.adapter.SelectableItem;
import velrato.android.virtuagym.Virtuagym;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.domain.group.usecase.GroupUseCase;
import velrato.android.virtuagym.structure.presentation.navigation.Navigator;
import velrato.android.virtuagym.structure.presentation.screen.group.detail.GroupDetailRequests;
import velrato.android.virtuagym.structure.presentation.screen.group.detail.model.GroupDetailModel;
import velrato.android.virtuagym.structure.presentation.screen.group.detail.model.GroupRepository;
import velrato.android.virtuagym.structure.presentation.screen.group.detail.model.MessagesPresenter;
import velrato.android.virtuagym.structure.presentation.screen.group.detail.model.MessagesResultMapper;
import velrato.android.virtuagym.structure.presentation.widget.stream.item.MessageErrorItem;
import velrato.android.virtuagym.structure.presentation.widget.stream.model.StreamItemEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public final class GroupDetailPresenter {
  @Inject public DataStore analytics;
  public boolean isAdmin;
  public GroupApi groupApi;
  @Inject public GroupRepository groupRepository;
  @Inject public GroupUseCase groupUseCase;
  /**
   * Makes the group-detail analytics event fire at most once per presenter, even when messages are
   * loaded again.
   */
  boolean hasTracked;
  public GroupDetailRequests navigator;
  @Inject public Navigator resourceProvider;
  public Group group;
  /**
   * Sections of the screen. LinkedHashMap keeps first-insertion order, and putting an existing key
   * again keeps its position, so the view sees sections in the order they first appeared.
   */
  public Map<MessageType, List<? extends SelectableItem>> messagesByType = new LinkedHashMap<>();
  public MessageApi messageApi;
  public CompositeSubscription subscriptions = new CompositeSubscription();
  public GroupDetailPresenter.GroupDetailView view;
  public SyncBus syncManager;
  @Inject public MessagesPresenter messagesPresenter;
  /** Set by the screen's "show description" menu item: the header then shows for every group. */
  public boolean descriptionVisible;

  @Inject
  public GroupDetailPresenter() {
  }

  public final void loadGroup() {
    Action1 onResponse = new Action1() {
      @Override
      public final void call(Object groupDetailResponse) {
        if (((ApiResponse) groupDetailResponse).isSuccessful()) {
          // Any successful response marks the user as admin; the response body is not inspected.
          // Messages are loaded only on this path, so an unsuccessful reply or an error leaves the
          // screen without messages.
          isAdmin = true;
          loadMessages();
        }
      }
    };
    GroupRepository groupRepository = this.groupRepository;
    int groupId = view.getGroupId();
    Subscription subscription = groupRepository.requester.requestAdminCheck(groupId).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()).subscribe(onResponse, new ErrorHandler());
    subscriptions.add(subscription);
  }

  public final void loadMessages() {
    int groupId = view.getGroupId();
    Subscription subscription =
        messagesPresenter.repository.getGroupWithMessages(groupId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .map(new MessagesResultMapper()).subscribe(new GroupDetailLoadAction(), new ErrorHandler());
    subscriptions.add(subscription);
  }

  final void showMessageError(int errorStringId) {
    // Replaces the whole messages section with a single error item; the header entry is kept.
    messagesByType.put(MessageType.MESSAGES, Arrays.asList(new MessageErrorItem(errorStringId)));
    refreshView();
  }

  public final void showHeader(final Group group) {
    List<GroupDetailModel> entities = new ArrayList<>();
    if (isVisible(group) || descriptionVisible) {
      entities.add(
          new GroupDetailModel(group.remoteId, group.coverPicture, group.memberCount, group.creatorName,
              group.isPrivate(), group.description, group.joined, group.invitePending));
      view.showJoinButton();
    } else {
      view.showNonMembership();
    }
    messagesByType.put(MessageType.HEADER, entities);
    refreshView();
  }

  // Private groups are only visible to admins.
  final boolean isVisible(Group group) {
    // Example: null gives false, a public group gives true, and a private group gives true only
    // after loadGroup has set isAdmin.
    return (group != null) && !(group.isPrivate() && !isAdmin);
  }

  private void refreshView() {
    List<SelectableItem> items = new ArrayList<>();
    // Flattens the sections in map order, so a header added first always sits above the messages.
    for (List<? extends SelectableItem> views : messagesByType.values()) {
      items.addAll(views);
    }
    view.setItems(items);
  }

  private void showMessages(Group group, int page, List<GroupMessage> messages) {
    List<StreamItemEntity> messageEntities = (List) messagesByType.get(MessageType.MESSAGES);

    // Page 1 or lower starts a fresh list and clears the view. Later pages append to the list
    // already stored under MESSAGES, so they rely on an earlier page having filled it.
    if (page <= 1) {
      messageEntities = new ArrayList<>();
      view.clearMessages();
    }

    for (GroupMessage message : messages) {
      // The group's ownerId is passed to each conversion, so group must be non-null here.
      MessageModel messageModel = message.toMessageModel(group.ownerId);

      StreamItemEntity messageItem = new StreamItemEntity(messageModel);
      messageEntities.add(messageItem);
    }

    messagesByType.put(MessageType.MESSAGES, messageEntities);
    refreshView();

    // Loading is hidden only after the new items have been set.
    view.hideLoading();
  }

  /** Opens the post composer for this group; the screen reloads the messages on its result (12). */
  public final void addMessageClicked() {
    resourceProvider.openWritePost(view.getGroupId(), 12);
  }

  /**
   * Keys of messagesByType, one per section of the screen.
   */
  public enum MessageType {
    HEADER("header"),
    MESSAGES("messages");

    private MessageType(String type) {
    }
  }

  /**
   * Everything the presenter calls on the screen; getGroupId is the only value it reads back.
   */
  public interface GroupDetailView {

    void clearMessages();

    int getGroupId();

    void hideAdminButtons();

    void hideLoading();

    void hideMembership();

    void setImageUrl(String imageUrl);

    void setItems(List<SelectableItem> messages);

    void setTitle(String title);

    void showAdminButtons();

    void showContent();

    void showJoinButton();

    void showLoading();

    void showMembership();

    void showNonMembership();

    void showEmptyState();
  }

  private final class GroupDetailLoadAction implements Action1<Object> {
    private GroupDetailLoadAction() {
    }

    @Override
    public final void call(Object resultObj) {
      MessagesPresenter.Result result = (MessagesPresenter.Result) resultObj;

      Group group = result.group;
      if (group != null) {
        if (!hasTracked) {
          AnalyticsEvent event = new AnalyticsEvent(AnalyticsSource.GROUP_DETAIL, group.name);
          analytics.track(event);
          hasTracked = true;
        }

        GroupDetailPresenter.this.group = group;

        // Private groups show the membership view; public groups hide it.
        if (group.isPrivate()) {
          view.showMembership();
        } else {
          view.hideMembership();
        }

        if (isVisible(group)) {
          view.showJoinButton();
        } else {
          view.showNonMembership();
        }

        // This local value is separate from the isAdmin field set by the admin check. Admin
        // buttons need the group's own userIsAdmin flag and a private group, so a public group
        // never shows them.
        boolean isAdmin = group.userIsAdmin && group.isPrivate();
        if (isAdmin) {
          view.showAdminButtons();
        } else {
          view.hideAdminButtons();
        }
        // The image URL is built from this fixed postfix and the group's picture.
        String postfix = "userpic/o";
        String imageUrl = Virtuagym.getImageUrl(postfix, group.picture);
        view.setImageUrl(imageUrl);
        view.setTitle(group.name);
        // showHeader repeats the visibility check and stores the header section before messages
        // are handled, so on the first load the header comes before them in the list.
        showHeader(group);
      }

      List<GroupMessage> messages = result.messages;
      // There are three outcomes. Any messages are shown as page 1. An empty list for a group
      // without access shows the private-content error, and any other empty list shows the
      // no-content error. The error branches hide loading themselves because showMessageError does
      // not.
      if (!messages.isEmpty()) {
        GroupDetailPresenter.this.showMessages(group, 1, messages);
      } else if (group != null && !group.hasAccess()) {
        showMessageError(R.string.social_group_messages_private_content);
        view.hideLoading();
      } else {
        showMessageError(R.string.social_group_messages_no_content);
        view.hideLoading();
      }

      // Content is shown for every result, including one without a group.
      view.showContent();
    }
  }

  /**
   * Applies one page of messages for a known group. The page number decides in showMessages
   * whether the list is replaced or extended.
   */
  public final class MessagesLoadAction implements Action1<Object> {
    private final Group group;
    private final int page;

    @Override
    public final void call(Object messagesObj) {
      List<GroupMessage> messages = (List) messagesObj;
      showMessages(group, page, messages);
    }

    public MessagesLoadAction(Group group, int page) {
      this.group = group;
      this.page = page;
    }
  }
}
