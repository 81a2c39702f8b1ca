/*
 * Injects a screen and the views and fragments inside it.
 */
package velrato.android.virtuagym.injection.component;

import dagger.Component;
import velrato.android.common.structure.injection.ApplicationComponent;
import velrato.android.virtuagym.injection.ActivityScope;
import velrato.android.virtuagym.injection.module.ActivityModule;
import velrato.android.ui.activity.presentation.screen.activity.browser.filter.equipment.view.FilterEquipmentActivity;
import velrato.android.virtuagym.structure.presentation.launch.LaunchActivity;
import velrato.android.virtuagym.structure.presentation.screen.activity.browser.view.ActivityBrowserActivity;
import velrato.android.virtuagym.structure.presentation.screen.activity.planner.view.ActivityPlannerActivity;

@ActivityScope
@Component(dependencies = ApplicationComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {

    void inject(LaunchActivity activity);

    void inject(ActivityBrowserActivity activity);

    void inject(ActivityPlannerActivity activity);

    void inject(FilterEquipmentActivity activity);
}
