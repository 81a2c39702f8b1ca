/*
 * Binds a screen's activity into its ActivityComponent and, through the included UserListModule,
 * adds the user list's bindings; one module instance is made per component.
 */
package velrato.android.virtuagym.injection.module;

import android.app.Activity;

import dagger.Module;
import dagger.Provides;
import velrato.android.virtuagym.structure.presentation.screen.userlist.view.UserListModule;
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.view.WorkoutEditorView;

@Module(includes = UserListModule.class)
public class ActivityModule {

    private final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    @Provides
    Activity activity() {
        return activity;
    }

    /** The plan editor screen, for its presenter. */
    @Provides
    WorkoutEditorView workoutEditorView() {
        // Casts the activity, so only components of activities that implement WorkoutEditorView
        // can supply it; any other activity throws ClassCastException.
        return (WorkoutEditorView) activity;
    }
}
