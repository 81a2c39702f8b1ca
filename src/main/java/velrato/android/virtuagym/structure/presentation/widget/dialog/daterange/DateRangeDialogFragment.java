/*
 * Asks for a date range, from the given date on for four weeks unless changed, and the weekdays
 * (Calendar.DAY_OF_WEEK values) in it. The chosen values are on the fragment when the listener
 * hears the positive button.
 */
package velrato.android.virtuagym.structure.presentation.widget.dialog.daterange;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import velrato.android.common.structure.data.time.Timestamp;
import velrato.android.virtuagym.pro.contrefitness.R;

/**
 * Builds an AlertDialog from the arguments packed by newInstance: a subtitle, two date pickers and
 * one checkbox per weekday. Nothing is read from the widgets until the positive button is pressed.
 * Then startDate, endDate and selectedDays are filled, and only after that is listener called, so
 * it reads the new values. listener must be set before that press, as it is called without a null
 * check; the negative button has no listener.
 */
public class DateRangeDialogFragment extends DialogFragment {

    /**
     * Checkbox order, Monday first; each value is a Calendar day constant.
     */
    private static final int[] WEEKDAYS = {Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY,
            Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY};

    public DialogInterface.OnClickListener listener;
    public Timestamp startDate;
    public Timestamp endDate;
    /**
     * Refilled on each positive press, and empty until then.
     */
    public Set<Integer> selectedDays = new HashSet<>();

    /**
     * The two button ints are string resource ids, used as the button labels.
     */
    public static DateRangeDialogFragment newInstance(Timestamp date, long planDefinitionLocalId, String subtitle,
                                                      int positiveBtnStringRes, int negativeBtnStringRes) {
        Bundle arguments = new Bundle();
        arguments.putLong("date", date.getMillis());
        arguments.putLong("plan_definition_local_id", planDefinitionLocalId);
        arguments.putString("subtitle", subtitle);
        arguments.putInt("positive", positiveBtnStringRes);
        arguments.putInt("negative", negativeBtnStringRes);
        DateRangeDialogFragment dialog = new DateRangeDialogFragment();
        dialog.setArguments(arguments);
        return dialog;
    }

    public static void show(FragmentManager fragmentManager, DateRangeDialogFragment dialog) {
        dialog.show(fragmentManager, "date_range");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dialog_date_range, null);
        ((TextView) view.findViewById(R.id.subtitle)).setText(getArguments().getString("subtitle"));
        final DatePicker start = view.findViewById(R.id.start_date);
        final DatePicker end = view.findViewById(R.id.end_date);
        Calendar calendar = Calendar.getInstance();
        // The start picker gets the given instant's date in the device's time zone.
        calendar.setTimeInMillis(getArguments().getLong("date"));
        start.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Four weeks on: for example, a start of 3 March gives an end of 31 March, with the month
        // and year rolling over as needed.
        calendar.add(Calendar.WEEK_OF_YEAR, 4);
        end.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        final ViewGroup weekdays = view.findViewById(R.id.weekdays);
        for (int day : WEEKDAYS) {
            CheckBox box = new CheckBox(getActivity());
            // getWeekdays is indexed by Calendar day constants, so day picks its own localised
            // name.
            box.setText(DateFormatSymbols.getInstance().getWeekdays()[day]);
            // The tag keeps the Calendar value, so reading the boxes back needs no position
            // mapping.
            box.setTag(day);
            weekdays.addView(box);
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.workout_schedule_repeated)
                .setView(view)
                .setPositiveButton(getArguments().getInt("positive"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startDate = read(start);
                        endDate = read(end);
                        // Cleared first so that days unchecked since an earlier press do not stay.
                        selectedDays.clear();
                        for (int i = 0; i < weekdays.getChildCount(); i++) {
                            CheckBox box = (CheckBox) weekdays.getChildAt(i);
                            if (box.isChecked()) {
                                selectedDays.add((Integer) box.getTag());
                            }
                        }
                        listener.onClick(dialog, which);
                    }
                })
                .setNegativeButton(getArguments().getInt("negative"), null)
                .create();
    }

    /**
     * Returns the start of the picked day in the default time zone. DatePicker months are
     * zero-based like Calendar's, so they pass straight through.
     */
    private static Timestamp read(DatePicker picker) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields, which set() below does not touch; without it, the
        // current time of day would remain.
        calendar.clear();
        calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        return Timestamp.fromMillis(calendar.getTimeInMillis());
    }
}
