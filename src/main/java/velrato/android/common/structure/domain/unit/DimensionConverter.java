/*
 * Turns sizes in density-independent pixels into pixels of this screen.
 */
package velrato.android.common.structure.domain.unit;

import android.content.Context;

import javax.inject.Inject;

public class DimensionConverter {

    private final Context context;

    @Inject
    public DimensionConverter(Context context) {
        this.context = context;
    }

    public int dpToPx(float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
