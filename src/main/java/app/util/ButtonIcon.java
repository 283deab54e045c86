package app.util;

import app.listener.AvailabilityCheck;

/**
 * A small icon button beside a menu entry. Pressing it asks availabilityCheck; the entry shows
 * iconsByState[0] while the check holds and iconsByState[1] once it has failed.
 */
public class ButtonIcon {
    public final int iconRes;
    public final int[] iconsByState;
    public final AvailabilityCheck availabilityCheck;

    public ButtonIcon(int iconRes, int[] iconsByState, AvailabilityCheck availabilityCheck) {
        this.iconRes = iconRes;
        this.iconsByState = iconsByState;
        this.availabilityCheck = availabilityCheck;
    }
}
