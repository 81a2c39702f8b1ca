/*
 * The followers of the user with the remote group id.
 */
package velrato.android.virtuagym.structure.presentation.screen.followers.presenter;

import javax.inject.Inject;

import velrato.android.virtuagym.structure.presentation.screen.userlist.presenter.UserListPresenter;

/**
 * The path is built from the attached view, which must also implement FollowersPresenter.View, or
 * the cast throws ClassCastException.
 */
public class FollowersPresenter extends UserListPresenter {

    public interface View {
        int getRemoteGroupId();
    }

    @Inject
    public FollowersPresenter() {
    }

    @Override
    protected String getPath() {
        // For a remote group id of 42 this gives "/users/42/followers".
        return "/users/" + ((View) view).getRemoteGroupId() + "/followers";
    }
}
