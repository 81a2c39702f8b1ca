/*
 * Hosts the schedule screen as a single ScheduleFragment created from the intent's schedule id,
 * and passes event clicks from day fragments on to it. Callers build the intent with
 * Companion.createIntent, and createFragment reads the id back and turns on loading in the new
 * fragment. The activity implements EventItemClickListener because ScheduleDayFragment.onAttach
 * throws for any host that does not.
 */
package velrato.android.virtuagym.structure.presentation.screen.schedule.overview.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.domain.model.schedule.ScheduleEvent;
import velrato.android.virtuagym.structure.presentation.launch.BaseFragmentActivity;
import velrato.android.virtuagym.structure.presentation.screen.schedule.overview.view.day.ScheduleDayFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ScheduleActivity extends BaseFragmentActivity implements ScheduleDayFragment.EventItemClickListener {
    /**
     * This is the intent key that createIntent writes and createFragment reads. Both use this
     * constant so they stay in step.
     */
    private static final String extraScheduleId = "extra_schedule_id";
    public static final Companion companion = new Companion();
    public ScheduleFragment scheduleFragment;

    public static final String getExtraScheduleId() {
        return extraScheduleId;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_schedule;
    }

    @Override
    public final void setupToolbar() {
        initToolbar();
    }

    @Override
    public final void finish() {
        super.finish();
        // Because the transition is set inside finish, every path that closes the activity through
        // finish slides it out to the right.
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right);
    }

    @Override
    public final Fragment createFragment() {
        ScheduleFragment.Companion companion = ScheduleFragment.companion;
        // A missing extra reads as -1, which is the case when createIntent was given a null id.
        this.scheduleFragment = companion.newInstance(getIntent().getLongExtra(ScheduleActivity.extraScheduleId, -1));
        // The flag is set on the new instance before it is returned to the base class.
        this.scheduleFragment.loadEvents = true;
        return this.scheduleFragment;
    }

    @Override
    public final void onEventClicked(ScheduleEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "item");
        // Day fragments reach this method because they take their listener from the context they
        // are attached to. scheduleFragment is only assigned in createFragment, so this relies on
        // that having run.
        this.scheduleFragment.onEventClicked(event);
    }

    public static final class Companion {
        private Companion() {
        }

        public static Intent createIntent(Context context, Long scheduleId) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intent intent = new Intent(context, ScheduleActivity.class);
            // A null id adds no extra at all, so createFragment falls back to -1.
            if (scheduleId != null) {
                long longValue = scheduleId.longValue();
                intent.putExtra(ScheduleActivity.getExtraScheduleId(), longValue);
            }
            return intent;
        }
    }

}
