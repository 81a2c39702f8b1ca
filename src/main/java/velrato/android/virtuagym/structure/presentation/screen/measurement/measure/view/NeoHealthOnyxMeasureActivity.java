/*
 * Shows the screen used while waiting for a reading from a NeoHealth Onyx scale. onCreate injects
 * the presenter, inflates the layout and sets up the toolbar. Scanning follows the visible
 * lifecycle: onResume registers the presenter for callbacks and starts its scanner, and onPause
 * undoes both, so no scan runs while the screen is hidden.
 */
package velrato.android.virtuagym.structure.presentation.screen.measurement.measure.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import javax.inject.Inject;

import velrato.android.common.structure.presentation.activity.BaseActivity;
import velrato.android.common.structure.presentation.widget.toolbar.BrandAwareToolbar;
import velrato.android.virtuagym.injection.ComponentProvider;
import velrato.android.virtuagym.structure.presentation.screen.measurement.measure.presenter.NeoHealthOnyxMeasurePresenter;

import io.intercom.android.sdk.R;

public class NeoHealthOnyxMeasureActivity extends BaseActivity {
    @BindView(R.id.toolbar) BrandAwareToolbar mToolbar;
    @Inject
    public NeoHealthOnyxMeasurePresenter presenter;

    public static Intent createIntent(Context context) {
        return new Intent(context, NeoHealthOnyxMeasureActivity.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ComponentProvider.getComponent(this).inject(this);
        setContentView(velrato.android.virtuagym.pro.contrefitness.R.layout.activity_neo_health_onyx_measure);
        // Binding must follow setContentView, because the toolbar is looked up in the inflated
        // layout and mToolbar is used on the next line.
        ButterKnife.bind(this);

        mToolbar.setTitle(velrato.android.virtuagym.pro.contrefitness.R.string.log_with_scale);
        setSupportActionBar(mToolbar);
        displayBackArrow(mToolbar);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is registered before the scanner starts, so it can receive callbacks from
        // the first scan on.
        presenter.callbackRegistry.register(presenter);
        presenter.scanner.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume, so each register is paired with an unregister and each start with a
        // stop.
        presenter.callbackRegistry.unregister(presenter);
        presenter.scanner.stop();
    }

    @Override
    public void finish() {
        super.finish();
        // Applied on every finish, so each way of closing the screen plays the same
        // slide-out-to-the-right animation.
        overridePendingTransition(velrato.android.virtuagym.pro.contrefitness.R.anim.push_in_from_background_right,
                velrato.android.virtuagym.pro.contrefitness.R.anim.push_out_to_right);
    }
}
