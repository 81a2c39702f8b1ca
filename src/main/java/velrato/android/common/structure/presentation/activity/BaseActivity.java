/*
 * Base of the app's activities.
 */
package velrato.android.common.structure.presentation.activity;

import android.support.v7.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
}
