/*
 * The signed-in user's session; logging out clears the stored login.
 */
package velrato.android.common.structure.data.session;

import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observable;
import velrato.android.common.structure.data.preferences.PreferenceStore;

public class Session {

    private final PreferenceStore prefs;

    @Inject
    public Session(PreferenceStore prefs) {
        this.prefs = prefs;
    }

    public Observable<Boolean> logOut() {
        // Nothing is removed until the Observable is subscribed, and each subscription runs the
        // removal again on the subscribing thread.
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Clearing user.id makes isLoggedIn false; the primary club and other user.*
                // settings stay in place.
                prefs.remove(PreferenceStore.KEY_USER_ID, PreferenceStore.KEY_FACEBOOK_LOGIN,
                        PreferenceStore.KEY_ACCOUNT_ERROR);
                return true;
            }
        });
    }
}
