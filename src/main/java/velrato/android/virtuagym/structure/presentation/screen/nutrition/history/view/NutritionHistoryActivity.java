/*
 * Shows the nutrition history card: for each day of the user's history, bars of the day's kcal,
 * carbs, protein and fats under the day's date. Opened from the Nutrition entry of the account
 * menu.
 */
package velrato.android.virtuagym.structure.presentation.screen.nutrition.history.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import java.util.List;

import javax.inject.Inject;

import rx.functions.Action1;
import velrato.android.common.structure.domain.user.UserProvider;
import velrato.android.common.structure.extensions.RxExtensions;
import velrato.android.virtuagym.ui.BaseActivity;
import velrato.android.virtuagym.injection.ComponentProvider;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.widget.card.nutrition.history.model.NutritionHistoryItemJsonModel;
import velrato.android.virtuagym.structure.presentation.widget.card.nutrition.history.model.NutritionHistoryRequester;
import velrato.android.virtuagym.structure.presentation.widget.card.nutrition.history.view.NutritionHistoryItemView;

public class NutritionHistoryActivity extends BaseActivity {

    @Inject
    public NutritionHistoryRequester requester;
    @Inject
    public UserProvider userProvider;

    /**
     * Takes no extras, since the user whose history is shown comes from UserProvider.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, NutritionHistoryActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nutrition_history);
        // Injection comes before the requester and user provider are used below.
        ComponentProvider.getComponent(this).inject(this);
        initToolbar();
        // Final so the anonymous callback can add to it; the container must exist in
        // activity_nutrition_history.
        final ViewGroup days = findViewById(R.id.nutrition_history_days);
        // The history is fetched once per onCreate for the user the provider returns; a recreated
        // activity fetches it again into its new views.
        RxExtensions.subscribe(RxExtensions.applySchedulers(requester.loadHistory(userProvider.getUserId())),
                new Action1<List<NutritionHistoryItemJsonModel>>() {
                    @Override
                    public void call(List<NutritionHistoryItemJsonModel> history) {
                        // Days are added in the order the list holds them; an empty history leaves
                        // the container with no rows.
                        for (NutritionHistoryItemJsonModel day : history) {
                            // Each row is a new view appended to the end of the container, so
                            // nothing drawn before is reused or removed.
                            days.addView(new NutritionHistoryItemView(NutritionHistoryActivity.this, day, true));
                        }
                    }
                });
    }
}
