/*
 * A loaded group and its messages, as the Result that the group screen applies.
 */
package velrato.android.virtuagym.structure.presentation.screen.group.detail.model;

import android.util.Pair;

import java.util.List;

import rx.functions.Func1;
import velrato.android.common.structure.domain.model.group.Group;
import velrato.android.common.structure.domain.model.groupmessage.GroupMessage;

/**
 * Fits as the map step after GroupRepository.getGroupWithMessages. It copies the pair's references
 * into a new Result without changing the group or the list.
 */
public class MessagesResultMapper implements Func1<Pair<Group, List<GroupMessage>>, MessagesPresenter.Result> {

    @Override
    public MessagesPresenter.Result call(Pair<Group, List<GroupMessage>> loaded) {
        MessagesPresenter.Result result = new MessagesPresenter.Result();
        // The pair's first element is the group and its second the messages, the order in which
        // GroupRepository zips them.
        result.group = loaded.first;
        result.messages = loaded.second;
        return result;
    }
}
