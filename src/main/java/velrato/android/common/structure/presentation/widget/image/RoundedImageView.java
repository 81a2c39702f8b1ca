/*
 * An image view whose picture is clipped to rounded corners.
 */
package velrato.android.common.structure.presentation.widget.image;

import android.content.Context;
import android.graphics.Outline;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

public class RoundedImageView extends AppCompatImageView {

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This converts 8 dp to pixels once, at construction. At a density of 2.0 the radius is 16
        // px.
        final float radius = 8 * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The width and height are read when the outline is built, so the rounded
                // rectangle matches the laid-out size of the view.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without clipping, the outline would only shape the shadow. Clipping makes the drawn
        // picture follow the rounded corners as well.
        setClipToOutline(true);
    }
}
