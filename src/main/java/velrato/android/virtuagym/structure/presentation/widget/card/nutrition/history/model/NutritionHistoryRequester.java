/*
 * Loads a user's nutrition history from the server, one entry a day, oldest first.
 */
package velrato.android.virtuagym.structure.presentation.widget.card.nutrition.history.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observable;
import velrato.android.common.structure.domain.api.client.base.ApiClient;

/**
 * Turns a blocking GET of a user's nutrition history into an Observable of parsed entries.
 */
public class NutritionHistoryRequester {

    private final ApiClient apiClient;

    @Inject
    public NutritionHistoryRequester(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public Observable<List<NutritionHistoryItemJsonModel>> loadHistory(final int userId) {
        // fromCallable runs nothing until subscription, repeats the request for each subscriber,
        // and sends any thrown exception to onError.
        return Observable.fromCallable(new Callable<List<NutritionHistoryItemJsonModel>>() {
            @Override
            public List<NutritionHistoryItemJsonModel> call() throws Exception {
                // The TypeToken keeps the list's element type for parsing; for example, userId 42
                // requests /users/42/nutrition/history.
                return apiClient.get("/users/" + userId + "/nutrition/history",
                        new TypeToken<List<NutritionHistoryItemJsonModel>>() {}.getType());
            }
        });
    }
}
