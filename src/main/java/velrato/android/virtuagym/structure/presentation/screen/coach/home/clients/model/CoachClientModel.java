/*
 * The coach's clients for the list screen, page by page from the app database, filtered by the
 * search query. Later pages are delivered to the presenter's view.
 */
package velrato.android.virtuagym.structure.presentation.screen.coach.home.clients.model;

import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action1;
import velrato.android.common.structure.extensions.RxExtensions;
import velrato.android.virtuagym.structure.domain.db.coach.client.ClientRepository;
import velrato.android.virtuagym.structure.domain.model.coach.client.ClientModel;
import velrato.android.virtuagym.structure.presentation.screen.coach.home.clients.presenter.CoachClientPresenter;

public class CoachClientModel {

    public static final int PAGE_SIZE = 30;

    public String searchQuery;
    public ClientRepository repository;
    public CoachClientPresenter presenter;

    @Inject
    public CoachClientModel(ClientRepository repository) {
        this.repository = repository;
    }

    public Observable<List<ClientModel>> getClients(final int page) {
        return Observable.fromCallable(new Callable<List<ClientModel>>() {
            @Override
            public List<ClientModel> call() {
                return repository.getClients(searchQuery, page, PAGE_SIZE);
            }
        });
    }

    /** Loads the page and hands it to the view, replacing the rows or appended to them. */
    public void loadPage(int page, final boolean replace) {
        presenter.subscriptions.add(RxExtensions.subscribe(RxExtensions.applySchedulers(getClients(page)),
                new Action1<List<ClientModel>>() {
                    @Override
                    public void call(List<ClientModel> clients) {
                        if (replace) {
                            presenter.view.showClients(clients);
                        } else {
                            presenter.view.appendClients(clients);
                        }
                    }
                }));
    }
}
