// Stand-in for TimeDurationPicker (mobi.upod:time-duration-picker):
// mobi.upod.timedurationpicker.TimeDurationPicker, a view to pick a duration in hours, minutes and
// seconds.
package mobi.upod.timedurationpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

public class TimeDurationPicker extends LinearLayout {

    private final NumberPicker hours;
    private final NumberPicker minutes;
    private final NumberPicker seconds;

    public TimeDurationPicker(Context context) {
        this(context, null);
    }

    /**
     * Built from three NumberPicker wheels capped at 99 hours and 59 minutes and seconds, whereas
     * the real picker is a keypad typing digits into its display.
     */
    public TimeDurationPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        hours = addPicker(context, 99);
        minutes = addPicker(context, 59);
        seconds = addPicker(context, 59);
    }

    private NumberPicker addPicker(Context context, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        addView(picker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return picker;
    }

    /** The duration in milliseconds. */
    public long getDuration() {
        return ((hours.getValue() * 60L + minutes.getValue()) * 60L + seconds.getValue()) * 1000L;
    }

    public void setDuration(long millis) {
        long totalSeconds = Math.max(0, millis / 1000L);
        hours.setValue((int) Math.min(99, totalSeconds / 3600));
        minutes.setValue((int) (totalSeconds / 60 % 60));
        seconds.setValue((int) (totalSeconds % 60));
    }
}
