/*
 * Closes the browser with RESULT_OK once the selected exercises have been added.
 */
package velrato.android.ui.activity.presentation.screen.activity.browser.presenter;

import android.app.Activity;

import rx.functions.Action1;

public class AddSubscriber implements Action1<Integer> {

    private final ActivityBrowserPresenter presenter;

    public AddSubscriber(ActivityBrowserPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Integer addedCount) {
        presenter.view.finishWithResult(Activity.RESULT_OK, null);
    }
}
