/*
 * Turns a loaded client list into view state on the presenter's view. A non-empty list hides the
 * empty state, shows the list and hands the clients to the adapter. An empty list hides the list
 * and shows one of two empty-state messages.
 */
package velrato.android.virtuagym.structure.presentation.screen.coach.home.clients.presenter;

import android.text.TextUtils;

import velrato.android.common.structure.presentation.resource.ResourceRetriever;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.screen.coach.home.clients.view.CoachClientView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ClientsLoadedHandler extends Lambda implements Function1 {
    final CoachClientPresenter presenter;

    /**
     * Takes the list as an untyped Object because it implements Kotlin's Function1, and returns
     * Unit.INSTANCE to satisfy that interface's return type.
     */
    @Override
    public final Object invoke(Object o) {
        CoachClientView view;
        ResourceRetriever resourceRetriever;
        List list = (List) o;
        CoachClientPresenter presenter = this.presenter;
        if (!list.isEmpty()) {
            view = presenter.view;
            view.hideEmptyState();
            view = presenter.view;
            view.showList();
            view = presenter.view;
            view.showClients(list);
        } else {
            // A search without results differs from having no clients at all
            if (!TextUtils.isEmpty(presenter.model.searchQuery)) {
                view = presenter.view;
                resourceRetriever = presenter.resourceRetriever;
                view.showEmptyState(resourceRetriever.getString(R.string.no_content_coach_clients), R.drawable.no_items_found);
            } else {
                view = presenter.view;
                resourceRetriever = presenter.resourceRetriever;
                view.showEmptyState(resourceRetriever.getString(R.string.coach_no_clients_add_button), R.drawable.ic_person_add_grey_128);
            }
            // Runs in both empty cases; the adapter keeps its previous rows, which are only
            // hidden.
            view = presenter.view;
            view.hideList();
        }
        return Unit.INSTANCE;
    }

    ClientsLoadedHandler(CoachClientPresenter presenter) {
        // The 1 is the lambda's arity, matching Function1's single argument.
        super(1);
        this.presenter = presenter;
    }
}
