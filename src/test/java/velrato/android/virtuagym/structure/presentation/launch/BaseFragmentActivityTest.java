/*
 * Robolectric test of BaseFragmentActivity through a minimal subclass. After setup, the fragment
 * from createFragment must sit in the R.id.content container and the toolbar field must be the
 * layout's toolbar. The action bar must show the up arrow, and the status bar must have
 * colorPrimaryDark.
 */
package velrato.android.virtuagym.structure.presentation.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import velrato.android.virtuagym.pro.contrefitness.R;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentActivityTest {

    public static class HostActivity extends BaseFragmentActivity {
        /**
         * Created once with the activity, so the test can check by identity that this very
         * instance was added.
         */
        final Fragment fragment = new Fragment();

        @Override
        public Fragment createFragment() {
            return fragment;
        }
    }

    @Test
    public void showsTheFragmentInContentUnderTheToolbar() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();

        assertSame(activity.fragment,
                activity.getSupportFragmentManager().findFragmentById(R.id.content));
        assertSame(activity.toolbar, activity.findViewById(R.id.toolbar));
        ActionBar actionBar = activity.getSupportActionBar();
        // Display options are a bit mask, and the up arrow shows only when the DISPLAY_HOME_AS_UP
        // bit is set.
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(activity.getResources().getColor(R.color.colorPrimaryDark),
                activity.getWindow().getStatusBarColor());
    }
}
