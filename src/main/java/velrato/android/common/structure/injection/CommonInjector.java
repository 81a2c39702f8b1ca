/*
 * Holds the application component, built when the Application starts.
 */
package velrato.android.common.structure.injection;

public final class CommonInjector {

    public static ApplicationComponent applicationComponent;
}
