/*
 * Checks the coach home screen under Robolectric, backed by a StubServer that serves a fixed
 * clients JSON document and by the app's real database. setUp logs in user 1 and stores coach,
 * primary-club and schedule preferences; tests may override them before start builds the activity
 * and settles its first sync. Helpers find pages by fragment type, read row texts, and type search
 * queries one letter at a time. tearDown dereferences both home and server, so each test must call
 * start. The tall h1000dp screen matters because rows() reads only the list children that are laid
 * out.
 */
package velrato.android.virtuagym.structure.presentation.screen.coach.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import platform.StubServer;
import velrato.android.common.CommonApplication;
import velrato.android.common.structure.data.preferences.PreferenceStore;
import velrato.android.common.structure.injection.CommonInjector;
import velrato.android.common.structure.presentation.image.ImageRequest;
import velrato.android.virtuagym.AppTestSupport;
import velrato.android.virtuagym.club.ui.clubSchedule.ClubWebSchedule;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.domain.db.coach.client.ClientRepository;
import velrato.android.virtuagym.structure.presentation.screen.coach.client.add.view.AddClientScreen;
import velrato.android.virtuagym.structure.presentation.screen.coach.home.clients.view.CoachClientListFragment;
import velrato.android.virtuagym.structure.presentation.screen.coach.home.moreoptions.view.CoachHomeAccountFragment;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class CoachHomeActivityTest {

    /**
     * Prefix of the intent actions that the home screen fires; tests append the destination name,
     * e.g. ACTION + "SETTINGS".
     */
    private static final String ACTION = "velrato.android.virtuagym.pro.contrefitness.action.OPEN_";
    private final PreferenceStore prefs = CommonApplication.prefs;
    private StubServer server;
    private ActivityController<CoachHomeActivity> home;

    @Before
    public void setUp() {
        // Preferences are written before any activity exists, so start picks them up; individual
        // tests change them before calling start.
        AppTestSupport.logIn(1);
        prefs.putBoolean("user.is_coach", true);
        prefs.putInt(PreferenceStore.KEY_PRIMARY_CLUB_ID, 3);
        prefs.putBoolean("primary_club.has_schedule", true);
    }

    @After
    public void tearDown() {
        // Pausing comes first because a pause starts a sync with the stub server, which is only
        // stopped afterwards.
        home.pause();
        server.stop();
    }

    private CoachHomeActivity start(String... clients) throws Exception {
        // With no clients, String.join yields {"clients":[]}, which serves the empty-list case.
        server = AppTestSupport.startServer("{\"clients\":[" + String.join(",", clients) + "]}");
        home = Robolectric.buildActivity(CoachHomeActivity.class).setup();
        AppTestSupport.settle();
        return home.get();
    }

    private static String client(int id, String first, String last, boolean pro) {
        // The avatar name is the first name plus ".jpg", so Anna gets "Anna.jpg", as checked in
        // the avatar URL test; coachId 1 matches the logged-in user.
        return "{\"id\":" + id + ",\"coachId\":1,\"firstName\":\"" + first + "\",\"lastName\":\"" + last
                + "\",\"isPro\":" + pro + ",\"avatar\":\"" + first + ".jpg\"}";
    }

    private View page(Class<? extends Fragment> type) {
        for (Fragment fragment : home.get().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        // Fails the test outright when no fragment of the requested type is attached.
        throw new AssertionError(type + " not shown");
    }

    private RecyclerView clientList() {
        return page(CoachClientListFragment.class).findViewById(R.id.coach_client_list);
    }

    private static List<String> rows(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // A textId of 0 means the row view itself is the TextView, as in the account menu;
            // only laid-out children are read.
            View row = textId == 0 ? list.getChildAt(i) : list.getChildAt(i).findViewById(textId);
            texts.add(((TextView) row).getText().toString());
        }
        return texts;
    }

    private String noContentText() {
        View noContent = page(CoachClientListFragment.class).findViewById(R.id.no_content);
        assertEquals(View.VISIBLE, noContent.getVisibility());
        assertEquals(View.GONE, clientList().getVisibility());
        // The message text is the no-content view's second child.
        return ((TextView) ((android.view.ViewGroup) noContent).getChildAt(1)).getText().toString();
    }

    private MenuItem searchItem() {
        return ((Toolbar) page(CoachClientListFragment.class).findViewById(R.id.toolbar)).getMenu().findItem(R.id.search);
    }

    /** Types the query into the search field a letter at a time. */
    private void search(String query) {
        for (int i = 1; i <= query.length(); i++) {
            ((SearchView) searchItem().getActionView()).setQuery(query.substring(0, i), false);
            // Settling after each letter lets the reload for every partial query finish, the way
            // real typing would.
            AppTestSupport.settle();
        }
    }

    private Intent next() {
        return shadowOf(home.get()).getNextStartedActivity();
    }

    @Test
    public void showsThreeTabsWithScheduleAndTappingATabShowsItsPage() throws Exception {
        CoachHomeActivity activity = start();
        assertEquals(3, activity.mBottomNavigation.getItemsCount());
        assertEquals("Schedule", activity.mBottomNavigation.getItem(1).getTitle(activity));
        // Tab position 2 is Account when the schedule tab is present; tapping it switches the
        // pager and the action-bar title.
        activity.mBottomNavigation.getViewAtPosition(2).performClick();
        assertEquals(2, activity.mPager.getCurrentItem());
        assertEquals("Account", activity.getSupportActionBar().getTitle());
        activity.mBottomNavigation.getViewAtPosition(0).performClick();
        AppTestSupport.settle();
        assertEquals(0, activity.mPager.getCurrentItem());
        assertEquals("Clients", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void showsTwoTabsWithoutSchedule() throws Exception {
        // Turning the schedule flag off leaves two tabs, so Account moves to position 1.
        prefs.putBoolean("primary_club.has_schedule", false);
        CoachHomeActivity activity = start();
        assertEquals(2, activity.mBottomNavigation.getItemsCount());
        assertEquals("Account", activity.mBottomNavigation.getItem(1).getTitle(activity));
    }

    @Test
    public void scheduleTabShowsThePrimaryClubsSchedulePage() throws Exception {
        CoachHomeActivity activity = start();
        // The schedule page URL is the web_url resource plus the primary club id 3 stored in
        // setUp.
        assertEquals(activity.getString(R.string.web_url) + "/fitness/club/3/schedule",
                shadowOf((WebView) page(ClubWebSchedule.class)).getLastLoadedUrl());
    }

    @Test
    public void pausingSyncsWithTheServer() throws Exception {
        start(client(11, "Anna", "Berg", true));
        // Client 12 is added on the server after the first sync, so only a second sync can bring
        // it into the database.
        server.list("clients").add(new JsonParser().parse(client(12, "Ben", "Carter", false)));
        home.pause();
        AppTestSupport.settle();
        home.resume();
        // The database count reaching 2 after pause shows that pausing ran a sync against the
        // server.
        assertEquals(2, (int) new ClientRepository(CommonInjector.applicationComponent.databaseHelper())
                .sumCoachClients().toBlocking().first());
    }

    @Test
    public void showsSyncedClientsWithCountAvatarAndProMarks() throws Exception {
        // The server sends Ben before Anna and includes a client of coach 2; the list shows only
        // this coach's two clients, in alphabetical order.
        start(client(12, "Ben", "Carter", false), client(11, "Anna", "Berg", true),
                "{\"id\":20,\"coachId\":2,\"firstName\":\"Other\",\"lastName\":\"Coach\"}");
        RecyclerView list = clientList();
        assertEquals(Arrays.asList("Anna Berg", "Ben Carter"), rows(list, R.id.coach_client_name));
        Toolbar toolbar = page(CoachClientListFragment.class).findViewById(R.id.toolbar);
        // The toolbar title carries the synced client count.
        assertEquals("Clients (2)", toolbar.getTitle());
        ImageRequest avatar = (ImageRequest) list.getChildAt(0).findViewById(R.id.member_picture).getTag(R.id.image_request);
        // The avatar URL is the server base plus /userpic/l/ plus the avatar file name, loaded
        // with a circle crop.
        assertEquals(server.baseUrl() + "/userpic/l/Anna.jpg", avatar.url);
        assertTrue(avatar.circleCrop);
        // Only the pro client (Anna) shows both the badge and the circle.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.pro_badge).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.pro_circle).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.pro_badge).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.pro_circle).getVisibility());
    }

    @Test
    public void searchOpenedByTheButtonStaysOpenWhileTypingFiltersByNameAndShowsNoResults() throws Exception {
        start(client(11, "Anna", "Berg", true), client(12, "Ben", "Carter", false));
        page(CoachClientListFragment.class).findViewById(R.id.fab).performClick();
        AppTestSupport.settle();
        // "a ber" matches "Anna Berg" across first and last name, so the query is matched against
        // the full name.
        search("a ber");
        assertTrue(searchItem().isActionViewExpanded());
        assertEquals("a ber", ((SearchView) searchItem().getActionView()).getQuery().toString());
        assertEquals(Arrays.asList("Anna Berg"), rows(clientList(), R.id.coach_client_name));
        assertEquals("Search", ((SearchView) searchItem().getActionView()).getQueryHint());
        // Typing "zz" replaces the previous query, and since it matches no client, the empty-state
        // message shows.
        search("zz");
        assertEquals(home.get().getString(R.string.no_content_coach_clients), noContentText());
        CommonInjector.applicationComponent.databaseHelper().getWritableDatabase()
                .execSQL("INSERT INTO coach_clients (id, first_name, last_name) VALUES (13, 'Cleo', 'Dunn')");
        searchItem().collapseActionView();
        AppTestSupport.settle();
        // Collapsing the search reloads from the database, so the title counts the directly
        // inserted client too: 3.
        assertEquals("Clients (3)", ((Toolbar) page(CoachClientListFragment.class).findViewById(R.id.toolbar)).getTitle());
    }

    @Test
    public void noClientsShowsAddClientState() throws Exception {
        start();
        // With no clients at all, the empty state shows the add-client text rather than the
        // no-results text.
        assertEquals(home.get().getString(R.string.coach_no_clients_add_button), noContentText());
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPage() throws Exception {
        String[] clients = new String[35];
        for (int i = 0; i < clients.length; i++) {
            // Names run ClientAa..ClientBi (i=0 gives "ClientAa", i=26 "ClientBa", i=34
            // "ClientBi"), so alphabetical order matches creation order.
            clients[i] = client(100 + i, "Client" + (char) ('A' + i / 26) + (char) ('a' + i % 26), "X", false);
        }
        start(clients);
        RecyclerView list = clientList();
        // The first page holds 30 of the 35 clients; scrolling appends the remaining 5.
        assertEquals(30, list.getAdapter().getItemCount());
        list.scrollBy(0, 200);
        AppTestSupport.settle();
        assertEquals(35, list.getAdapter().getItemCount());
    }

    @Test
    public void tappingAClientOpensItsDetail() throws Exception {
        start(client(11, "Anna", "Berg", true));
        clientList().getChildAt(0).performClick();
        Intent detail = next();
        assertEquals(ACTION + "CLIENT_DETAIL", detail.getAction());
        // The detail intent carries the tapped client's server id, 11, as the client_id extra.
        assertEquals(11L, detail.getLongExtra("client_id", 0));
    }

    @Test
    public void addedClientReachesTheServerAndTheListAfterTheNextSync() throws Exception {
        // The add-client menu only opens the form when this permission flag is set.
        prefs.putBoolean("permission.CREATE_MEMBER", true);
        CoachHomeActivity activity = start(client(11, "Anna", "Berg", true));
        shadowOf(activity).clickMenuItem(R.id.add_client);
        AddClientScreen screen = Robolectric.buildActivity(AddClientScreen.class, next()).setup().get();
        ((EditText) screen.findViewById(R.id.first_name)).setText("Zoe");
        ((EditText) screen.findViewById(R.id.last_name)).setText("Young");
        screen.findViewById(R.id.save).performClick();
        AppTestSupport.settle();
        assertTrue(screen.isFinishing());
        // Saving posts the new client to the stub server, which now holds two clients.
        assertEquals(2, server.list("clients").size());
        // The new client reaches the list only after the pause/resume sync brings it back from the
        // server.
        home.pause().resume();
        AppTestSupport.settle();
        assertEquals(Arrays.asList("Anna Berg", "Zoe Young"), rows(clientList(), R.id.coach_client_name));
    }

    @Test
    public void addClientThatTheServerRefusesKeepsTheScreen() throws Exception {
        start();
        // Stopping the server before saving makes the add request fail.
        server.stop();
        AddClientScreen screen = Robolectric.buildActivity(AddClientScreen.class).setup().get();
        screen.findViewById(R.id.save).performClick();
        AppTestSupport.settle();
        assertFalse(screen.isFinishing());
        // On failure the screen stays open and shows the add_client_failed toast.
        assertEquals(screen.getString(R.string.add_client_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addClientWithoutPermissionWarns() throws Exception {
        CoachHomeActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.add_client);
        AppTestSupport.settle();
        // Without the permission flag, the menu tap starts no screen and shows a snackbar warning
        // instead.
        assertEquals(null, next());
        assertEquals(activity.getString(R.string.permission_wanring_add_client),
                ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString());
    }

    @Test
    public void accountTabShowsTheCoachAndTheCoachMenu() throws Exception {
        prefs.putString("user.display_name", "Sam Coach");
        prefs.putString("primary_club.name", "Downtown");
        prefs.putBoolean("feature.enable_devices", true);
        start();
        View account = page(CoachHomeAccountFragment.class);
        // The coach's picture URL is built from the server base and the user id 1.
        assertEquals(server.baseUrl() + "/thumb/userpic/l/1",
                ((ImageRequest) account.findViewById(R.id.image).getTag(R.id.image_request)).url);
        assertEquals("Sam Coach", ((TextView) account.findViewById(R.id.name)).getText().toString());
        assertEquals("Downtown", ((TextView) account.findViewById(R.id.club)).getText().toString());
        // Devices appears because its feature flag is set here.
        assertEquals(Arrays.asList("Fitness app", "Club info", "Devices", "Send feedback", "Settings"),
                rows((RecyclerView) account.findViewById(R.id.menu), 0));
    }

    @Test
    public void accountTabShowsAMemberTheMenuOfTheirFeatures() throws Exception {
        prefs.putBoolean("user.is_coach", false);
        prefs.putBoolean("feature.enable_calendar", true);
        prefs.putBoolean("feature.enable_workouts", true);
        start();
        // With is_coach off, the same tab lists member entries; Calendar and Workouts appear
        // because their feature flags are set here.
        assertEquals(Arrays.asList("Home", "Calendar", "Workouts", "Club info", "Club schedule", "Become Pro", "Devices"),
                rows((RecyclerView) page(CoachHomeAccountFragment.class).findViewById(R.id.menu), 0));
    }

    @Test
    public void accountMenuTapsOpenTheirDestinations() throws Exception {
        prefs.putBoolean("feature.enable_devices", true);
        start();
        RecyclerView menu = page(CoachHomeAccountFragment.class).findViewById(R.id.menu);
        menu.getChildAt(0).performClick();
        // Menu positions follow the order checked in accountTabShowsTheCoachAndTheCoachMenu; the
        // first entry opens a store link rather than an action.
        assertEquals("market://details?id=com.example.fitnessclient", next().getDataString());
        menu.getChildAt(1).performClick();
        assertEquals(ACTION + "CLUB_INFO", next().getAction());
        menu.getChildAt(2).performClick();
        assertEquals(ACTION + "MY_DEVICES", next().getAction());
        menu.getChildAt(3).performClick();
        Intent mail = next();
        assertEquals("mailto:support@app.example", mail.getDataString());
        assertEquals("Coaching app feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The feedback mail body ends with the logged-in user id, 1.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nUser: 1"));
        menu.getChildAt(4).performClick();
        assertEquals(ACTION + "SETTINGS", next().getAction());
    }
}
