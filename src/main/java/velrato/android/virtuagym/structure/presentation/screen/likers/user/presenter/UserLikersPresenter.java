/*
 * The users who liked the content of a remote group id.
 */
package velrato.android.virtuagym.structure.presentation.screen.likers.user.presenter;

import javax.inject.Inject;

import velrato.android.virtuagym.structure.presentation.screen.userlist.presenter.UserListPresenter;

public class UserLikersPresenter extends UserListPresenter {

    public interface View {
        int getRemoteGroupId();
    }

    @Inject
    public UserLikersPresenter() {
    }

    @Override
    protected String getPath() {
        return "/groups/" + ((View) view).getRemoteGroupId() + "/likers";
    }
}
