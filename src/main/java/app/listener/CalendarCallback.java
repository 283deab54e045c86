/*
 * Callback that receives a Calendar once a date or time is set.
 */
package app.listener;

import java.util.Calendar;

public interface CalendarCallback {
    void onCalendarSet(Calendar c);
}
