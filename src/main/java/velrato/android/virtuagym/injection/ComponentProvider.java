/*
 * Gives each activity its component, built once and kept while the activity lives, so that
 * activity-scoped objects are shared by the screen, its fragments and its views.
 */
package velrato.android.virtuagym.injection;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

import velrato.android.common.structure.injection.CommonInjector;
import velrato.android.virtuagym.injection.component.ActivityComponent;
import velrato.android.virtuagym.injection.component.DaggerActivityComponent;
import velrato.android.virtuagym.injection.module.ActivityModule;

/**
 * Keys are held weakly, so an entry goes away once its activity is garbage collected, with no
 * explicit removal. A recreated activity, as after a rotation, is a new key and gets a new
 * component.
 */
public final class ComponentProvider {

    private static final Map<Activity, ActivityComponent> components = new WeakHashMap<>();

    /**
     * Synchronized so that the lookup and the put happen as one step, and two threads cannot build
     * two components for the same activity.
     */
    public static synchronized ActivityComponent getComponent(Context context) {
        // Unwraps wrapper contexts, such as a themed context from a view, down to the activity. A
        // context that is neither an Activity nor a ContextWrapper ends the loop and makes the
        // cast below throw ClassCastException.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        Activity activity = (Activity) context;
        ActivityComponent component = components.get(activity);
        if (component == null) {
            component = DaggerActivityComponent.builder()
                    .applicationComponent(CommonInjector.applicationComponent)
                    .activityModule(new ActivityModule(activity))
                    .build();
            components.put(activity, component);
        }
        return component;
    }

    public static ActivityComponent getComponent(View view) {
        return getComponent(view.getContext());
    }
}
