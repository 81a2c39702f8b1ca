package velrato.android.virtuagym.structure.presentation.screen.nutrition.history.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import platform.StubServer;
import velrato.android.virtuagym.AppTestSupport;
import velrato.android.virtuagym.pro.contrefitness.R;

@RunWith(RobolectricTestRunner.class)
public class NutritionHistoryActivityTest {

    @Test
    public void showsOneBarSetPerDayWithHeightsFromTheValuesAndTheDate() throws Exception {
        AppTestSupport.logIn(1);
        StubServer server = AppTestSupport.startServer(("{'nutrition_history':["
                + "{'userId':1,'date':'2026-03-07','kcal':75,'carbs':0,'protein':135,'fats':150},"
                + "{'userId':2,'date':'2026-03-06','kcal':10,'carbs':10,'protein':10,'fats':10},"
                + "{'userId':1,'date':'2026-02-28','kcal':300,'carbs':30,'protein':3,'fats':1}]}").replace('\'', '"'));
        NutritionHistoryActivity activity = Robolectric.buildActivity(NutritionHistoryActivity.class).setup().get();
        AppTestSupport.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup days = activity.findViewById(R.id.nutrition_history_days);
        assertEquals(2, days.getChildCount());
        assertEquals("28 Feb", ((TextView) days.getChildAt(0).findViewById(R.id.date)).getText().toString());
        View day = days.getChildAt(1);
        assertEquals("7 Mar", ((TextView) day.findViewById(R.id.date)).getText().toString());
        assertEquals(42, day.findViewById(R.id.kcal_progress).getHeight());
        assertEquals(2, day.findViewById(R.id.carb_progress).getHeight());
        server.stop();
    }
}
