/*
 * Starts the group screen once its group is found: it loads the messages, and checks whether the
 * user administers the group, which shows a private group's header and reloads.
 */
package velrato.android.virtuagym.structure.presentation.screen.group.detail.presenter;

import rx.functions.Action1;
import velrato.android.common.structure.domain.model.group.Group;

public final class OnGroupLoaded implements Action1<Group> {

    private final GroupDetailPresenter presenter;

    public OnGroupLoaded(GroupDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Group group) {
        presenter.group = group;
        presenter.loadMessages();
        presenter.loadGroup();
    }
}
