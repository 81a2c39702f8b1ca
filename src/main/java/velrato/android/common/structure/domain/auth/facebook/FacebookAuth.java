/*
 * The Facebook sign-in state of the user.
 */
package velrato.android.common.structure.domain.auth.facebook;

import com.facebook.AccessToken;

public final class FacebookAuth {

    public static AccessToken getAccessToken() {
        return AccessToken.getCurrentAccessToken();
    }
}
