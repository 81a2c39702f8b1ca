/*
 * Tells the screens that a sync with the server has finished (true when it succeeded), on the
 * main thread.
 */
package velrato.android.common.structure.domain.sync;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

public class SyncBus {

    private static final PublishSubject<Boolean> syncFinished = PublishSubject.create();

    @Inject
    public SyncBus() {
    }

    public static Subscription subscribe(Action1<Boolean> receiver) {
        return syncFinished.observeOn(AndroidSchedulers.mainThread()).subscribe(receiver);
    }

    public static void postSyncFinished(boolean success) {
        syncFinished.onNext(success);
    }
}
