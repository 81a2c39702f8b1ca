/*
 * Connects HeartRateResultCircle's five fields to views in its inflated layout, finding each by id
 * and checking its type. unbind nulls the fields and the target, and a second call throws
 * IllegalStateException.
 */
package velrato.android.virtuagym.structure.presentation.screen.heartrate.measurement.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import velrato.android.virtuagym.pro.contrefitness.R;

public class HeartRateResultCircle_ViewBinding implements Unbinder {

    private HeartRateResultCircle target;

    @UiThread
    public HeartRateResultCircle_ViewBinding(HeartRateResultCircle target, View source) {
        this.target = target;
        target.mBigCircle = Utils.findRequiredViewAsType(source, R.id.big_circle, "field 'mBigCircle'", LinearLayout.class);
        target.mSmallCircle = Utils.findRequiredViewAsType(source, R.id.small_circle, "field 'mSmallCircle'", LinearLayout.class);
        target.mPercentage = Utils.findRequiredViewAsType(source, R.id.percentage, "field 'mPercentage'", TextView.class);
        target.mBPM = Utils.findRequiredViewAsType(source, R.id.bpm, "field 'mBPM'", TextView.class);
        target.mLabel = Utils.findRequiredViewAsType(source, R.id.label_text, "field 'mLabel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is cleared before the fields, so any later call finds null and throws.
        HeartRateResultCircle target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mBigCircle = null;
            target.mSmallCircle = null;
            target.mPercentage = null;
            target.mBPM = null;
            target.mLabel = null;
        }
    }
}
