/*
 * What decides the entries of a navigation menu: the user's role, the club's features and which
 * devices and connections are supported.
 */
package velrato.android.virtuagym.structure.presentation.widget.navigationmenu.model;

import javax.inject.Inject;

import velrato.android.common.structure.data.preferences.PreferenceStore;
import velrato.android.common.structure.domain.UserDetails;
import velrato.android.common.structure.domain.feature.FeatureSupport;
import velrato.android.common.structure.domain.feature.Features;

public class NavigationMenuItemProvider {

    public final UserDetails userDetails;
    public final Features features;
    public final FeatureSupport deviceSupport;
    public final FeatureSupport connectionSupport;

    @Inject
    public NavigationMenuItemProvider(UserDetails userDetails, Features features, PreferenceStore prefs) {
        this.userDetails = userDetails;
        this.features = features;
        deviceSupport = new FeatureSupport(prefs, "feature.enable_devices");
        connectionSupport = new FeatureSupport(prefs, "feature.enable_connections");
    }
}
