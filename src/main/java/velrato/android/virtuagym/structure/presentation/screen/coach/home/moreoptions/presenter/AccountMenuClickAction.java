/*
 * Routes taps on the coach account menu to the matching navigation action. A NavigationMenuItem
 * arrives from the menu click bus. The item's label string resource decides the
 * branch. Each branch uses the Navigator or AppLauncher held by the presenter captured at
 * construction.
 */
package velrato.android.virtuagym.structure.presentation.screen.coach.home.moreoptions.presenter;

import velrato.android.virtuagym.Virtuagym;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.widget.navigationmenu.model.NavigationMenuItem;

import rx.functions.Action1;

public final class AccountMenuClickAction implements Action1<NavigationMenuItem> {
    final CoachHomeAccountPresenter presenter;

    public AccountMenuClickAction(CoachHomeAccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void call(NavigationMenuItem event) {
        // Items are told apart by their label resource, not by their type constant, so two types
        // that share a label take the same branch. Labels with no case, such as calendar,
        // are ignored.
        switch (event.type.getLabelResId()) {
            case R.string.club_info:
                presenter.navigator.openClubInfo();
                return;
            case R.string.menu_app_fitness:
                // The app to open is read from the primary club setting. A fixed fallback id is
                // used when that setting is absent.
                String applicationId = Virtuagym.settings.getString("primary_club.android_application_id", "com.example.fitnessclient");
                presenter.navigator.appLauncher.openApp(applicationId);
                return;
            case R.string.menu_app_my_devices:
                presenter.navigator.openMyDevices();
                return;
            case R.string.menu_give_feedback:
                // The email body is built by the launcher itself, so its content is not fixed
                // here.
                presenter.appLauncher.sendEmail("support@app.example", "Coaching app feedback", presenter.appLauncher.getFeedbackBody());
                return;
            case R.string.settings:
                presenter.navigator.openSettings();
                return;
            case R.string.menu_home:
                presenter.navigator.openCommunity();
                return;
            case R.string.menu_nutrition:
                presenter.navigator.openNutritionHistory();
                return;
            default:
                return;
        }
    }
}
