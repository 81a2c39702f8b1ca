/*
 * Holds no state or behaviour; the injector builds it through its constructor.
 */
package velrato.android.virtuagym.structure.presentation.screen.workout.editor;

import javax.inject.Inject;

public class WorkoutEditorParentPresenter {

    @Inject
    public WorkoutEditorParentPresenter() {
    }
}
