/*
 * The user's club.
 */
package velrato.android.common.structure.domain.model.club;

import javax.inject.Inject;

public class Club {

    @Inject
    public Club() {
    }
}
