/*
 * Drives the group detail screen under Robolectric against a stub server seeded from
 * stubs/server/data.json, checking title, cover, header, message rows, floating button and menu
 * for members, admins and outsiders. Each test calls open with a group and a user, which logs in,
 * builds the activity through its full lifecycle and settles pending work. The helpers then read
 * the list through the activity's recycler view, with position 0 as the header when it is shown.
 * Tests change the server's JSON through group and addMessage, and those changes show on the
 * screen's next load, so they must come before open or before a reload. tearDown resets the Rx
 * hooks, pauses the controller and stops the server, so every test has to call open.
 */
package velrato.android.virtuagym.structure.presentation.screen.group.detail.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.view.menu.MenuBuilder;
import android.util.Pair;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

import platform.StubServer;
import rx.Observable;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import velrato.android.common.structure.domain.model.group.Group;
import velrato.android.common.structure.domain.model.groupmessage.GroupMessage;
import velrato.android.common.structure.presentation.image.ImageRequest;
import velrato.android.virtuagym.AppTestSupport;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.screen.group.detail.model.GroupRepository;

@RunWith(RobolectricTestRunner.class)
public class GroupDetailActivityTest {

    private StubServer server;
    private ActivityController<GroupDetailActivity> controller;
    private GroupDetailActivity activity;

    @Before
    public void setUp() throws Exception {
        // The stub data is read from the file for each test, so a group that one test edits starts
        // from the file's contents again in the next.
        server = AppTestSupport.startServer(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), "UTF-8"));
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
        // controller is set only in open, so a test that never opens the screen fails here.
        controller.pause();
        server.stop();
    }

    /**
     * Login comes before the activity is built, so the screen loads the group as that user; settle
     * then lets the group and message loads finish before any assertion.
     */
    private void open(int groupId, int userId) {
        AppTestSupport.logIn(userId);
        controller = Robolectric.buildActivity(GroupDetailActivity.class,
                GroupDetailActivity.newIntent(RuntimeEnvironment.getApplication(), groupId)).setup();
        activity = controller.get();
        AppTestSupport.settle();
    }

    /**
     * Returns the JSON object the stub server holds, and later requests show any edits made to it.
     */
    private JsonObject group(int id) {
        return server.find("groups", "id", id);
    }

    private void addMessage(int groupId, String text) {
        // Copies the group's first message and appends the copy with new text at the end of the
        // list. The group needs at least one message, and deepCopy leaves the original entry as it
        // was.
        JsonObject message = group(groupId).getAsJsonArray("messages").get(0).getAsJsonObject().deepCopy();
        message.addProperty("text", text);
        group(groupId).getAsJsonArray("messages").add(message);
    }

    private GroupDetailHeaderItemViewHolder header() {
        // Meaningful only while the header is shown; for an outsider of a private group, position
        // 0 holds the private-content row until the description is asked for.
        return (GroupDetailHeaderItemViewHolder) activity.mRecyclerView.findViewHolderForAdapterPosition(0);
    }

    private String rowText(int position) {
        View row = activity.mRecyclerView.getLayoutManager().findViewByPosition(position);
        // A row that is itself a TextView is read directly; any other row has its text taken from
        // its child with id text.
        return ((TextView) (row instanceof TextView ? row : row.findViewById(R.id.text))).getText().toString();
    }

    private static String imageUrl(ImageView view) {
        // Images are checked by the ImageRequest tag stored on the view, not by what is drawn.
        return ((ImageRequest) view.getTag(R.id.image_request)).url;
    }

    /** The menu as the screen prepares it: "leave group" and "show description" visible or not. */
    private Menu menu() {
        Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        // onPrepareOptionsMenu sets the visibility of the items that onCreateOptionsMenu put in
        // the menu, so the two run in this order on a fresh menu each time.
        activity.onPrepareOptionsMenu(menu);
        return menu;
    }

    private void assertMenu(boolean leaveGroup, boolean showDescription) {
        Menu menu = menu();
        assertEquals(leaveGroup, menu.findItem(R.id.menu_leave_group).isVisible());
        assertEquals(showDescription, menu.findItem(R.id.menu_show_description).isVisible());
    }

    private void select(int menuItemId) {
        // The item comes from a freshly prepared menu, as a tap on the shown menu would pass it.
        activity.onOptionsItemSelected(menu().findItem(menuItemId));
        AppTestSupport.settle();
    }

    @Test
    public void publicGroupShowsTitleCoverHeaderWithMembersThenMessages() {
        // Group 5 is public and user 1 is not yet a member: the join button shows, while the
        // floating button and both menu items stay hidden.
        open(5, 1);
        assertEquals("Morning Runners", activity.mCollapsingToolbarLayout.getTitle());
        assertTrue(imageUrl(activity.mCoverImage).endsWith("/userpic/o/runners.jpg"));
        GroupDetailHeaderItemViewHolder header = header();
        assertEquals("We run 5 km along the river every weekday at 7 am.", header.mDescription.getText().toString());
        assertEquals("5 members", header.mMembersAmount.getText().toString());
        assertEquals("Join group", header.mJoinButton.getText().toString());
        assertEquals(View.VISIBLE, header.mJoinButton.getVisibility());
        assertEquals(View.VISIBLE, header.mMemberImages.getVisibility());
        assertTrue(imageUrl(header.mMember1).endsWith("/activitystream/icon_xl/ben.jpg"));
        assertTrue(imageUrl(header.mMember5).endsWith("/activitystream/icon_xl/femi.jpg"));
        // Two items: the header at position 0 and the group's single message at 1.
        assertEquals(2, activity.mRecyclerView.getAdapter().getItemCount());
        assertEquals("New route on Friday: meet at the bridge.", rowText(1));
        assertEquals(View.GONE, activity.mFab.getVisibility());
        assertEquals(View.GONE, activity.mLoader.getVisibility());
        assertMenu(false, false);

        // A reply without its group and with no messages shows the no-messages row.
        activity.presenter.messagesPresenter.repository = new GroupRepository() {
            @Override
            public Observable<Pair<Group, List<GroupMessage>>> getGroupWithMessages(int groupId) {
                return Observable.just(Pair.create((Group) null, Collections.<GroupMessage>emptyList()));
            }
        };
        activity.presenter.loadMessages();
        AppTestSupport.settle();
        assertEquals(activity.getString(R.string.social_group_messages_no_content), rowText(1));
    }

    @Test
    public void joiningShowsTheJoinedStateAndMembersOpenTheMemberList() {
        open(5, 1);
        header().mJoinButton.performClick();
        AppTestSupport.settle();
        // Joining writes user 1 into the server's memberIds, and the header redraws with 6 members
        // instead of 5 and without the join button.
        assertTrue(group(5).getAsJsonArray("memberIds").contains(new JsonPrimitive(1)));
        assertEquals(View.GONE, header().mJoinButton.getVisibility());
        assertEquals("6 members", header().mMembersAmount.getText().toString());

        // The member count and the row of faces each start the member list for group 5; each click
        // is checked against the next started intent.
        for (View members : new View[] {header().mMembersAmount, header().mMemberImages}) {
            members.performClick();
            AppTestSupport.settle();
            Intent list = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(activity.getPackageName() + ".action.OPEN_GROUP_MEMBERS", list.getAction());
            assertEquals(5, list.getIntExtra("group_id", 0));
        }
    }

    @Test
    public void adminOfPrivateGroupWritesPostsAndReturningOrLeaveReloads() {
        // User 1 administers private group 6, so the floating button and the leave-group item
        // show, while show-description stays hidden.
        open(6, 1);
        assertEquals(View.VISIBLE, activity.mFab.getVisibility());
        assertEquals("Plans and shifts of the club's trainers.", header().mDescription.getText().toString());
        assertEquals("Shift plan for December is up.", rowText(1));
        assertMenu(true, false);

        activity.mFab.performClick();
        ShadowActivity.IntentForResult post = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(activity.getPackageName() + ".action.OPEN_WRITE_POST", post.intent.getAction());
        assertEquals(6, post.intent.getIntExtra("group_id", 0));
        // The screen starts the composer with request code 12, and the result is returned for that
        // same intent.
        assertEquals(12, post.requestCode);
        // The message is added on the server before the result arrives, so the reload after
        // RESULT_OK shows it at position 2, after the existing message.
        addMessage(6, "Posted from the composer");
        Shadows.shadowOf(activity).receiveResult(post.intent, Activity.RESULT_OK, null);
        AppTestSupport.settle();
        assertEquals("Posted from the composer", rowText(2));

        addMessage(6, "Posted meanwhile");
        // Leave group also reloads the messages, so the message added just before shows at
        // position 3.
        select(R.id.menu_leave_group);
        assertEquals("Posted meanwhile", rowText(3));
    }

    @Test
    public void nonMemberOfPrivateGroupSeesPrivateRowAndAsksForInviteFromTheDescription() {
        // User 2 is outside private group 6: the list holds only the private-content row, the
        // floating button hides and both menu items show.
        open(6, 2);
        assertEquals(1, activity.mRecyclerView.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.social_group_messages_private_content), rowText(0));
        assertEquals(View.GONE, activity.mFab.getVisibility());
        assertMenu(true, true);

        // Showing the description adds the header at position 0, moves the private row to 1 and
        // hides the menu item again.
        select(R.id.menu_show_description);
        assertEquals("Plans and shifts of the club's trainers.", header().mDescription.getText().toString());
        assertEquals("Ask for an invite", header().mJoinButton.getText().toString());
        assertMenu(true, false);

        // The join button toggles an invite request: the first tap adds user 2 to pendingIds, the
        // second empties it again.
        header().mJoinButton.performClick();
        AppTestSupport.settle();
        assertTrue(group(6).getAsJsonArray("pendingIds").contains(new JsonPrimitive(2)));
        assertEquals("Cancel invite request", header().mJoinButton.getText().toString());
        assertEquals(activity.getString(R.string.social_group_messages_private_content), rowText(1));

        header().mJoinButton.performClick();
        AppTestSupport.settle();
        assertEquals(0, group(6).getAsJsonArray("pendingIds").size());
        assertEquals("Ask for an invite", header().mJoinButton.getText().toString());
    }

    @Test
    public void groupWithoutMessagesShowsNoMessagesRowAndFewMembersNoFaces() {
        // Both edits happen before open: the group gets an empty messages array and loses its
        // first member id, leaving four.
        group(5).add("messages", new JsonArray());
        group(5).getAsJsonArray("memberIds").remove(0);
        open(5, 1);
        assertEquals("4 members", header().mMembersAmount.getText().toString());
        // With four members the faces row is gone, while the first test shows it with five.
        assertEquals(View.GONE, header().mMemberImages.getVisibility());
        assertEquals(activity.getString(R.string.social_group_messages_no_content), rowText(1));
    }

    @Test
    public void groupLookupGoesOnThroughABriefPause() {
        // holdIo keeps background work queued until release, so the pause and resume fall in the
        // middle of the group lookup.
        TestScheduler io = AppTestSupport.holdIo();
        open(5, 1);
        controller.pause().resume();
        AppTestSupport.release(io);
        assertEquals("Morning Runners", activity.mCollapsingToolbarLayout.getTitle());
        assertEquals("New route on Friday: meet at the bridge.", rowText(1));
    }

    @Test
    public void pullToRefreshAndReachingTheEndReloadMessages() throws Exception {
        // Thirty messages are added before opening, so the list starts with 32 items: the header,
        // the original message and the thirty.
        for (int i = 0; i < 30; i++) {
            addMessage(5, "Message " + i);
        }
        open(5, 1);
        addMessage(5, "Refreshed");
        // SwipeRefreshLayout keeps its listener in the private field mListener; calling it
        // directly does what a pull gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.mSwipeRefreshLayout)).onRefresh();
        AppTestSupport.settle();
        // 33 items: the header, the original message, the thirty added ones and the one added just
        // before the refresh. The refresh indicator is off again afterwards.
        assertEquals(33, activity.mRecyclerView.getAdapter().getItemCount());
        assertFalse(activity.mSwipeRefreshLayout.isRefreshing());

        addMessage(5, "Scrolled to");
        // Scrolling by far more than the content height reaches the last row; that triggers
        // another load, which picks up the 34th item.
        activity.mRecyclerView.scrollBy(0, 100000);
        AppTestSupport.settle();
        assertEquals(34, activity.mRecyclerView.getAdapter().getItemCount());
    }
}
