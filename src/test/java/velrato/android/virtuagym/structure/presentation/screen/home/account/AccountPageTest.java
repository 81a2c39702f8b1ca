package velrato.android.virtuagym.structure.presentation.screen.home.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import platform.StubServer;
import velrato.android.common.CommonApplication;
import velrato.android.common.structure.data.preferences.PreferenceStore;
import velrato.android.common.structure.presentation.image.ImageRequest;
import velrato.android.virtuagym.AppTestSupport;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.screen.coach.home.moreoptions.view.CoachHomeAccountFragment;
import velrato.android.virtuagym.structure.presentation.screen.coach.home.view.CoachHomeActivity;
import velrato.android.virtuagym.structure.presentation.screen.connectionoverview.base.view.ConnectionOverviewActivity;
import velrato.android.virtuagym.structure.presentation.screen.home.page.community.view.HomeCommunityActivity;
import velrato.android.virtuagym.structure.presentation.screen.nutrition.history.view.NutritionHistoryActivity;

/** The account tab of the home screen with the club and devices cards and the menu entries of this area. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class AccountPageTest {

    private final PreferenceStore prefs = CommonApplication.prefs;
    private StubServer server;
    private ActivityController<CoachHomeActivity> home;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.logIn(1);
        prefs.putInt(PreferenceStore.KEY_PRIMARY_CLUB_ID, 3);
        server = AppTestSupport.startServer("{}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private View start() {
        home = Robolectric.buildActivity(CoachHomeActivity.class).setup();
        AppTestSupport.settle();
        for (Fragment fragment : home.get().getFragments2()) {
            if (fragment instanceof CoachHomeAccountFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no account tab");
    }

    private String next() {
        return shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void clubCardShowsThePrimaryClubAndOpensItsInfo() {
        prefs.putString("primary_club.name", "Downtown");
        prefs.putString("primary_club.opening_hours", "Mon-Fri 6-22");
        prefs.putString("primary_club.icon", "downtown.png");
        prefs.putString("primary_club.color", "#00695C");
        View account = start();
        assertEquals("Downtown", text(account.findViewById(R.id.club_name)));
        assertEquals("Mon-Fri 6-22", text(account.findViewById(R.id.club_opening_hours)));
        assertEquals(server.baseUrl() + "/thumb/club/downtown.png",
                ((ImageRequest) account.findViewById(R.id.club_icon).getTag(R.id.image_request)).url);
        assertEquals(new PorterDuffColorFilter(Color.parseColor("#00695C"), PorterDuff.Mode.SRC_IN),
                account.findViewById(R.id.club_icon_background).getBackground().getColorFilter());
        account.findViewById(R.id.container).performClick();
        assertEquals(home.get().getPackageName() + ".action.OPEN_CLUB_INFO",
                shadowOf(home.get()).getNextStartedActivity().getAction());
    }

    @Test
    public void clubCardIsHiddenWithoutAPrimaryClub() {
        prefs.remove(PreferenceStore.KEY_PRIMARY_CLUB_ID);
        assertEquals(View.GONE, start().findViewById(R.id.account_club).getVisibility());
    }

    @Test
    public void devicesCardShowsTheEmptyStateUntilAConnectionIsMadeAndOpensTheOverview() {
        View account = start();
        assertEquals("My devices", text(account.findViewById(R.id.card_title)));
        assertEquals("No devices or apps connected yet.", text(account.findViewById(R.id.card_empty_text)));
        account.findViewById(R.id.card_empty_action).performClick();
        assertEquals(ConnectionOverviewActivity.class.getName(), next());

        prefs.putBoolean("connection.activity_tracker.enabled", true);
        home.pause().resume();
        AppTestSupport.settle();
        assertEquals(View.GONE, account.findViewById(R.id.card_empty).getVisibility());
        RecyclerView list = account.findViewById(R.id.list);
        assertEquals(1, list.getChildCount());
        assertEquals("Activity tracker", text(list.getChildAt(0).findViewById(R.id.connection_name)));
        list.getChildAt(0).performClick();
        assertEquals(ConnectionOverviewActivity.class.getName(), next());
        account.findViewById(R.id.card_header_action).performClick();
        assertEquals(ConnectionOverviewActivity.class.getName(), next());
    }

    @Test
    public void homeAndNutritionMenuEntriesOpenTheirScreens() {
        prefs.putBoolean("feature.enable_nutrition", true);
        RecyclerView menu = start().findViewById(R.id.menu);
        assertEquals("Home", text(menu.getChildAt(0)));
        menu.getChildAt(0).performClick();
        assertEquals(HomeCommunityActivity.class.getName(), next());
        assertEquals("Nutrition", text(menu.getChildAt(2)));
        menu.getChildAt(2).performClick();
        assertEquals(NutritionHistoryActivity.class.getName(), next());
    }
}
