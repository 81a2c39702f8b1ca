/*
 * Injects a screen and the views and fragments inside it.
 */
package velrato.android.virtuagym.injection.component;

import dagger.Component;
import velrato.android.common.structure.injection.ApplicationComponent;
import velrato.android.virtuagym.injection.ActivityScope;
import velrato.android.virtuagym.injection.module.ActivityModule;
import velrato.android.virtuagym.structure.presentation.launch.LaunchActivity;
import velrato.android.virtuagym.structure.presentation.screen.schedule.overview.view.ScheduleFragment;
import velrato.android.virtuagym.structure.presentation.screen.schedule.overview.view.day.EventAdapter;
import velrato.android.virtuagym.structure.presentation.screen.schedule.overview.view.day.ScheduleDayFragment;
import velrato.android.virtuagym.structure.presentation.screen.webpage.base.view.WebPageActivity;

@ActivityScope
@Component(dependencies = ApplicationComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {

    void inject(LaunchActivity activity);

    void inject(ScheduleFragment fragment);

    void inject(ScheduleDayFragment fragment);

    void inject(EventAdapter.EventViewHolder viewHolder);

    void inject(WebPageActivity activity);
}
