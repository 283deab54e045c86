// Stand-in for TimeDurationPicker (mobi.upod:time-duration-picker):
// mobi.upod.timedurationpicker.TimeDurationPickerDialog, a dialog around a TimeDurationPicker that
// reports the picked duration when OK is pressed.
package mobi.upod.timedurationpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class TimeDurationPickerDialog extends AlertDialog {

    private final TimeDurationPicker durationInput;

    public TimeDurationPickerDialog(Context context, OnDurationSetListener listener, long duration) {
        super(context);
        durationInput = new TimeDurationPicker(context);
        durationInput.setDuration(duration);
        setView(durationInput);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (DialogInterface dialog, int which) -> {
            if (listener != null) listener.onDurationSet(durationInput, durationInput.getDuration());
        });
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
    }

    public interface OnDurationSetListener {

        void onDurationSet(TimeDurationPicker view, long duration);
    }
}
