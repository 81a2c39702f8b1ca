/*
 * A paged list of users: what the screen asks of its presenter, and how the presenter drives it.
 */
package velrato.android.virtuagym.structure.presentation.screen.userlist.presenter;

import java.util.List;

import velrato.android.virtuagym.structure.presentation.screen.userlist.model.UserListItemModel;

public interface UserListContract {

    void loadNextPage();

    void resume();

    void pause();

    interface UserListView {
        void showUsers(List<UserListItemModel> users);

        void appendUsers(List<UserListItemModel> users);

        void showUserList();

        void hideUserList();

        void showNoContent();

        void hideNoContent();

        void showLoader();

        void hideLoader();

        void resetPagination();
    }
}
