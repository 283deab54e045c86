/*
 * Immutable pair of split string pieces and a flag marking whether they were merged.
 */
package app.model;

public class SplitData {
    public final String[] data;
    public final boolean merged;

    public SplitData(String[] data, boolean merged) {
        this.data = data;
        this.merged = merged;
    }
}
