/*
 * Binds Context and PreferenceStore for ApplicationComponent, using the CommonApplication passed
 * in when the component is built.
 */
package velrato.android.common.structure.injection;

import android.content.Context;

import dagger.Module;
import dagger.Provides;
import velrato.android.common.CommonApplication;
import velrato.android.common.structure.data.preferences.PreferenceStore;

@Module
public class ApplicationModule {

    private final CommonApplication application;

    public ApplicationModule(CommonApplication application) {
        this.application = application;
    }

    @Provides
    Context context() {
        return application;
    }

    @Provides
    PreferenceStore preferenceStore() {
        // CommonApplication.prefs must be set before the first injection that needs it, because
        // Dagger rejects null from a provider that is not @Nullable.
        return CommonApplication.prefs;
    }
}
