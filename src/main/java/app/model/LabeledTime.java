/*
 * Immutable pair of a text label and a time counted in whole seconds.
 */
package app.model;

public class LabeledTime {
    public final String label;
    public final int timeInSec;

    public LabeledTime(String label, int timeInSec) {
        this.label = label;
        this.timeInSec = timeInSec;
    }
}
