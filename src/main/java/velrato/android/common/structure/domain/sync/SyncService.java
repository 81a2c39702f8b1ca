/*
 * One sync with the server: the coach's client list is fetched and replaces the one in the app
 * database. The type tells whether the app is coming from or going to the background.
 */
package velrato.android.common.structure.domain.sync;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import velrato.android.common.structure.domain.api.client.base.ApiClient;
import velrato.android.common.structure.domain.user.UserProvider;
import velrato.android.virtuagym.structure.domain.db.coach.client.ClientRepository;
import velrato.android.virtuagym.structure.domain.model.coach.client.ClientModel;

public class SyncService {

    public enum SyncType {
        FROM_BACKGROUND_SYNC,
        TO_BACKGROUND_SYNC
    }

    private final ApiClient apiClient;
    private final ClientRepository clientRepository;
    private final UserProvider userProvider;

    @Inject
    public SyncService(ApiClient apiClient, ClientRepository clientRepository, UserProvider userProvider) {
        this.apiClient = apiClient;
        this.clientRepository = clientRepository;
        this.userProvider = userProvider;
    }

    public void sync(SyncType type) throws IOException {
        List<ClientModel> clients = apiClient.get("/coaches/" + userProvider.getUserId() + "/clients",
                new TypeToken<List<ClientModel>>() { }.getType());
        clientRepository.replaceAll(clients);
    }
}
