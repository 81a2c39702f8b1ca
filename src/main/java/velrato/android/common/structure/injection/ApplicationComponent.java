/*
 * App-wide singletons, handed on to each activity component that depends on this one.
 */
package velrato.android.common.structure.injection;

import android.content.Context;

import javax.inject.Singleton;

import dagger.Component;
import velrato.android.common.structure.data.analytics.event.DataStore;
import velrato.android.common.structure.data.db.DatabaseHelper;
import velrato.android.common.structure.data.preferences.PreferenceStore;
import velrato.android.common.structure.domain.api.client.base.ApiClient;
import velrato.android.library.neohealth.domain.callback.NeoHealthCallbackRegistry;

@Singleton
@Component(modules = ApplicationModule.class)
public interface ApplicationComponent {

    /**
     * Bound by ApplicationModule to the CommonApplication, so it outlives any activity.
     */
    Context context();

    /**
     * The same object as the static CommonApplication.prefs.
     */
    PreferenceStore preferenceStore();

    DataStore dataStore();

    DatabaseHelper databaseHelper();

    ApiClient apiClient();

    NeoHealthCallbackRegistry neoHealthCallbackRegistry();
}
