/*
 * Robolectric tests of the user list screens: message and social update likers, user likers,
 * followers and followings, which all extend UsersListActivity. open() builds whichever subclass
 * the intent names and settles. The server holds either the shared stub data or generated data
 * from startServerWithLikers. rowNames flattens the rows on screen into "Name (online)" text, so
 * one string comparison covers names, order and online markers.
 */
package velrato.android.virtuagym.structure.presentation.screen.userlist.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.nio.file.Files;
import java.nio.file.Paths;

import platform.StubServer;
import velrato.android.common.structure.presentation.image.ImageRequest;
import velrato.android.virtuagym.AppTestSupport;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.screen.followers.view.UserFollowersActivity;
import velrato.android.virtuagym.structure.presentation.screen.following.view.UserFollowingsActivity;
import velrato.android.virtuagym.structure.presentation.screen.likers.stream.view.StreamItemLikersActivity;
import velrato.android.virtuagym.structure.presentation.screen.likers.user.view.UserLikersActivity;

@RunWith(RobolectricTestRunner.class)
public class UsersListActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The activity class is taken from the intent's component. asSubclass throws
     * ClassCastException if that class is not a UsersListActivity.
     */
    private UsersListActivity open(Intent intent) throws Exception {
        UsersListActivity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(UsersListActivity.class), intent)
                .setup().get();
        AppTestSupport.settle();
        return activity;
    }

    private void startServer() throws Exception {
        server = AppTestSupport.startServer(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), "UTF-8"));
    }

    /** Data with users 1 to count, all liking group 5, following nobody. */
    private void startServerWithLikers(int count) throws Exception {
        StringBuilder users = new StringBuilder();
        StringBuilder ids = new StringBuilder();
        for (int id = 1; id <= count; id++) {
            users.append(id > 1 ? "," : "").append("{\"id\":").append(id).append(",\"name\":\"User ").append(id)
                    .append("\",\"avatarId\":\"u").append(id).append(".jpg\",\"followingIds\":[]}");
            ids.append(id > 1 ? "," : "").append(id);
        }
        server = AppTestSupport.startServer("{\"users\":[" + users + "],\"groups\":[{\"id\":5,\"likerIds\":[" + ids + "]}]}");
    }

    /**
     * Only children currently laid out in the RecyclerView are read, not every adapter item.
     */
    private static String rowNames(UsersListActivity activity) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < activity.mRecyclerView.getChildCount(); i++) {
            View row = activity.mRecyclerView.getChildAt(i);
            names.append(i > 0 ? ", " : "").append(((TextView) row.findViewById(R.id.username)).getText())
                    .append(row.findViewById(R.id.online_circle).getVisibility() == View.VISIBLE ? " (online)" : "");
        }
        return names.toString();
    }

    @Test
    public void eachScreenShowsItsTitleAndUsers() throws Exception {
        startServer();
        // Each entry holds the intent, the expected toolbar title and the expected rowNames text.
        Object[][] screens = {
                {StreamItemLikersActivity.createMessageIntent(context, 11), "People that like this", "Anna Berg (online), Carla Duarte (online)"},
                {StreamItemLikersActivity.createSocialUpdateIntent(context, 21), "People that like this", "Anna Berg (online)"},
                {UserLikersActivity.createIntent(context, 5), "Likes", "Ben Okafor, Carla Duarte (online)"},
                {UserFollowersActivity.newIntent(context, 2), "Followers", "Anna Berg (online), Carla Duarte (online)"},
                {UserFollowingsActivity.newIntent(context, 2), "Following", "Anna Berg (online)"}};
        for (Object[] screen : screens) {
            UsersListActivity activity = open((Intent) screen[0]);
            assertEquals(screen[1], activity.mToolbar.getTitle());
            assertEquals(screen[2], rowNames(activity));
            assertEquals(View.GONE, activity.mNoContentView.getVisibility());
        }
    }

    @Test
    public void rowShowsAvatarAndTapOpensProfile() throws Exception {
        startServer();
        UsersListActivity activity = open(UserFollowingsActivity.newIntent(context, 1));
        // Child 1 is the second row on screen; its user is expected to be 3, with avatar
        // carla.jpg.
        View row = activity.mRecyclerView.getChildAt(1);
        assertTrue(((ImageRequest) row.findViewById(R.id.image).getTag(R.id.image_request)).url
                .endsWith("/clubmemberships/s/carla.jpg"));
        row.findViewById(R.id.root).performClick();
        Intent profile = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(context.getPackageName() + ".action.OPEN_USER_PROFILE", profile.getAction());
        assertEquals(3, profile.getIntExtra("user_id", 0));
    }

    @Test
    public void endOfListLoadsNextPage() throws Exception {
        startServerWithLikers(25);
        UsersListActivity activity = open(UserLikersActivity.createIntent(context, 5));
        // With 25 likers, the first page holds 20. Scrolling 3000 pixels reaches the end of the
        // list, which loads the remaining 5.
        assertEquals(20, activity.mRecyclerView.getAdapter().getItemCount());
        activity.mRecyclerView.scrollBy(0, 3000);
        AppTestSupport.settle();
        assertEquals(25, activity.mRecyclerView.getAdapter().getItemCount());
    }

    @Test
    public void noUsersShowsEmptyText() throws Exception {
        startServerWithLikers(1);
        Object[][] screens = {
                {UserFollowersActivity.newIntent(context, 1), R.string.user_followers_no_content},
                {StreamItemLikersActivity.createMessageIntent(context, 11), R.string.likers_no_content}};
        // The generated data has no messages, so message 11 is added with no likers. User 1 has no
        // followers because every generated user follows nobody.
        server.data.add("messages", new com.google.gson.JsonParser().parse("[{\"id\":11,\"likerIds\":[]}]"));
        for (Object[] screen : screens) {
            UsersListActivity activity = open((Intent) screen[0]);
            assertEquals(View.VISIBLE, activity.mNoContentView.getVisibility());
            assertEquals(context.getString((Integer) screen[1]), activity.mNoContentView.text.getText().toString());
            assertEquals(View.GONE, activity.mRecyclerView.getVisibility());
        }
    }
}
