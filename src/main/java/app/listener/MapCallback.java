/*
 * Callback that delivers a map from String keys to Integer values.
 */
package app.listener;

import java.util.HashMap;

public interface MapCallback {
    void onMapReady(HashMap<String, Integer> shuffledPrefixMap);
}
