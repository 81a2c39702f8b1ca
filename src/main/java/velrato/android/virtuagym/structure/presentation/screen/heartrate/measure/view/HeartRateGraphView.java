/*
 * Draws heart rate readings as a line from left to right, between the lowest value set and the
 * highest reading; with showCurrentPoint the last reading gets a dot.
 */
package velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import velrato.android.common.structure.presentation.progresstracker.graph.model.GraphPoint;
import velrato.android.virtuagym.pro.contrefitness.R;

/**
 * Each draw scales the points to the whole view: x runs from the first to the last reading, and y
 * from minValue at the bottom to the highest value at the top.
 */
public class HeartRateGraphView extends View {

    public boolean showCurrentPoint = true;
    /**
     * Starts empty so that onDraw works before any data is set.
     */
    private List<GraphPoint> points = new ArrayList<>();
    private int minValue;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HeartRateGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        paint.setStrokeWidth(4);
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        invalidate();
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show on the next draw.
     */
    public void setGraphData(List<GraphPoint> points) {
        this.points = points;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float max = minValue + 1;
        for (GraphPoint point : points) {
            max = Math.max(max, point.value);
        }
        Path line = new Path();
        float x = 0;
        float y = 0;
        for (int i = 0; i < points.size(); i++) {
            // Points are spread evenly over the width; a single point sits at x = 0 so the divisor
            // is never zero. With a width of 300 and 4 points, x is 0, 100, 200 and 300.
            x = points.size() == 1 ? 0 : getWidth() * i / (float) (points.size() - 1);
            // y is flipped because canvas y grows downward. With a height of 200, a min of 60, a
            // max of 90 and a value of 75, y = 200 * 15 / 30 = 100. Values below minValue fall
            // below the bottom edge.
            y = getHeight() * (max - points.get(i).value) / (max - minValue);
            if (i == 0) {
                line.moveTo(x, y);
            } else {
                line.lineTo(x, y);
            }
        }
        // The style is set on every draw because the dot below leaves the shared paint in FILL.
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(line, paint);
        // After the loop, x and y hold the last point. With no points they would still be 0, so
        // the dot is skipped then.
        if (showCurrentPoint && !points.isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(x, y, 8, paint);
        }
    }
}
