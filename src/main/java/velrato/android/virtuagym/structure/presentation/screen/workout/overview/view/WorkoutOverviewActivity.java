/*
 * The list of workout plans, or of those not for pro members only; a plan opens in its detail
 * screen for the given day. Callers build the intent with Companion.createIntent.
 */
package velrato.android.virtuagym.structure.presentation.screen.workout.overview.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import velrato.android.common.structure.data.error.ErrorHandler;
import velrato.android.common.structure.data.time.Timestamp;
import velrato.android.common.structure.domain.db.plandefinition.PlanDefinitionRepository;
import velrato.android.common.structure.domain.model.plandefinition.PlanDefinition;
import velrato.android.common.structure.extensions.RxExtensions;
import velrato.android.common.structure.presentation.activity.BaseActivity;
import velrato.android.virtuagym.injection.ComponentProvider;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.navigation.Navigator;

/**
 * Queries the plan repository on every resume, shows the plan names in a plain list, and hands the
 * tapped plan's local id and a day to the navigator. The single load lives in subscriptions, which
 * is cleared on pause so results never reach a paused screen. Both extras are read from the
 * launching intent where they are needed, not copied into fields: the non-pro flag picks the
 * query, and the day is passed on when a row is tapped.
 */
public class WorkoutOverviewActivity extends BaseActivity {

    /**
     * These keys are shared by createIntent and the reads below, so they must stay in step.
     */
    private static final String EXTRA_DAY = "extra_day";
    private static final String EXTRA_NON_PRO_ONLY = "extra_non_pro_only";

    @Inject
    public PlanDefinitionRepository repository;
    @Inject
    public Navigator navigator;

    /**
     * clear() in onPause unsubscribes the load but keeps this container usable, so the next
     * onResume can add to it.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public static final class Companion {

        /**
         * The day travels as epoch millis, and a null day throws here.
         */
        public static Intent createIntent(Context context, Timestamp day, boolean nonProOnly) {
            return new Intent(context, WorkoutOverviewActivity.class)
                    .putExtra(EXTRA_DAY, day.getMillis())
                    .putExtra(EXTRA_NON_PRO_ONLY, nonProOnly);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout_overview);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.workout_overview_title);
        setToolbar(toolbar);
        displayBackArrow(toolbar);
        // Injection happens before onResume, where repository is first used.
        ComponentProvider.getComponent(this).inject(this);
    }

    /** Loads the plans on each resume, so that copies and deletions show. */
    @Override
    protected void onResume() {
        super.onResume();
        // An intent without the flag gets false.
        subscriptions.add(RxExtensions.applySchedulers(repository.findAll(getIntent().getBooleanExtra(EXTRA_NON_PRO_ONLY, false)))
                .subscribe(new Action1<List<PlanDefinition>>() {
                    @Override
                    public void call(List<PlanDefinition> plans) {
                        showPlans(plans);
                    }
                }, new ErrorHandler()));
    }

    @Override
    protected void onPause() {
        super.onPause();
        subscriptions.clear();
    }

    private void showPlans(final List<PlanDefinition> plans) {
        List<String> names = new ArrayList<>();
        for (PlanDefinition plan : plans) {
            names.add(plan.name);
        }
        ListView list = findViewById(R.id.list);
        // Rows show names only, in the order the repository returned them.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same plans list that the names were built from. If the day
                // extra is absent, the current time is used.
                navigator.openWorkoutPlan(plans.get(position).localId,
                        Timestamp.fromMillis(getIntent().getLongExtra(EXTRA_DAY, System.currentTimeMillis())));
            }
        });
    }
}
