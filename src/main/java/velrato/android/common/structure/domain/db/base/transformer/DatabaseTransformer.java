/*
 * Runs database work off the main thread.
 */
package velrato.android.common.structure.domain.db.base.transformer;

import rx.Single;
import rx.schedulers.Schedulers;

public class DatabaseTransformer<T> implements Single.Transformer<T, T> {

    @Override
    public Single<T> call(Single<T> single) {
        return single.subscribeOn(Schedulers.io());
    }
}
