/*
 * Runs a sync off the main thread and tells SyncBus when it has finished, and whether it worked.
 */
package velrato.android.common.structure.domain.sync;

import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action1;
import velrato.android.common.structure.data.logging.ErrorLogger;
import velrato.android.common.structure.extensions.RxExtensions;

public class SyncServiceLauncher {

    private final SyncService syncService;

    @Inject
    public SyncServiceLauncher(SyncService syncService) {
        this.syncService = syncService;
    }

    /**
     * Returns at once: the sync runs on the io scheduler, both callbacks run on the main thread,
     * and the returned Subscription is not kept.
     */
    public void startSync(final SyncService.SyncType type) {
        // fromCallable defers the work until subscribe below, so the sync starts only then.
        RxExtensions.applySchedulers(Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                syncService.sync(type);
                return true;
            }
        })).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean success) {
                SyncBus.postSyncFinished(true);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Any exception from sync ends up here, IOException included; it is logged before
                // SyncBus hears of the failure.
                ErrorLogger.log(throwable);
                SyncBus.postSyncFinished(false);
            }
        });
    }
}
