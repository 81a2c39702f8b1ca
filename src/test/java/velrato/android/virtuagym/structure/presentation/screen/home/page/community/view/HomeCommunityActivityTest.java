package velrato.android.virtuagym.structure.presentation.screen.home.page.community.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import platform.StubServer;
import velrato.android.common.CommonApplication;
import velrato.android.common.structure.presentation.image.ImageRequest;
import velrato.android.virtuagym.AppTestSupport;
import velrato.android.virtuagym.pro.contrefitness.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class HomeCommunityActivityTest {

    private static final String DATA = ("{'groups':[{'id':5,'name':'Runners','memberIds':[1,2]},"
            + "{'id':6,'name':'Cyclists','memberIds':[2]},{'id':7,'name':'Yoga','memberIds':[1]}],"
            + "'messages':[{'id':11,'isMessage':true,'text':'Class moved','timestamp':100}],"
            + "'social_updates':[{'id':21,'isMessage':false,'text':'Carla ran 10 km','timestamp':200}]}")
            .replace('\'', '"');
    private StubServer server;
    private HomeCommunityActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.logIn(1);
        CommonApplication.prefs.putString("user.avatar", "anna.jpg");
        server = AppTestSupport.startServer(DATA);
        activity = Robolectric.buildActivity(HomeCommunityActivity.class).setup().get();
        AppTestSupport.settle();
        list = activity.findViewById(R.id.list);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private List<String> posts() {
        List<String> texts = new ArrayList<>();
        for (int i = 4; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.text)).getText().toString());
        }
        return texts;
    }

    @Test
    public void showsComposeRowGroupsAndTheStreamNewestFirst() {
        View compose = list.getChildAt(0);
        assertEquals(server.baseUrl() + "/thumb/userpic/l/anna.jpg",
                ((ImageRequest) compose.findViewById(R.id.image).getTag(R.id.image_request)).url);
        compose.performClick();
        assertEquals(activity.getPackageName() + ".action.OPEN_WRITE_POST", shadowOf(activity).getNextStartedActivity().getAction());

        assertEquals("My groups", ((TextView) list.getChildAt(1)).getText().toString());
        ViewGroup card = (ViewGroup) list.getChildAt(2);
        assertEquals(2, card.getChildCount());
        assertEquals("Runners · 2 members", ((TextView) card.getChildAt(0)).getText().toString());
        assertEquals("Yoga · 1 member", ((TextView) card.getChildAt(1)).getText().toString());
        card.getChildAt(1).performClick();
        Intent group = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getPackageName() + ".action.OPEN_GROUP", group.getAction());
        assertEquals(7, group.getIntExtra("group_id", 0));

        assertEquals(Arrays.asList("Carla ran 10 km", "Class moved"), posts());
    }

    @Test
    public void theStreamFilterShowsOnlyTheChosenKindOfPost() {
        AppCompatSpinner selector = list.getChildAt(3).findViewById(R.id.content_type_selector);
        assertEquals(3, selector.getAdapter().getCount());
        assertEquals("Messages", selector.getAdapter().getItem(1));
        selector.setSelection(1);
        AppTestSupport.settle();
        assertEquals(Arrays.asList("Class moved"), posts());
        ((AppCompatSpinner) list.getChildAt(3).findViewById(R.id.content_type_selector)).setSelection(2);
        AppTestSupport.settle();
        assertEquals(Arrays.asList("Carla ran 10 km"), posts());
    }
}
