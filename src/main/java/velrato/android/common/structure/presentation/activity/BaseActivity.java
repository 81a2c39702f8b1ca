/*
 * Base of the app's activities.
 */
package velrato.android.common.structure.presentation.activity;

import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import velrato.android.virtuagym.pro.contrefitness.R;

public abstract class BaseActivity extends AppCompatActivity {

    /** Shows the back arrow on the toolbar; tapping it leaves the screen. */
    public void displayBackArrow(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /** Shows a cancel cross on the toolbar; tapping it leaves the screen through finish(). */
    public void displayCancelButton(Toolbar toolbar) {
        displayBackArrow(toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_clear_material);
    }

    /** Makes the toolbar the screen's action bar. */
    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public void initToolbar(Toolbar toolbar) {
        displayBackArrow(toolbar);
    }

    /** White titles, for a toolbar on the brand's colour or on a picture. */
    public void applyToolbarColors(Toolbar toolbar) {
        toolbar.setTitleTextColor(Color.WHITE);
    }
}
