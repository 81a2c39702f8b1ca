/*
 * The locale that the app formats dates and names in: the device's.
 */
package velrato.android.common.structure.data;

import java.util.Locale;

public final class LocaleProvider {

    public static Locale getLocale() {
        return Locale.getDefault();
    }
}
