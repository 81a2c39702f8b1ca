/*
 * The client list screen as its presenter sees it.
 */
package velrato.android.virtuagym.structure.presentation.screen.coach.home.clients.view;

import java.util.List;

import velrato.android.virtuagym.structure.domain.model.coach.client.ClientModel;

/**
 * The model's loadPage calls showClients for a fresh load, which replaces the rows, and
 * appendClients for a later page, which adds after them.
 */
public interface CoachClientView {

    void showTitle(String title);

    void showPermissionWarning();

    void showClients(List<ClientModel> clients);

    void appendClients(List<ClientModel> clients);

    void showList();

    void hideList();

    void showEmptyState(String title, int imageRes);

    void hideEmptyState();
}
