// Stand-in for RotateLoading (com.victor:lib): com.victor.loading.rotate.RotateLoading, a loading
// view of two arcs that turn while it is started.
package com.victor.loading.rotate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RotateLoading extends View {

    private static final int FRAME_MILLIS = 16;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private boolean started;
    private float angle;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            angle = (angle + 10) % 360;
            invalidate();
            postDelayed(this, FRAME_MILLIS);
        }
    };

    public RotateLoading(Context context) {
        this(context, null);
    }

    public RotateLoading(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * No custom XML attributes are read here, unlike the real RotateLoading, which takes its
     * colour and width from them; this view is always white with a 6 dp stroke until
     * setLoadingColor is called.
     */
    public RotateLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    public void setLoadingColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void start() {
        if (started) return;
        started = true;
        post(turn);
    }

    public void stop() {
        started = false;
        removeCallbacks(turn);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started) return;
        float inset = paint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, angle, 100, false, paint);
        canvas.drawArc(bounds, angle + 180, 100, false, paint);
    }
}
