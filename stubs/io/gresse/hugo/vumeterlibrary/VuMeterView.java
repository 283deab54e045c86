// Stand-in for VuMeter (io.gresse.hugo.vumeterlibrary): io.gresse.hugo.vumeterlibrary.VuMeterView,
// a row of bars that jump while it plays and drop to their stop height when stopped.
package io.gresse.hugo.vumeterlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

public class VuMeterView extends View {

    private static final int BLOCK_NUMBER = 3;
    private static final int FPS = 60;
    private static final float STOP_FRACTION = 0.1f;

    private final Paint paint = new Paint();
    private final Random random = new Random();
    private final float[] heights = new float[BLOCK_NUMBER];
    private final float[] targets = new float[BLOCK_NUMBER];
    private boolean playing = true;

    public VuMeterView(Context context) {
        this(context, null);
    }

    public VuMeterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes for block number, colour, spacing and stop height are not read here, unlike
     * VuMeter, which takes them from XML; this view always draws three black bars that stop at a
     * tenth of its height.
     */
    public VuMeterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setColor(Color.BLACK);
    }

    public void resume(boolean withAnimation) {
        playing = true;
        if (!withAnimation) {
            for (int i = 0; i < BLOCK_NUMBER; i++) heights[i] = targets[i] = random.nextFloat();
        }
        invalidate();
    }

    public void stop(boolean withAnimation) {
        playing = false;
        for (int i = 0; i < BLOCK_NUMBER; i++) {
            targets[i] = STOP_FRACTION;
            if (!withAnimation) heights[i] = STOP_FRACTION;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int width = getWidth() - left - getPaddingRight();
        int bottom = getHeight() - getPaddingBottom();
        float spacing = width / (BLOCK_NUMBER * 4f);
        float blockWidth = (width - spacing * (BLOCK_NUMBER - 1)) / BLOCK_NUMBER;
        boolean moving = false;
        for (int i = 0; i < BLOCK_NUMBER; i++) {
            if (playing && Math.abs(heights[i] - targets[i]) < 0.02f) {
                targets[i] = 0.1f + random.nextFloat() * 0.9f;
            }
            heights[i] += (targets[i] - heights[i]) * 0.2f;
            moving |= Math.abs(heights[i] - targets[i]) >= 0.005f;
            float blockLeft = left + i * (blockWidth + spacing);
            float blockTop = bottom - (bottom - top) * heights[i];
            canvas.drawRect(blockLeft, blockTop, blockLeft + blockWidth, bottom, paint);
        }
        if (playing || moving) postInvalidateDelayed(1000 / FPS);
    }
}
