/*
 * Hands a user list screen's own presenter to its rows.
 */
package velrato.android.virtuagym.structure.presentation.screen.userlist.view;

import android.app.Activity;

import dagger.Module;
import dagger.Provides;
import velrato.android.virtuagym.structure.presentation.screen.userlist.presenter.UserListPresenter;

@Module
public class UserListModule {

    @Provides
    static UserListPresenter userListPresenter(Activity activity) {
        return (UserListPresenter) ((UsersListActivity) activity).getPresenter();
    }
}
