/*
 * Walks through the account tab of the coach home screen and the pages it opens, against a stub
 * server fed from the inline DATA and with user 1 logged in. setUp stores the primary club, the
 * nutrition feature flag and the avatar in preferences before building the home activity, then
 * keeps the account fragment's view for the tests. open taps a view, takes the intent that tap
 * started and builds that activity, which becomes screen; next, action and row then work on
 * whichever screen is current. Assertions read image URLs from the ImageRequest tags and read rows
 * by child index of the list with id list.
 */
package velrato.android.virtuagym.structure.presentation.screen.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import platform.StubServer;
import velrato.android.common.CommonApplication;
import velrato.android.common.structure.data.preferences.PreferenceStore;
import velrato.android.common.structure.presentation.image.ImageRequest;
import velrato.android.virtuagym.AppTestSupport;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.screen.group.detail.view.GroupDetailActivity;
import velrato.android.virtuagym.structure.presentation.screen.coach.home.moreoptions.view.CoachHomeAccountFragment;
import velrato.android.virtuagym.structure.presentation.screen.coach.home.view.CoachHomeActivity;

/** The home pages of this area, each reached from the account tab as the app opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class HomePagesTest {

    /**
     * Written with single quotes and turned into JSON by the final replace. User 1 belongs to
     * groups 5 and 7 but not 6, the stream has a message at timestamp 100 and a social update at
     * 200, and two of the three nutrition days belong to user 1.
     */
    private static final String DATA = ("{'groups':[{'id':5,'name':'Runners','memberIds':[1,2]},"
            + "{'id':6,'name':'Cyclists','memberIds':[2]},{'id':7,'name':'Yoga','memberIds':[1]}],"
            + "'messages':[{'id':11,'isMessage':true,'text':'Class moved','timestamp':100}],"
            + "'social_updates':[{'id':21,'isMessage':false,'text':'Carla ran 10 km','timestamp':200}],"
            + "'nutrition_history':[{'userId':1,'date':'2026-03-07','kcal':75,'carbs':0,'protein':9,'fats':9},"
            + "{'userId':2,'date':'2026-03-06','kcal':1,'carbs':1,'protein':1,'fats':1},"
            + "{'userId':1,'date':'2026-02-28','kcal':9,'carbs':9,'protein':9,'fats':9}]}").replace('\'', '"');
    /**
     * The app's shared preference store; the screens read the values set here as they are built.
     */
    private final PreferenceStore prefs = CommonApplication.prefs;
    private StubServer server;
    private ActivityController<CoachHomeActivity> home;
    private Activity screen;
    private View account;

    @Before
    public void setUp() throws Exception {
        // Login and preferences are set before the activity is built, so the account tab reads
        // them on its first load.
        AppTestSupport.logIn(1);
        prefs.putInt(PreferenceStore.KEY_PRIMARY_CLUB_ID, 3);
        prefs.putString("primary_club.name", "Downtown");
        prefs.putString("primary_club.icon", "downtown.png");
        prefs.putString("primary_club.color", "#00695C");
        prefs.putBoolean("feature.enable_nutrition", true);
        prefs.putString("user.avatar", "anna.jpg");
        server = AppTestSupport.startServer(DATA);
        home = Robolectric.buildActivity(CoachHomeActivity.class).setup();
        screen = home.get();
        AppTestSupport.settle();
        // The account fragment is found among the home activity's fragments; account stays null if
        // none is there.
        for (Fragment fragment : home.get().getFragments()) {
            if (fragment instanceof CoachHomeAccountFragment) {
                account = fragment.getView();
            }
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Intent next() {
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Taps the view and follows the screen that it starts. */
    private void open(View view) throws Exception {
        view.performClick();
        Intent intent = next();
        // The class named in the intent's component is built with that same intent, so the new
        // screen gets the extras the tap put into it.
        screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        AppTestSupport.settle();
    }

    private String action(String name) {
        return screen.getPackageName() + ".action.OPEN_" + name;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** A view of the row at the position of the screen's list. */
    private <T extends View> T row(int position, int id) {
        // Pending main-looper work runs first, so the list has laid out its rows before a child is
        // read by index.
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) screen.findViewById(R.id.list)).getChildAt(position).findViewById(id);
    }

    private List<String> posts() {
        RecyclerView list = screen.findViewById(R.id.list);
        List<String> texts = new ArrayList<>();
        // Stream rows start at child 4, after the compose row, the sub header, the group card and
        // the content filter.
        for (int i = 4; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i).findViewById(R.id.text)));
        }
        return texts;
    }

    @Test
    public void homeEntryShowsComposeRowGroupsAndTheStreamThatTheFilterNarrows() throws Exception {
        // The first entry of the account menu opens the home stream page.
        open(((RecyclerView) account.findViewById(R.id.menu)).getChildAt(0));
        View compose = row(0, R.id.write_post);
        // The compose row's image is the user.avatar preference under the server's
        // /thumb/userpic/l path.
        assertEquals(server.baseUrl() + "/thumb/userpic/l/anna.jpg",
                ((ImageRequest) compose.findViewById(R.id.image).getTag(R.id.image_request)).url);
        compose.performClick();
        assertEquals(action("WRITE_POST"), next().getAction());

        assertEquals("My groups", text(row(1, R.id.sub_header)));
        ViewGroup card = row(2, R.id.group_card);
        // Only the groups user 1 belongs to appear; the count reads member for one and members
        // otherwise.
        assertEquals("Runners · 2 members", text(card.getChildAt(0)));
        assertEquals("Yoga · 1 member", text(card.getChildAt(1)));
        // Tapping the second entry of the card opens the group detail screen for Yoga, id 7.
        card.getChildAt(1).performClick();
        Intent group = next();
        assertEquals(GroupDetailActivity.class.getName(), group.getComponent().getClassName());
        assertEquals(7, group.getIntExtra(GroupDetailActivity.EXTRA_GROUP_ID, 0));

        // Without a filter both kinds show, with the newer social update (timestamp 200) first.
        assertEquals(Arrays.asList("Carla ran 10 km", "Class moved"), posts());
        ((AppCompatSpinner) row(3, R.id.content_type_selector)).setSelection(1);
        AppTestSupport.settle();
        assertEquals(Arrays.asList("Class moved"), posts());
        ((AppCompatSpinner) row(3, R.id.content_type_selector)).setSelection(2);
        AppTestSupport.settle();
        assertEquals(Arrays.asList("Carla ran 10 km"), posts());
    }

    @Test
    public void nutritionEntryShowsOneBarSetPerDayWithHeightsFromTheValuesAndTheDate() throws Exception {
        // The third entry opens the nutrition page, and the looper then runs one second ahead so
        // the page's delayed work is done.
        open(((RecyclerView) account.findViewById(R.id.menu)).getChildAt(2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup days = screen.findViewById(R.id.nutrition_history_days);
        // User 2's day is left out, leaving two days with the older one first and the dates shown
        // as day and short month.
        assertEquals(2, days.getChildCount());
        assertEquals("28 Feb", text(days.getChildAt(0).findViewById(R.id.date)));
        View day = days.getChildAt(1);
        assertEquals("7 Mar", text(day.findViewById(R.id.date)));
        // The bar heights are checked in pixels for 7 Mar, the day with 75 kcal and 0 carbs.
        assertEquals(42, day.findViewById(R.id.kcal_progress).getHeight());
        assertEquals(2, day.findViewById(R.id.carb_progress).getHeight());
    }

    @Test
    public void clubCardShowsThePrimaryClubAndOpensItsInfo() {
        // Name, icon and colour all come from the primary_club preferences; the colour reaches the
        // icon background as an SRC_IN filter.
        assertEquals("Downtown", text(account.findViewById(R.id.club_name)));
        assertEquals(server.baseUrl() + "/thumb/club/downtown.png",
                ((ImageRequest) account.findViewById(R.id.club_icon).getTag(R.id.image_request)).url);
        assertEquals(new PorterDuffColorFilter(Color.parseColor("#00695C"), PorterDuff.Mode.SRC_IN),
                account.findViewById(R.id.club_icon_background).getBackground().getColorFilter());
        // Tapping the card opens the club info page.
        account.findViewById(R.id.container).performClick();
        assertEquals(action("CLUB_INFO"), next().getAction());
    }

    @Test
    public void devicesCardOpensTheOverviewWhereSwitchAndButtonsConnectSyncAndOpenSettings() throws Exception {
        // With no connection enabled the card shows its empty text, and its action opens the
        // devices overview.
        assertEquals("No devices or apps connected yet.", text(account.findViewById(R.id.card_empty_text)));
        open(account.findViewById(R.id.card_empty_action));
        // Row 1 shows its subtitle and has no right button.
        assertEquals("Imports your steps and workouts", text(row(1, R.id.connection_subtitle)));
        assertEquals(View.GONE, row(1, R.id.connection_right_button).getVisibility());
        assertEquals("Connect", text(row(0, R.id.connection_left_button)));
        // Before the switch is on, row 0's right button has the disabled colour and tapping its
        // container starts nothing.
        assertEquals(ContextCompat.getColor(screen, R.color.button_text_disabled),
                ((TextView) row(0, R.id.connection_right_button)).getCurrentTextColor());
        row(0, R.id.connection_right_button_container).performClick();
        assertEquals(null, next());

        ((CompoundButton) row(0, R.id.connection_switch)).setChecked(true);
        assertEquals("", text(row(0, R.id.connection_updated_at)));
        assertEquals("Sync now", text(row(0, R.id.connection_left_button)));
        assertEquals(ContextCompat.getColor(screen, R.color.colorPrimary),
                ((TextView) row(0, R.id.connection_right_button)).getCurrentTextColor());
        row(0, R.id.connection_left_button).performClick();
        // Syncing sets the label at once, here 0 seconds ago.
        assertEquals("Last synced 0 seconds ago", text(row(0, R.id.connection_updated_at)));
        row(0, R.id.connection_right_button_container).performClick();
        Intent settings = next();
        assertEquals(action("CONNECTION_SETTINGS"), settings.getAction());
        // The settings intent names the connection of row 0, body_scale.
        assertEquals("body_scale", settings.getStringExtra("connection"));
        row(0, R.id.connection_info).performClick();
        // Tapping the info view brings the left button back to Connect.
        assertEquals("Connect", text(row(0, R.id.connection_left_button)));
    }

    @Test
    public void devicesCardListsTheConnectionsAndTheOverviewsLastSyncLabelTicks() throws Exception {
        // Enables the activity tracker with a last sync five seconds ago; pausing and resuming the
        // home screen makes the account tab show it.
        prefs.putBoolean("connection.activity_tracker.enabled", true);
        prefs.putLong("connection.activity_tracker.last_sync", System.currentTimeMillis() - 5000);
        home.pause().resume();
        AppTestSupport.settle();
        // The connection list takes the place of the empty card.
        assertEquals(View.GONE, account.findViewById(R.id.card_empty).getVisibility());
        RecyclerView list = account.findViewById(R.id.list);
        assertEquals("Activity tracker", text(list.getChildAt(0).findViewById(R.id.connection_name)));
        open(account.findViewById(R.id.card_header_action));
        String label = text(row(1, R.id.connection_updated_at));
        // The label counts whole seconds, so after 1.5 s of real time and a settle it has to read
        // differently; it updates by itself while shown.
        assertTrue(label, label.matches("Last synced \\d+ seconds ago"));
        Thread.sleep(1500);
        AppTestSupport.settle();
        assertNotEquals(label, text(row(1, R.id.connection_updated_at)));
    }
}
