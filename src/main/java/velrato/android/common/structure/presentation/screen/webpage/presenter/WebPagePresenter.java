/*
 * Loads a web page into its view, with the loading dialog up until the page has loaded.
 */
package velrato.android.common.structure.presentation.screen.webpage.presenter;

import javax.inject.Inject;

import velrato.android.common.structure.domain.message.LoadingMessage;
import velrato.android.common.structure.presentation.resource.ResourceRetriever;
import velrato.android.common.structure.presentation.screen.webpage.view.WebPageView;
import velrato.android.virtuagym.pro.contrefitness.R;

public class WebPagePresenter {

    public WebPageView view;
    private final ResourceRetriever resourceRetriever;

    @Inject
    public WebPagePresenter(ResourceRetriever resourceRetriever) {
        this.resourceRetriever = resourceRetriever;
    }

    public void loadUrl(String url) {
        view.showLoading(new LoadingMessage(resourceRetriever.getString(R.string.loading)));
        view.showUrl(url);
    }
}
