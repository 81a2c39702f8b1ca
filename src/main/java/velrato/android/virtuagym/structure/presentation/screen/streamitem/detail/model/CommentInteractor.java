/*
 * Sends comments on stream items.
 */
package velrato.android.virtuagym.structure.presentation.screen.streamitem.detail.model;

import javax.inject.Inject;

public class CommentInteractor {

    /**
     * Dagger sets this field after the constructor has run, so it is still null inside the
     * constructor.
     */
    @Inject public CommentRequester commentRequester;

    @Inject
    public CommentInteractor() {
    }
}
