package velrato.android.virtuagym.structure.presentation.screen.connectionoverview.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import velrato.android.common.CommonApplication;
import velrato.android.virtuagym.AppTestSupport;
import velrato.android.virtuagym.pro.contrefitness.R;

@RunWith(RobolectricTestRunner.class)
public class ConnectionOverviewActivityTest {

    private ConnectionOverviewActivity activity;

    private View row(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) activity.findViewById(R.id.list)).getChildAt(position);
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private int color(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void switchAndButtonsConnectSyncAndOpenSettings() {
        activity = Robolectric.buildActivity(ConnectionOverviewActivity.class).setup().get();
        assertEquals("Body scale", text(0, R.id.connection_name));
        assertEquals("Imports your steps and workouts", text(1, R.id.connection_subtitle));
        assertEquals(View.GONE, row(1).findViewById(R.id.connection_right_button).getVisibility());
        assertEquals("Connect", text(0, R.id.connection_left_button));
        assertEquals(ContextCompat.getColor(activity, R.color.button_text_disabled), color(0, R.id.connection_right_button));
        row(0).findViewById(R.id.connection_right_button_container).performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        ((CompoundButton) row(0).findViewById(R.id.connection_switch)).setChecked(true);
        assertTrue(CommonApplication.prefs.getBoolean("connection.body_scale.enabled", false));
        assertEquals("", text(0, R.id.connection_updated_at));
        assertEquals("Sync now", text(0, R.id.connection_left_button));
        assertEquals(ContextCompat.getColor(activity, R.color.colorPrimary), color(0, R.id.connection_right_button));
        row(0).findViewById(R.id.connection_left_button).performClick();
        assertEquals("Last synced 0 seconds ago", text(0, R.id.connection_updated_at));
        row(0).findViewById(R.id.connection_right_button_container).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getPackageName() + ".action.OPEN_CONNECTION_SETTINGS", settings.getAction());
        assertEquals("body_scale", settings.getStringExtra("connection"));

        row(0).findViewById(R.id.connection_info).performClick();
        assertEquals("", text(0, R.id.connection_updated_at));
        assertEquals("Connect", text(0, R.id.connection_left_button));
    }

    @Test
    public void lastSyncLabelTicksAndCanBeHidden() throws Exception {
        CommonApplication.prefs.putBoolean("connection.activity_tracker.enabled", true);
        CommonApplication.prefs.putLong("connection.activity_tracker.last_sync", System.currentTimeMillis() - 5000);
        activity = Robolectric.buildActivity(ConnectionOverviewActivity.class).setup().get();
        String label = text(1, R.id.connection_updated_at);
        assertTrue(label, label.matches("Last synced [56] seconds ago"));
        Thread.sleep(1500);
        AppTestSupport.settle();
        assertNotEquals(label, text(1, R.id.connection_updated_at));

        CommonApplication.prefs.putBoolean("connections.last_update_hidden", true);
        activity = Robolectric.buildActivity(ConnectionOverviewActivity.class).setup().get();
        assertEquals("", text(1, R.id.connection_updated_at));
    }
}
