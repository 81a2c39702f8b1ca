/*
 * Loads groups from the server: a group alone, on the main thread, or with its messages.
 */
package velrato.android.virtuagym.structure.presentation.screen.group.detail.model;

import android.util.Pair;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func2;
import velrato.android.common.structure.domain.api.group.requester.GroupApi;
import velrato.android.common.structure.domain.api.message.requester.MessageApi;
import velrato.android.common.structure.domain.model.group.Group;
import velrato.android.common.structure.domain.model.groupmessage.GroupMessage;
import velrato.android.common.structure.extensions.RxExtensions;

/**
 * Both methods start from the same GroupApi call. Only findById passes its result through
 * RxExtensions.applySchedulers.
 */
public class GroupRepository {

    /**
     * Filled by injection after the constructor runs, so neither method can be called before
     * injection is done.
     */
    @Inject public GroupApi requester;
    @Inject public MessageApi messageApi;

    @Inject
    public GroupRepository() {
    }

    public Observable<Group> findById(int groupId) {
        return RxExtensions.applySchedulers(requester.getGroup(groupId));
    }

    public Observable<Pair<Group, List<GroupMessage>>> getGroupWithMessages(int groupId) {
        // zip waits for both requests and pairs their emissions in order. For one group and one
        // message list it emits a single pair. An error from either source ends the combined
        // stream with that error. No schedulers are applied here, so the caller picks the threads.
        return Observable.zip(requester.getGroup(groupId), messageApi.getGroupMessages(groupId),
                new Func2<Group, List<GroupMessage>, Pair<Group, List<GroupMessage>>>() {
                    @Override
                    public Pair<Group, List<GroupMessage>> call(Group group, List<GroupMessage> messages) {
                        return Pair.create(group, messages);
                    }
                });
    }
}
