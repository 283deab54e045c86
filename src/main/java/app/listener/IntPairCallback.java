/*
 * Callback that receives a begin index and an end index together.
 */
package app.listener;

public interface IntPairCallback {
    void onIntPair(int beginIndex, int endIndex);
}
