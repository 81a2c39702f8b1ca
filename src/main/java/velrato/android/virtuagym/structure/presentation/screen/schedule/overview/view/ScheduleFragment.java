/*
 * The club schedule as one page a day, today and the six days after it, each page a
 * ScheduleDayFragment of the schedule. The day pages load their events when loadEvents is set
 * before the fragment shows. A tapped event opens that event.
 */
package velrato.android.virtuagym.structure.presentation.screen.schedule.overview.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;

import javax.inject.Inject;

import velrato.android.virtuagym.injection.ComponentProvider;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.domain.model.schedule.ScheduleEvent;
import velrato.android.virtuagym.structure.presentation.navigation.Navigator;
import velrato.android.virtuagym.structure.presentation.screen.schedule.overview.view.day.ScheduleDayFragment;

public final class ScheduleFragment extends Fragment {

    /**
     * A single shared Companion holds the factory, so callers write
     * ScheduleFragment.companion.newInstance(id).
     */
    public static final Companion companion = new Companion();
    /**
     * The pages cover positions 0 to 6, today through six days later.
     */
    private static final int DAYS = 7;

    /**
     * Read each time a day page is created, not once; pages created before this is set carry the
     * old value in their arguments.
     */
    public boolean loadEvents;
    @Inject
    public Navigator navigator;

    public static final class Companion {
        private Companion() {
        }

        public ScheduleFragment newInstance(long scheduleId) {
            ScheduleFragment fragment = new ScheduleFragment();
            Bundle arguments = new Bundle();
            // Stored under the day fragment's own key, so the pager adapter can copy it into each
            // day page unchanged.
            arguments.putLong(ScheduleDayFragment.keyScheduleId, scheduleId);
            fragment.setArguments(arguments);
            return fragment;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injected from the activity's component in onCreate, so navigator is set before any event
        // tap.
        ComponentProvider.getComponent(getActivity()).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewPager pager = (ViewPager) inflater.inflate(R.layout.fragment_schedule, container, false);
        // The child fragment manager ties the day pages to this fragment rather than to the
        // activity.
        pager.setAdapter(new DayPagerAdapter(getChildFragmentManager()));
        return pager;
    }

    public void onEventClicked(ScheduleEvent event) {
        navigator.openScheduleEvent(event.id);
    }

    private final class DayPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Taken when the adapter is built, so the pages keep that day as today even if the
         * fragment stays open past midnight.
         */
        private final Calendar today = Calendar.getInstance();

        DayPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
        }

        /** The first millisecond of the page's day. */
        private long day(int position) {
            // Cloned so today is never changed; adding calendar days keeps local midnight across
            // month ends and daylight saving changes, where adding 86,400,000 ms per day could
            // land an hour off.
            Calendar day = (Calendar) today.clone();
            day.add(Calendar.DAY_OF_MONTH, position);
            return day.getTimeInMillis();
        }

        @Override
        public int getCount() {
            return DAYS;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle arguments = new Bundle();
            // The day goes in as whole seconds, for example 90,061,000 ms becomes 90,061; a
            // midnight value has no leftover milliseconds, so nothing is lost.
            arguments.putLong(ScheduleDayFragment.keyDay, day(position) / 1000);
            arguments.putLong(ScheduleDayFragment.keyScheduleId, getArguments().getLong(ScheduleDayFragment.keyScheduleId));
            arguments.putBoolean(ScheduleDayFragment.keyStartLoading, loadEvents);
            ScheduleDayFragment fragment = new ScheduleDayFragment();
            fragment.setArguments(arguments);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles show the abbreviated weekday and date of the page's day in the device's
            // locale.
            return DateUtils.formatDateTime(getContext(), day(position),
                    DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        }
    }
}
