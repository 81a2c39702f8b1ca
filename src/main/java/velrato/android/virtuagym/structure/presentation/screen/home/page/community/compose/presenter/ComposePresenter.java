/*
 * Serves the compose row: the user whose avatar it shows, and the way to the post writer.
 */
package velrato.android.virtuagym.structure.presentation.screen.home.page.community.compose.presenter;

import javax.inject.Inject;

import velrato.android.common.structure.domain.UserDetails;
import velrato.android.virtuagym.structure.presentation.navigation.Navigator;

public class ComposePresenter {

    public interface ComposeView {
        void setUserAvatar(String url);
    }

    public final UserDetails userDetails;
    public final Navigator navigator;

    @Inject
    public ComposePresenter(UserDetails userDetails, Navigator navigator) {
        this.userDetails = userDetails;
        this.navigator = navigator;
    }
}
