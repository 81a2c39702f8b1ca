/*
 * Opens the club's info when its card is tapped.
 */
package velrato.android.virtuagym.structure.presentation.screen.home.account.view.club;

import android.view.View;

public class ContainerClickListener implements View.OnClickListener {

    private final AccountClubView view;

    public ContainerClickListener(AccountClubView view) {
        this.view = view;
    }

    @Override
    public void onClick(View clicked) {
        view.getPresenter().navigator.openClubInfo();
    }
}
