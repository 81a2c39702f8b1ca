/*
 * Carries taps on navigation menu items to whoever handles them.
 */
package velrato.android.virtuagym.structure.presentation.widget.navigationmenu;

import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import velrato.android.virtuagym.structure.presentation.widget.navigationmenu.model.NavigationMenuItem;

public final class NavigationMenuClickBus {

    private static PublishSubject<NavigationMenuItem> clicks;

    /** Makes the bus once; later calls keep it. */
    public static void init() {
        if (clicks == null) {
            clicks = PublishSubject.create();
        }
    }

    public static Subscription subscribe(Action1<NavigationMenuItem> handler) {
        return clicks.subscribe(handler);
    }

    public static void post(NavigationMenuItem item) {
        clicks.onNext(item);
    }
}
