/*
 * Immutable pair of the source string and the array it was split into; the constructor's
 * beforeSwap argument is stored as arr.
 */
package app.model;

public class SplitResult {
    public final String stringToBeSplited;
    public final String[] arr;

    public SplitResult(String stringToBeSplited, String[] beforeSwap) {
        this.stringToBeSplited = stringToBeSplited;
        this.arr = beforeSwap;
    }
}
