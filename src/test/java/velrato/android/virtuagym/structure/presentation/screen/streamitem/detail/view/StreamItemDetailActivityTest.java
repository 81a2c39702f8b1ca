/*
 * Robolectric tests of the stream item detail screen, run against a StubServer seeded from
 * stubs/server/data.json with user 1 logged in. The screen is opened either by message id 11 or
 * with a whole item handed in as a StreamItemEntity. Row 0 of mRecyclerView is the item and later
 * rows are its comments. send() types, clicks and settles. comments() reads the server's stored
 * comment arrays, both to check what was posted and to change what the next load returns.
 */
package velrato.android.virtuagym.structure.presentation.screen.streamitem.detail.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

import platform.StubServer;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import velrato.android.common.CommonApplication;
import velrato.android.common.structure.domain.model.message.MessageModel;
import velrato.android.common.structure.presentation.image.ImageRequest;
import velrato.android.virtuagym.AppTestSupport;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.widget.stream.model.StreamItemEntity;

@RunWith(RobolectricTestRunner.class)
public class StreamItemDetailActivityTest {

    private StubServer server;
    /**
     * Set by open(), or directly by the pause test, which drives the activity's lifecycle itself.
     */
    private StreamItemDetailActivity activity;

    @Before
    public void setUp() throws Exception {
        // The stub data is read relative to the working directory in which the tests run.
        server = AppTestSupport.startServer(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), "UTF-8"));
        AppTestSupport.logIn(1);
    }

    @After
    public void tearDown() {
        // RxJavaHooks.reset restores RxJava's default hooks, so a scheduler override made during a
        // test does not carry over into the next test.
        RxJavaHooks.reset();
        server.stop();
    }

    /**
     * Settling after setup lets the initial load complete before any assertion reads rows.
     */
    private void open(Intent intent) {
        activity = Robolectric.buildActivity(StreamItemDetailActivity.class, intent).setup().get();
        AppTestSupport.settle();
    }

    private void openMessage() {
        open(StreamItemDetailActivity.createIntent(RuntimeEnvironment.getApplication(), 11));
    }

    /** Opens a social update handed in whole, with a text that differs from the server's. */
    private void openSocialUpdate(int id) {
        MessageModel update = new MessageModel();
        update.id = id;
        update.text = "Handed in";
        open(StreamItemDetailActivity.createIntent(RuntimeEnvironment.getApplication(), new StreamItemEntity(update)));
    }

    private View row(int position) {
        // findViewByPosition returns null for a position that is not laid out, so callers ask only
        // for rows on screen.
        return activity.mRecyclerView.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String imageUrl(View row) {
        return ((ImageRequest) row.findViewById(R.id.image).getTag(R.id.image_request)).url;
    }

    /**
     * Returns the server's own comment array for the item with that id in the named list. Tests
     * edit it in place so that the next request sees the change.
     */
    private JsonArray comments(String list, int id) {
        return server.find(list, "id", id).getAsJsonArray("comments");
    }

    /**
     * The click sends whatever is in the input, and settle waits for the request and the list
     * update.
     */
    private void send(String comment) {
        activity.mSendCommentInput.setText(comment);
        activity.mSendCommentButton.performClick();
        AppTestSupport.settle();
    }

    @Test
    public void messageByIdShowsItemAndCommentsAndRefreshReloads() throws Exception {
        openMessage();
        // Two rows: the message and its single stored comment.
        assertEquals(2, activity.mRecyclerView.getAdapter().getItemCount());
        assertEquals("Spinning class moved to 7 pm tonight.", text(row(0), R.id.text));
        assertEquals("Ben Okafor", text(row(0), R.id.username));
        View comment = row(1);
        assertTrue(imageUrl(comment).endsWith("/activitystream/icon_xl/carla.jpg"));
        assertEquals("Carla Duarte", text(comment, R.id.username));
        assertFalse(text(comment, R.id.time).isEmpty());
        assertEquals("Thanks, see you there!", text(comment, R.id.comment));

        // The first comment is deep-copied so that the added one keeps its author fields and only
        // its text differs.
        JsonObject added = comments("messages", 11).get(0).getAsJsonObject().deepCopy();
        added.addProperty("text", "Added meanwhile");
        comments("messages", 11).add(added);
        // Refreshing is set to true first, so the final assertion can show that the reload
        // switched it off.
        activity.mSwipeRefreshLayout.setRefreshing(true);
        // SwipeRefreshLayout offers no public way to fire its listener, so the private mListener
        // field is read by reflection and onRefresh is called as a pull gesture would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.mSwipeRefreshLayout)).onRefresh();
        AppTestSupport.settle();
        assertEquals("Added meanwhile", text(row(2), R.id.comment));
        assertFalse(activity.mSwipeRefreshLayout.isRefreshing());
    }

    @Test
    public void itemHandedInShowsWithoutLoadingAndTakesSocialUpdateComments() {
        // The handed-in update is shown as given, so there is one row and its text is "Handed in"
        // instead of the server's text.
        openSocialUpdate(21);
        assertEquals(1, activity.mRecyclerView.getAdapter().getItemCount());
        assertEquals("Handed in", text(row(0), R.id.text));

        send("Well done");
        // The comment is stored under social_updates 21, and message 11 still has only its one
        // comment. The post goes to the list that matches the item's type.
        assertEquals("Well done", comments("social_updates", 21).get(0).getAsJsonObject().get("text").getAsString());
        assertEquals(1, comments("messages", 11).size());
        assertEquals("Well done", text(row(1), R.id.comment));
        assertEquals("Anna Berg", text(row(1), R.id.username));
        assertEquals("", activity.mSendCommentInput.getText().toString());
    }

    @Test
    public void postedCommentShowsAtTheEndAndIsScrolledTo() {
        // Twenty copies of the first comment make 21 stored comments. After sending, there are 22
        // comments plus the item, so 23 rows, and the last visible position 22 shows that the list
        // scrolled to the new comment.
        JsonArray comments = comments("messages", 11);
        for (int i = 0; i < 20; i++) {
            comments.add(comments.get(0).deepCopy());
        }
        openMessage();
        send("See you");
        assertEquals(22, comments.size());
        assertEquals(23, activity.mRecyclerView.getAdapter().getItemCount());
        assertEquals(22, ((LinearLayoutManager) activity.mRecyclerView.getLayoutManager()).findLastVisibleItemPosition());
        assertEquals("See you", text(row(22), R.id.comment));
        assertEquals("", activity.mSendCommentInput.getText().toString());
        assertTrue(activity.mSendCommentButton.isClickable());
    }

    @Test
    public void loadingAndSendingGoOnThroughABriefPause() {
        // holdIo keeps IO work pending until release. Pausing and resuming the activity while the
        // load is held checks that the result still reaches the screen.
        TestScheduler io = AppTestSupport.holdIo();
        ActivityController<StreamItemDetailActivity> controller = Robolectric.buildActivity(StreamItemDetailActivity.class,
                StreamItemDetailActivity.createIntent(RuntimeEnvironment.getApplication(), 11)).setup();
        activity = controller.get();
        controller.pause().resume();
        AppTestSupport.release(io);
        assertEquals("Spinning class moved to 7 pm tonight.", text(row(0), R.id.text));

        io = AppTestSupport.holdIo();
        activity.mSendCommentInput.setText("Back soon");
        activity.mSendCommentButton.performClick();
        // A full stop and restart while the send is held. The comment must still appear in row 2,
        // after the item and the existing comment, and the button must be clickable again.
        controller.pause().stop().restart().start().resume();
        AppTestSupport.release(io);
        assertEquals("Back soon", text(row(2), R.id.comment));
        assertTrue(activity.mSendCommentButton.isClickable());
    }

    @Test
    public void emptyInputSendsNothing() {
        openMessage();
        // An empty input leaves the server's comment count at one and raises no toast.
        send("");
        assertEquals(1, comments("messages", 11).size());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void failedSendShowsErrorAndEnablesTheButton() {
        // Commenting on update 99 is expected to fail. The failure shows the error toast,
        // re-enables the button and keeps the typed text for another try.
        openSocialUpdate(99);
        send("Hello?");
        assertEquals(activity.getString(R.string.social_error_cant_comment), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.mSendCommentButton.isClickable());
        assertEquals("Hello?", activity.mSendCommentInput.getText().toString());
    }

    @Test
    public void authorOpensProfileUnlessUserOrClubDisablesIt() {
        openMessage();
        // Both the author's avatar and name open the profile of the comment's author, user 3.
        for (int id : new int[] {R.id.image, R.id.username}) {
            row(1).findViewById(id).performClick();
            Intent profile = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(activity.getPackageName() + ".action.OPEN_USER_PROFILE", profile.getAction());
            assertEquals(3, profile.getIntExtra("user_id", 0));
        }
        // Each setting is switched off again after its check, so the other setting is tested on
        // its own.
        for (String setting : new String[] {"user.profile_navigation_disabled", "primary_club.profile_navigation_disabled"}) {
            CommonApplication.prefs.putBoolean(setting, true);
            openMessage();
            assertFalse(row(1).findViewById(R.id.image).isClickable());
            assertFalse(row(1).findViewById(R.id.username).isClickable());
            CommonApplication.prefs.putBoolean(setting, false);
        }
    }
}
