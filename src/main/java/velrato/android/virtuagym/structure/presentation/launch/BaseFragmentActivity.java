/*
 * Base for activities that host one fragment: onCreate sets the layout from getLayoutResId,
 * installs the toolbar as the action bar with up navigation, tints the status bar when allowed,
 * and places the fragment from createFragment into the content container. Subclasses supply
 * createFragment and may supply another layout, which must still contain the toolbar and content
 * ids.
 */
package velrato.android.virtuagym.structure.presentation.launch;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.ui.BaseActivity;

/**
 * Base for activities that show a single fragment. It contains a custom Toolbar
 * widget as Actionbar replacement.
 */
public abstract class BaseFragmentActivity extends BaseActivity {

    /**
     * Sets up the content view according to the {@link #getLayoutResId()} method.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The superclass receives null instead of the saved state, so saved fragments are not
        // restored from it and a new fragment from createFragment is placed on every onCreate.
        super.onCreate(null);

        setContentView(getLayoutResId());

        setupToolbar();

        // colorStatusBar runs only on API 21 or higher and only when keepStatusBarColor is false.
        if (!keepStatusBarColor && Build.VERSION.SDK_INT >= 21) {
            // An Android 5 device, change statusbar color
            colorStatusBar();
        }

        // Create the fragment and show it as the content.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in the content container before adding the new one.
        transaction.replace(R.id.content, createFragment());

        transaction.commit();
    }

    public void setupToolbar() {
        // The toolbar id comes from the Intercom SDK resources, so the layout must use that same
        // id for the lookup to succeed.
        toolbar = (Toolbar) findViewById(io.intercom.android.sdk.R.id.toolbar);
        setSupportActionBar(toolbar);

        final ActionBar ab = getSupportActionBar();
        // The action bar here is the toolbar just set, and it is configured to show the home
        // button as an up arrow.
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowHomeEnabled(true);
        ab.setHomeButtonEnabled(true);
    }

    /**
     * Inheriting classes can override this to return another layout with a content container
     * inside
     *
     * @return layout resource
     */
    public int getLayoutResId() {
        return R.layout.activity_fragment_wrapper;
    }

    /**
     * Subclasses should override this to arrange their content
     *
     * @return fragment to be placed in the content container
     */
    public abstract Fragment createFragment();
}
