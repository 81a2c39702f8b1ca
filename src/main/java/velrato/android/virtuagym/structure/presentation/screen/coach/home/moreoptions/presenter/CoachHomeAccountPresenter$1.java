/*
 * Routes taps on the coach account menu to the matching navigation action. A NavigationMenuItem
 * arrives as a plain Object from the menu click bus. The item's label string resource decides the
 * branch. Each branch uses the Navigator or AppLauncher held by the presenter captured at
 * construction.
 */
package velrato.android.virtuagym.structure.presentation.screen.coach.home.moreoptions.presenter;

import velrato.android.virtuagym.Virtuagym;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.navigation.AppLauncher;
import velrato.android.virtuagym.structure.presentation.navigation.Navigator;
import velrato.android.virtuagym.structure.presentation.widget.navigationmenu.model.NavigationMenuItem;

import rx.functions.Action1;

public final class CoachHomeAccountPresenter$1 implements Action1 {
    final CoachHomeAccountPresenter presenter;

    public CoachHomeAccountPresenter$1(CoachHomeAccountPresenter coachHomeAccountPresenter) {
        this.presenter = coachHomeAccountPresenter;
    }

    @Override
    public final void call(Object t) {
        NavigationMenuItem event = (NavigationMenuItem) t;
        CoachHomeAccountPresenter coachHomeAccountPresenter = this.presenter;
        // Items are told apart by their label resource, not by their type constant, so two types
        // that share a label take the same branch. Labels with no case, such as calendar,
        // are ignored.
        switch (event.type.getLabelResId()) {
            case R.string.club_info:
                coachHomeAccountPresenter.navigator.openClubInfo();
                return;
            case R.string.menu_app_fitness:
                Navigator navigator = coachHomeAccountPresenter.navigator;
                // The app to open is read from the primary club setting. A fixed fallback id is
                // used when that setting is absent.
                String applicationId = Virtuagym.settings.getString("primary_club.android_application_id", "com.example.fitnessclient");
                navigator.appLauncher.openApp(applicationId);
                return;
            case R.string.menu_app_my_devices:
                coachHomeAccountPresenter.navigator.openMyDevices();
                return;
            case R.string.menu_give_feedback:
                AppLauncher appLauncher2 = coachHomeAccountPresenter.appLauncher;
                // The email body is built by the launcher itself, so its content is not fixed
                // here.
                appLauncher2.sendEmail("support@app.example", "Coaching app feedback", appLauncher2.getFeedbackBody());
                return;
            case R.string.settings:
                coachHomeAccountPresenter.navigator.openSettings();
                return;
            case R.string.menu_home:
                coachHomeAccountPresenter.navigator.openCommunity();
                return;
            case R.string.menu_nutrition:
                coachHomeAccountPresenter.navigator.openNutritionHistory();
                return;
            default:
                return;
        }
    }
}
