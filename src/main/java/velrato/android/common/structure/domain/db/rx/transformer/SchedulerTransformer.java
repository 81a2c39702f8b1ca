/*
 * Runs database work on the io scheduler and delivers its result on the main thread.
 */
package velrato.android.common.structure.domain.db.rx.transformer;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SchedulerTransformer<T> implements Single.Transformer<T, T> {

    @Override
    public Single<T> call(Single<T> single) {
        return single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
