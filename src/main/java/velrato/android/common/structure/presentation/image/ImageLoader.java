/*
 * Loads images from URLs into image views; each load starts a request that is configured, then
 * put into a view.
 */
package velrato.android.common.structure.presentation.image;

import javax.inject.Inject;

public class ImageLoader {

    @Inject
    public ImageLoader() {
    }

    public ImageRequest load(String url) {
        return new ImageRequest(url);
    }
}
