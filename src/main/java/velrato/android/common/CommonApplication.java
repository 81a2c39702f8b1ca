/*
 * Base Application: holds the one preference store and builds the application-wide injection
 * component that every activity component depends on.
 */
package velrato.android.common;

import android.app.Application;
import android.content.Context;

import velrato.android.common.structure.data.preferences.PreferenceStore;
import velrato.android.common.structure.injection.ApplicationModule;
import velrato.android.common.structure.injection.CommonInjector;
import velrato.android.common.structure.injection.DaggerApplicationComponent;
import velrato.android.virtuagym.pro.contrefitness.R;

public class CommonApplication extends Application {

    public static CommonApplication instance;
    public static PreferenceStore prefs;
    public static final AppConfig config = new AppConfig();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        prefs = new PreferenceStore(this);
        CommonInjector.applicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .build();
    }

    /** The server's base URL setting. */
    public String getBaseUrl() {
        return AppConfig.server.getBaseUrl();
    }

    /** The page at the path on the app's configured website. */
    public static String createWebUrl(Context context, String path) {
        return context.getString(R.string.web_url) + path;
    }

    public static boolean isLoggedInWithFacebook() {
        return prefs.getBoolean(PreferenceStore.KEY_FACEBOOK_LOGIN, false);
    }
}
