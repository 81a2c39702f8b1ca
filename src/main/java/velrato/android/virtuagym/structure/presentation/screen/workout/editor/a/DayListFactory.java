/*
 * Holds no state or behaviour; the injector builds it through its constructor.
 */
package velrato.android.virtuagym.structure.presentation.screen.workout.editor.a;

import javax.inject.Inject;

public class DayListFactory {

    @Inject
    public DayListFactory() {
    }
}
