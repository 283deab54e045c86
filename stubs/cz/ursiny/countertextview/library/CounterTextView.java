// Stand-in for CounterTextView (com.github.ursimon.CounterTextView):
// cz.ursiny.countertextview.library.CounterTextView, a TextView that counts up or down to its
// target, one step every few milliseconds.
package cz.ursiny.countertextview.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.text.NumberFormat;

public class CounterTextView extends AppCompatTextView {

    private static final int SPEED_MILLIS = 25;

    private final NumberFormat numberFormat = NumberFormat.getInstance();
    private long target;
    private long current;
    private boolean ticking;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (current != target) {
                long diff = Math.abs(target - current);
                long step = Math.max(1, diff / 10);
                current += current < target ? step : -step;
            }
            setText(numberFormat.format(current));
            if (current != target) {
                postDelayed(this, SPEED_MILLIS);
            } else {
                ticking = false;
            }
        }
    };

    public CounterTextView(Context context) {
        super(context);
    }

    public CounterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CounterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTarget(long target) {
        this.target = target;
        subscribeIfNeeded();
    }

    public void subscribeIfNeeded() {
        if (ticking) return;
        ticking = true;
        postDelayed(tick, SPEED_MILLIS);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
        ticking = false;
    }
}
