/*
 * A labelled circle that shows one heart rate value in beats per minute, its percentage of the
 * user's maximum heart rate, and a ring and fill colour for its heart rate zone. The constructor
 * inflates its layout into itself, binds and injects, and starts in the secondary text colour.
 * Each setHeartRate call then updates the text and recolours both circles from the zone.
 */
package velrato.android.virtuagym.structure.presentation.screen.heartrate.measurement.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import javax.inject.Inject;

import velrato.android.common.structure.domain.unit.DimensionConverter;
import velrato.android.virtuagym.injection.ComponentProvider;
import velrato.android.virtuagym.pro.contrefitness.R;
import velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.model.HeartRateZone;

public class HeartRateResultCircle extends LinearLayout {

    @BindView(R.id.big_circle)
    LinearLayout mBigCircle;

    @BindView(R.id.small_circle)
    LinearLayout mSmallCircle;

    @BindView(R.id.percentage)
    TextView mPercentage;

    @BindView(R.id.bpm)
    TextView mBPM;

    @BindView(R.id.label_text)
    TextView mLabel;

    @Inject
    public velrato.android.common.structure.domain.UserDetails userProfile;
    @Inject
    public DimensionConverter dimens;

    /**
     * The layout params give width 0, WRAP_CONTENT height and weight 1, so sibling circles share a
     * row equally. Gravity 1 centres the children horizontally.
     */
    public HeartRateResultCircle(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.widget_heart_rate_result_circle, this, true));
        ComponentProvider.getComponent(this).inject(this);
        setLayoutParams(new android.widget.LinearLayout.LayoutParams(0, -2, 1.0f));
        setGravity(1);
        int color = getContext().getResources().getColor(R.color.fg_text_secondary);
        setRingColor(color);
        setCircleColor(color);
    }

    public void setLabelResId(int resId) {
        mLabel.setText(resId);
    }

    /**
     * Example: 150 bpm against a maximum of 190 shows 150 and round(150/190*100)=79, and takes its
     * colour from the zone for 150 of 190.
     */
    public void setHeartRate(int heartRate) {
        setPercentageOfMax(heartRate);
        setHeartRateValue(heartRate);
        setZoneColor(heartRate);
    }

    private void setHeartRateValue(int heartRate) {
        TextView textView = this.mBPM;
        textView.setText(String.valueOf(heartRate));
    }

    private void setPercentageOfMax(int heartRate) {
        int round = Math.round(((((float) heartRate) / ((float) getMaxHeartRate())) * 100.0f));
        TextView textView = this.mPercentage;
        textView.setText(String.valueOf(round));
    }

    private void setZoneColor(int heartRate) {
        int color = HeartRateZone.fromBPM(heartRate, getMaxHeartRate()).getColor();
        setRingColor(color);
        setCircleColor(color);
    }

    /**
     * mutate gives this view its own drawable state, so recolouring one circle does not change
     * other circles built from the same resource. The stroke is 1.5 dp converted to pixels.
     */
    private void setRingColor(int color) {
        GradientDrawable gradientDrawable = (GradientDrawable) mBigCircle.getBackground().mutate();
        gradientDrawable.setStroke(this.dimens.dpToPx(1.5f), color);
        mBigCircle.setBackgroundDrawable(gradientDrawable);
    }

    /**
     * Fills the inner circle with the zone colour and outlines it with a 1.5 dp stroke of -1,
     * which is opaque white.
     */
    private void setCircleColor(int color) {
        GradientDrawable gradientDrawable = (GradientDrawable) mSmallCircle.getBackground().mutate();
        gradientDrawable.setColor(color);
        gradientDrawable.setStroke(this.dimens.dpToPx(1.5f), -1);
        mSmallCircle.setBackgroundDrawable(gradientDrawable);
    }

    /**
     * Reads the maximum from the static UserDetails method rather than from the injected
     * userProfile.
     */
    private int getMaxHeartRate() {
        return velrato.android.common.structure.domain.UserDetails.getMaxHeartRate();
    }
}
