/*
 * Carries the taps in a group's header (its members, its join button) to the screen that
 * subscribes, on the main thread.
 */
package velrato.android.virtuagym.structure.presentation.screen.group.detail;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import velrato.android.virtuagym.structure.presentation.screen.group.detail.model.GroupDetailModel;

/**
 * The two subjects are static, so every instance posts into the same two streams. The static
 * subscribe methods read from those same streams.
 */
public class GroupDetailRequests {

    /**
     * A PublishSubject hands on only the clicks posted after a receiver subscribes; earlier clicks
     * are not replayed.
     */
    private static final PublishSubject<GroupDetailModel> joinClicks = PublishSubject.create();
    private static final PublishSubject<GroupDetailModel> memberClicks = PublishSubject.create();

    @Inject
    public GroupDetailRequests() {
    }

    public static Subscription subscribeToJoinClicks(Action1<GroupDetailModel> receiver) {
        // Receivers get clicks on the Android main thread, whatever thread posted them. The static
        // subject keeps the receiver until the returned Subscription is unsubscribed.
        return joinClicks.observeOn(AndroidSchedulers.mainThread()).subscribe(receiver);
    }

    public static Subscription subscribeToMemberClicks(Action1<GroupDetailModel> receiver) {
        return memberClicks.observeOn(AndroidSchedulers.mainThread()).subscribe(receiver);
    }

    /**
     * Each receiver subscribed at this moment gets the group.
     */
    public void postJoinClicked(GroupDetailModel group) {
        joinClicks.onNext(group);
    }

    public void postMembersClicked(GroupDetailModel group) {
        memberClicks.onNext(group);
    }
}
