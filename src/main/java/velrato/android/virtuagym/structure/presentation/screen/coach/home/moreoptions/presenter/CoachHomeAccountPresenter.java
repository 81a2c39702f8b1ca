/*
 * Holds what the coach's account tab needs to act on menu taps (AccountMenuClickAction handles
 * them) and the tab's click-bus subscription.
 */
package velrato.android.virtuagym.structure.presentation.screen.coach.home.moreoptions.presenter;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;
import velrato.android.virtuagym.structure.presentation.navigation.AppLauncher;
import velrato.android.virtuagym.structure.presentation.navigation.Navigator;
import velrato.android.virtuagym.structure.presentation.screen.coach.home.moreoptions.view.CoachHomeAccountFragment;

public class CoachHomeAccountPresenter {

    public CoachHomeAccountFragment view;
    public final CompositeSubscription subscriptions = new CompositeSubscription();
    final Navigator navigator;
    final AppLauncher appLauncher;

    @Inject
    public CoachHomeAccountPresenter(Navigator navigator, AppLauncher appLauncher) {
        this.navigator = navigator;
        this.appLauncher = appLauncher;
    }
}
