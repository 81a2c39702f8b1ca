/*
 * The users who liked a message or a social update.
 */
package velrato.android.virtuagym.structure.presentation.screen.likers.stream.presenter;

import javax.inject.Inject;

import velrato.android.virtuagym.structure.presentation.screen.likers.stream.view.StreamItemLikersActivity.EntityType;
import velrato.android.virtuagym.structure.presentation.screen.userlist.presenter.UserListPresenter;

public class StreamItemLikersPresenter extends UserListPresenter {

    public interface View {
        int getEntityId();

        EntityType getEntityType();
    }

    @Inject
    public StreamItemLikersPresenter() {
    }

    @Override
    protected String getPath() {
        // The view the base class holds must implement this class's View interface, or the cast
        // fails.
        View itemView = (View) view;
        // A MESSAGE with id 7 gives "/messages/7/likers"; every other entity type uses the social
        // updates path.
        return (itemView.getEntityType() == EntityType.MESSAGE ? "/messages/" : "/social_updates/")
                + itemView.getEntityId() + "/likers";
    }
}
