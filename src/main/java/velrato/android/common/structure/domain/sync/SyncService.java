/*
 * One sync with the server: the coach's client list, the exercise definitions with the
 * equipment, the plan definitions and the body metric definitions are fetched and replace the
 * ones in the app database. The type tells whether the app is coming from or going to the
 * background.
 */
package velrato.android.common.structure.domain.sync;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import velrato.android.common.structure.domain.api.client.base.ApiClient;
import velrato.android.common.structure.domain.db.activitydefinition.ActivityDefinitionRepository;
import velrato.android.common.structure.domain.db.bodymetricdefinition.BodyMetricDefinitionRepository;
import velrato.android.common.structure.domain.db.plandefinition.PlanDefinitionRepository;
import velrato.android.common.structure.domain.model.activity.ActivityDefinition;
import velrato.android.common.structure.domain.model.activity.Equipment;
import velrato.android.common.structure.domain.model.bodymetricdefinition.BodyMetricDefinition;
import velrato.android.common.structure.domain.model.plandefinition.PlanDefinition;
import velrato.android.common.structure.domain.user.UserProvider;
import velrato.android.virtuagym.structure.domain.db.coach.client.ClientRepository;
import velrato.android.virtuagym.structure.domain.model.coach.client.ClientModel;

public class SyncService {

    public enum SyncType {
        FROM_BACKGROUND_SYNC,
        TO_BACKGROUND_SYNC
    }

    /**
     * Fetches each list by path; the TypeToken passed with it carries the full generic List type,
     * which Java's type erasure would otherwise lose.
     */
    private final ApiClient apiClient;
    private final ClientRepository clientRepository;
    /**
     * Supplies the coach id that goes into the clients path.
     */
    private final UserProvider userProvider;
    private final ActivityDefinitionRepository activityDefinitionRepository;
    private final PlanDefinitionRepository planDefinitionRepository;
    private final BodyMetricDefinitionRepository bodyMetricDefinitionRepository;

    /**
     * Dagger supplies every collaborator, and the class keeps no state beyond these references.
     */
    @Inject
    public SyncService(ApiClient apiClient, ClientRepository clientRepository, UserProvider userProvider,
                       ActivityDefinitionRepository activityDefinitionRepository,
                       PlanDefinitionRepository planDefinitionRepository,
                       BodyMetricDefinitionRepository bodyMetricDefinitionRepository) {
        this.apiClient = apiClient;
        this.clientRepository = clientRepository;
        this.userProvider = userProvider;
        this.activityDefinitionRepository = activityDefinitionRepository;
        this.planDefinitionRepository = planDefinitionRepository;
        this.bodyMetricDefinitionRepository = bodyMetricDefinitionRepository;
    }

    /**
     * Runs its steps one after another on the calling thread, and SyncServiceLauncher puts that
     * thread off the main one. An exception from any step stops the rest, so the repositories
     * replaced before it keep the new data and those after it keep the old.
     */
    public void sync(SyncType type) throws IOException {
        // With user id 42 the path is /coaches/42/clients; when no id is stored, UserProvider
        // gives 0 and the path becomes /coaches/0/clients.
        List<ClientModel> clients = apiClient.get("/coaches/" + userProvider.getUserId() + "/clients",
                new TypeToken<List<ClientModel>>() { }.getType());
        clientRepository.replaceAll(clients);
        List<ActivityDefinition> definitions = apiClient.get("/activity_definitions",
                new TypeToken<List<ActivityDefinition>>() { }.getType());
        // Both lists are fetched before either is stored, because
        // activityDefinitionRepository.replaceAll takes the definitions and the equipment
        // together.
        List<Equipment> equipment = apiClient.get("/equipment", new TypeToken<List<Equipment>>() { }.getType());
        activityDefinitionRepository.replaceAll(definitions, equipment);
        List<PlanDefinition> planDefinitions = apiClient.get("/plan_definitions",
                new TypeToken<List<PlanDefinition>>() { }.getType());
        // Plan definitions go through replaceSynced, while the other three lists use replaceAll.
        planDefinitionRepository.replaceSynced(planDefinitions);
        List<BodyMetricDefinition> bodyMetricDefinitions = apiClient.get("/body_metric_definitions",
                new TypeToken<List<BodyMetricDefinition>>() { }.getType());
        // The last step, so it only runs when every earlier fetch and replace has succeeded.
        bodyMetricDefinitionRepository.replaceAll(bodyMetricDefinitions);
    }
}
