/*
 * The brand's colours for a view, and colour arithmetic.
 */
package velrato.android.common.structure.presentation.color;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import velrato.android.virtuagym.pro.contrefitness.R;

public class ColorHelper {

    private final Context context;

    public ColorHelper(Context context) {
        this.context = context;
    }

    public int getPrimaryColor() {
        return ContextCompat.getColor(context, R.color.colorPrimary);
    }

    /** The colour with its alpha replaced, 0 (clear) to 255 (opaque). */
    public static int applyAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | (alpha << 24);
    }
}
