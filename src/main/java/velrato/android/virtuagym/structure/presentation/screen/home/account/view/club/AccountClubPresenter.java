/*
 * Fills the account page's club card from the user's primary club: its icon on a background of
 * the club's colour (the brand's when the club has none), its name and its opening hours. Without
 * a primary club the card is hidden. A tap on the card opens the club's info.
 */
package velrato.android.virtuagym.structure.presentation.screen.home.account.view.club;

import android.graphics.Color;

import javax.inject.Inject;

import velrato.android.common.structure.data.preferences.PreferenceStore;
import velrato.android.virtuagym.Virtuagym;
import velrato.android.virtuagym.structure.presentation.navigation.Navigator;

public class AccountClubPresenter {

    public interface ClubView {
        void setIcon(String url);

        void setIconBackgroundColor(int color);

        void setName(String name);

        void setOpeningHours(String openingHours);

        void show();

        void hide();
    }

    public final Navigator navigator;
    private final PreferenceStore prefs;

    @Inject
    public AccountClubPresenter(Navigator navigator, PreferenceStore prefs) {
        this.navigator = navigator;
        this.prefs = prefs;
    }

    public void attach(ClubView view) {
        if (!prefs.hasPrimaryClub()) {
            view.hide();
            return;
        }
        String color = prefs.getString("primary_club.color", null);
        view.setIconBackgroundColor(color == null ? navigator.primaryColor.getColor() : Color.parseColor(color));
        view.setIcon(Virtuagym.getThumbUrl("club", prefs.getString("primary_club.icon", "")));
        view.setName(prefs.getString("primary_club.name", ""));
        view.setOpeningHours(prefs.getString("primary_club.opening_hours", ""));
        view.show();
    }
}
