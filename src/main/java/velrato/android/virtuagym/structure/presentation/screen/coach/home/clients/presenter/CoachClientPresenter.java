/*
 * Drives the coach's client list screen. loadClients refreshes the toolbar title and then
 * subscribes to the first page of clients from the model, handing the result to
 * ClientsLoadedHandler. updateTitle separately subscribes to the repository's client count. All
 * subscriptions go into one shared CompositeSubscription that the fragment clears on pause and
 * refills on resume. The view field is assigned by the fragment and must be set before either
 * call, since both result handlers write to it.
 */
package velrato.android.virtuagym.structure.presentation.screen.coach.home.clients.presenter;

import javax.inject.Inject;

import velrato.android.common.structure.domain.permission.repository.MemberPermissions;
import velrato.android.common.structure.domain.sync.SyncBus;
import velrato.android.common.structure.extensions.RxExtensions;
import velrato.android.common.structure.presentation.resource.ResourceRetriever;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.domain.db.coach.client.ClientRepository;
import velrato.android.virtuagym.structure.presentation.navigation.Navigator;
import velrato.android.virtuagym.structure.presentation.screen.coach.home.clients.model.CoachClientModel;
import velrato.android.virtuagym.structure.presentation.screen.coach.home.clients.view.CoachClientView;

import rx.functions.Action1;
import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public final class CoachClientPresenter {

    @Inject
    public MemberPermissions memberPermissions;

    @Inject
    public Navigator navigator;

    @Inject
    public SyncBus syncBus;

    @Inject
    public ResourceRetriever resourceRetriever;

    @Inject
    public CoachClientModel model;
    public CoachClientView view;
    public final CompositeSubscription subscriptions = new CompositeSubscription();

    @Inject
    public CoachClientPresenter() {
    }

    /** Runs after the fields are injected: later pages reach the view through this presenter. */
    @Inject
    void attachModel() {
        model.presenter = this;
    }

    public final void loadClients() {
        updateTitle();
        // Only page 1 is requested here; later pages are asked for by the fragment's
        // endless-scroll listener through the model.
        subscriptions.add(RxExtensions.subscribe(RxExtensions.applySchedulers(model.getClients(1)), new ClientsLoadedHandler(this)));
    }

    public final void updateTitle() {
        // The title shows the number of clients once there are any
        Action1<Integer> titleUpdater = new Action1<Integer>() {
            @Override
            public final void call(Integer count) {
                String title = resourceRetriever.getString(R.string.clients);
                // With a count of 5 the title becomes the clients string followed by " (5)"; a
                // count of 0 leaves the plain string.
                if (count > 0) title += " (" + count + ")";
                view.showTitle(title);
            }
        };
        ClientRepository repository = model.repository;
        Observable<Integer> clientCount = repository.sumCoachClients();
        subscriptions.add(RxExtensions.subscribe(RxExtensions.applySchedulers(clientCount), titleUpdater));
    }
}
