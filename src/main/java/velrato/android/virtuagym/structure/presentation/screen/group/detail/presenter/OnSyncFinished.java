/*
 * Reloads the group's messages when a sync with the server has finished.
 */
package velrato.android.virtuagym.structure.presentation.screen.group.detail.presenter;

import rx.functions.Action1;

public final class OnSyncFinished implements Action1<Boolean> {

    private final GroupDetailPresenter presenter;

    public OnSyncFinished(GroupDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Boolean success) {
        presenter.loadMessages();
    }
}
