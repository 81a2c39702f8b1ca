/*
 * The empty state of a list: an image above a text.
 */
package velrato.android.virtuagym.structure.presentation.widget.nocontent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical column with both children centred, and the image above the text.
 */
public class NoContentView extends LinearLayout {

    public final ImageView image;
    public final TextView text;

    public NoContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        image = new ImageView(context);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        addView(image);
        addView(text);
        // A new view therefore starts hidden, with no image and no text, and stays hidden until
        // show() is called.
        reset();
    }

    public void setImage(int drawableResId) {
        image.setImageResource(drawableResId);
        // The image is hidden by reset(), so setting one also makes it visible again.
        image.setVisibility(VISIBLE);
    }

    /**
     * Neither setText overload changes whether the whole view is visible.
     */
    public void setText(String message) {
        text.setText(message);
    }

    public void setText(int stringResId) {
        text.setText(stringResId);
    }

    /** Back to the plain state: no image, no text, hidden. */
    public void reset() {
        image.setImageDrawable(null);
        image.setVisibility(GONE);
        text.setText(null);
        // Hides the whole view, not just its children; the setters do not undo this, only show()
        // does.
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }
}
