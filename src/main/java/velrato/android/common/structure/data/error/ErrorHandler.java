/*
 * Default error callback for rx subscriptions: the error is logged and otherwise dropped.
 */
package velrato.android.common.structure.data.error;

import rx.functions.Action1;
import velrato.android.common.structure.data.logging.ErrorLogger;

public class ErrorHandler implements Action1<Throwable> {

    @Override
    public void call(Throwable throwable) {
        ErrorLogger.log(throwable);
    }
}
