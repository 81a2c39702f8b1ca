/*
 * A callback for callers that do not react to the result.
 */
package velrato.android.common.structure.data.callback;

import rx.functions.Action1;

public class EmptyCallback implements Action1<Object> {

    @Override
    public void call(Object result) {
    }
}
