/*
 * Screen that loads one URL in an in-app web view under a titled toolbar. A caller builds the
 * intent with `createIntent`, which puts the URL and title in extras; `onCreate` reads them back.
 * `onCreate` binds the views and injects the presenter. It then makes this activity the
 * presenter's view and loads the URL. `showLoading` and `hideLoading` manage one loading dialog. A
 * web client listener closes that dialog once the page finishes loading.
 */
package velrato.android.virtuagym.structure.presentation.screen.webpage.base.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;

import velrato.android.common.structure.domain.message.LoadingMessage;
import velrato.android.common.structure.presentation.activity.BaseActivity;
import velrato.android.common.structure.presentation.screen.webpage.presenter.WebPagePresenter;
import velrato.android.common.structure.presentation.screen.webpage.view.WebPageView;
import velrato.android.common.structure.presentation.widget.inappwebview.InAppWebView;
import velrato.android.common.structure.presentation.widget.inappwebview.InAppWebViewClient;
import velrato.android.common.structure.presentation.widget.toolbar.BrandAwareToolbar;
import velrato.android.common.ui.dialog.LoadingDialog;
import velrato.android.virtuagym.injection.ComponentProvider;

import io.intercom.android.sdk.R;

public class WebPageActivity extends BaseActivity implements WebPageView {

    @BindView(R.id.toolbar) BrandAwareToolbar mToolbar;
    @BindView(velrato.android.virtuagym.pro.contrefitness.R.id.in_app_web_view) InAppWebView mWebView;

    @Inject public WebPagePresenter presenter;

    private LoadingDialog loadingDialog;

    /**
     * The extras written here under `EXTRA_URL` and `EXTRA_TITLE` are the only ones `onCreate`
     * reads; an intent without them gives a null URL and title.
     */
    public static Intent createIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, WebPageActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        return intent;
    }

    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_TITLE = "extra_title";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(velrato.android.virtuagym.pro.contrefitness.R.layout.activity_web_page);
        ButterKnife.bind(this);
        // Must run before the presenter is used below, since the presenter field is only filled
        // here.
        injectDependencies();

        // Closes the loading dialog once the page has loaded
        InAppWebViewClient inAppWebViewClient = new InAppWebViewClient(new InAppWebViewClient.Listener() {
            @Override
            public void onPageFinished() {
                cleanUp();
            }
        });
        mWebView.setInAppWebViewClient(inAppWebViewClient);

        String url = getIntent().getStringExtra(EXTRA_URL);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // The title is set on the toolbar before it becomes the action bar.
        mToolbar.setTitle(title);
        setSupportActionBar(mToolbar);
        initToolbar(mToolbar);

        presenter.view = this;
        // The presenter shows the loading dialog through the view field, which was just set to
        // this activity, and then ends in `showUrl` below.
        presenter.loadUrl(url);
    }

    public void injectDependencies() {
        ComponentProvider.getComponent(this).inject(this);
    }

    @Override
    public final void showUrl(String url) {
        mWebView.loadUrl(url);
    }

    @Override
    public final void showLoading(LoadingMessage loadingMessage) {
        // Each call builds a new dialog and keeps it in `loadingDialog`, which `hideLoading`
        // dismisses.
        loadingDialog = new LoadingDialog(this, velrato.android.virtuagym.pro.contrefitness.R.string.loading);
        loadingDialog.message = loadingMessage.getMessage();
        loadingDialog.show();
    }

    @Override
    public final void hideLoading() {
        // Null-checked and reset after dismissing, so calling this when no dialog is showing, or
        // twice, does nothing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Called from the web client listener when a page finishes loading.
     */
    public void cleanUp() {
        hideLoading();
    }
}
