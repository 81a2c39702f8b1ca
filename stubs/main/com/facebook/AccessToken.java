/*
 * Stand-in for the Facebook SDK's sign-in token, which is not served in a form this build can
 * use. Sign-in itself is not part of this app: whoever signs the user in sets the current token.
 */
package com.facebook;

public final class AccessToken {

    private static AccessToken current;

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }
}
