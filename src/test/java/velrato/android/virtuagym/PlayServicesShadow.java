package velrato.android.virtuagym;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Google Play services as a phone with them installed reports them (registered for all tests in
 * robolectric.properties); shadows-playservices does not load beside the support library.
 */
@Implements(GooglePlayServicesUtil.class)
public class PlayServicesShadow {

    public static int result = ConnectionResult.SUCCESS;

    @Implementation
    protected static int isGooglePlayServicesAvailable(Context context) {
        return result;
    }

    @Resetter
    public static void reset() {
        result = ConnectionResult.SUCCESS;
    }
}
