/*
 * Reloads the client list when a sync with the server has finished.
 */
package velrato.android.virtuagym.structure.presentation.screen.coach.home.clients.presenter;

import rx.functions.Action1;

public class SyncReceiver implements Action1<Boolean> {

    private final CoachClientPresenter presenter;

    public SyncReceiver(CoachClientPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Boolean success) {
        presenter.loadClients();
    }
}
