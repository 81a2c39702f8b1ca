/*
 * Base of the app's toolbar screens: the toolbar as action bar and the status bar in the brand's
 * dark colour.
 */
package velrato.android.virtuagym.ui;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;

import velrato.android.virtuagym.pro.contrefitness.R;

public abstract class BaseActivity extends velrato.android.common.structure.presentation.activity.BaseActivity {

    public Toolbar toolbar;
    public boolean keepStatusBarColor;

    public void colorStatusBar() {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
    }

    /** Makes the layout's toolbar the action bar, with an up arrow that closes the screen. */
    public void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        initToolbar(toolbar);
    }
}
