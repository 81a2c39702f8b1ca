/*
 * Serves a groups card: the card shows the groups, and a tap on one opens it.
 */
package velrato.android.virtuagym.structure.presentation.widget.card.group.presenter;

import java.util.List;

import javax.inject.Inject;

import velrato.android.common.structure.domain.model.group.Group;
import velrato.android.virtuagym.structure.presentation.navigation.Navigator;

public class GroupCardPresenter {

    public interface CardView {
        void setGroup(List<Group> groups);
    }

    public CardView view;
    private final Navigator navigator;

    @Inject
    public GroupCardPresenter(Navigator navigator) {
        this.navigator = navigator;
    }

    public void onGroupClicked(Group group) {
        navigator.openGroup(group.remoteId);
    }
}
