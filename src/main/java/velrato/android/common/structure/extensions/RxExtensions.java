/*
 * Helpers shared by the screens: rx work runs on the io scheduler and reports on the main thread.
 */
package velrato.android.common.structure.extensions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import velrato.android.common.structure.data.error.ErrorHandler;

/**
 * Holds static helpers only; the Kotlin extension functions in RxExtensions.kt call the
 * applySchedulers overloads here.
 */
public final class RxExtensions {

    /**
     * subscribeOn runs the upstream work on io; observeOn then moves each value, the error and the
     * completion to the main thread, so subscribers can touch views.
     */
    public static <T> Observable<T> applySchedulers(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> Single<T> applySchedulers(Single<T> single) {
        return single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Errors go to ErrorHandler, so a failing observable does not throw RxJava's
     * OnErrorNotImplementedException.
     */
    public static <T> Subscription subscribe(Observable<T> observable, Action1<T> onNext) {
        return observable.subscribe(onNext, new ErrorHandler());
    }

    /**
     * Accepts Kotlin lambdas, which return Unit, by wrapping them in an Action1 for the other
     * overload.
     */
    public static <T> Subscription subscribe(Observable<T> observable, final Function1<T, Unit> onNext) {
        return subscribe(observable, new Action1<T>() {
            @Override
            public void call(T t) {
                onNext.invoke(t);
            }
        });
    }

    /**
     * With attachToRoot false, the parent supplies the layout params but the view is not added to
     * it; the caller adds it.
     */
    public static View inflate(ViewGroup parent, int layoutResId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
    }
}
