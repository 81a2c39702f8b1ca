/*
 * Gets a group with its messages for the group screen; MessagesResultMapper turns what the
 * repository loaded into a Result.
 */
package velrato.android.virtuagym.structure.presentation.screen.group.detail.model;

import java.util.List;

import javax.inject.Inject;

import velrato.android.common.structure.domain.model.group.Group;
import velrato.android.common.structure.domain.model.groupmessage.GroupMessage;

public class MessagesPresenter {

    @Inject public GroupRepository repository;

    @Inject
    public MessagesPresenter() {
    }

    public static class Result {
        public Group group;
        public List<GroupMessage> messages;
    }
}
