/*
 * The users that the user with the remote group id follows.
 */
package velrato.android.virtuagym.structure.presentation.screen.following.presenter;

import javax.inject.Inject;

import velrato.android.virtuagym.structure.presentation.screen.userlist.presenter.UserListPresenter;

public class FollowingsPresenter extends UserListPresenter {

    public interface View {
        int getRemoteGroupId();
    }

    @Inject
    public FollowingsPresenter() {
    }

    @Override
    protected String getPath() {
        return "/users/" + ((View) view).getRemoteGroupId() + "/followings";
    }
}
