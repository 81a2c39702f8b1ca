/*
 * Pages a list of users from the server path that a subclass names: page 1 on every resume, the
 * next page when the screen asks, and the user's profile when a row is tapped.
 */
package velrato.android.virtuagym.structure.presentation.screen.userlist.presenter;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import velrato.android.common.structure.data.error.ErrorHandler;
import velrato.android.common.structure.extensions.RxExtensions;
import velrato.android.virtuagym.structure.presentation.navigation.Navigator;
import velrato.android.virtuagym.structure.presentation.screen.userlist.model.UserListItemModel;
import velrato.android.virtuagym.structure.presentation.screen.userlist.model.UserListRequester;

public abstract class UserListPresenter implements UserListContract {

    @Inject public UserListRequester requester;
    @Inject public Navigator navigator;
    public UserListView view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * This is the number of the last page requested. load reads it when the request is built.
     */
    private int page;

    /** The server path of the users, e.g. /users/3/followers. */
    protected abstract String getPath();

    /**
     * attach must come before resume or loadNextPage, since both use view right away.
     */
    public void attach(UserListView view) {
        this.view = view;
    }

    @Override
    public void resume() {
        // Every resume starts over. After pages 1 to 3 were shown, a pause and resume asks for
        // page 1 again and resets the view's pagination.
        page = 1;
        view.resetPagination();
        view.showLoader();
        subscriptions.add(load(new Action1<List<UserListItemModel>>() {
            @Override
            public void call(List<UserListItemModel> users) {
                view.hideLoader();
                // An empty first page switches the screen to its no-content state instead of
                // showing an empty list.
                if (users.isEmpty()) {
                    view.hideUserList();
                    view.showNoContent();
                } else {
                    view.hideNoContent();
                    view.showUserList();
                    view.showUsers(users);
                }
            }
        }));
    }

    @Override
    public void loadNextPage() {
        // The page number rises before the request. After a resume (page 1), the first call asks
        // for page 2.
        page++;
        subscriptions.add(load(new Action1<List<UserListItemModel>>() {
            @Override
            public void call(List<UserListItemModel> users) {
                // Rows are appended as they come, with no empty check on later pages.
                view.appendUsers(users);
            }
        }));
    }

    @Override
    public void pause() {
        // clear unsubscribes the pending loads but, unlike unsubscribe, leaves the composite
        // usable, so the next resume can add to it.
        subscriptions.clear();
    }

    public void onUserClicked(UserListItemModel user) {
        navigator.openUserProfile(user.id);
    }

    private Subscription load(Action1<List<UserListItemModel>> onLoaded) {
        // The page and getPath() are read here, when the request is built. Both callers update
        // page before calling load.
        return RxExtensions.applySchedulers(requester.getUsers(getPath(), page))
                .subscribe(onLoaded, new ErrorHandler());
    }
}
