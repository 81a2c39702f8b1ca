/*
 * A screen that shows one web page and a loading dialog while it loads.
 */
package velrato.android.common.structure.presentation.screen.webpage.view;

import velrato.android.common.structure.domain.message.LoadingMessage;

public interface WebPageView {

    void showUrl(String url);

    void showLoading(LoadingMessage loadingMessage);

    void hideLoading();
}
