/*
 * Injects a screen and the views and fragments inside it.
 */
package velrato.android.virtuagym.injection.component;

import dagger.Component;
import velrato.android.common.structure.injection.ApplicationComponent;
import velrato.android.virtuagym.injection.ActivityScope;
import velrato.android.virtuagym.injection.module.ActivityModule;
import velrato.android.virtuagym.structure.presentation.launch.LaunchActivity;
import velrato.android.virtuagym.structure.presentation.screen.coach.home.clients.view.CoachClientListFragment;
import velrato.android.virtuagym.structure.presentation.screen.coach.home.clients.view.CoachClientViewHolder;
import velrato.android.virtuagym.structure.presentation.screen.coach.home.moreoptions.view.CoachHomeAccountFragment;
import velrato.android.virtuagym.structure.presentation.screen.coach.home.view.CoachHomeActivity;

@ActivityScope
@Component(dependencies = ApplicationComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {

    void inject(LaunchActivity activity);

    void inject(CoachHomeActivity activity);

    void inject(CoachClientListFragment fragment);

    void inject(CoachClientViewHolder viewHolder);

    void inject(CoachHomeAccountFragment fragment);
}
