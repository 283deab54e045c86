/*
 * Callback that delivers an untyped pair list together with a Sentence list.
 */
package app.listener;

import app.model.Sentence;

import java.util.ArrayList;

public interface PairListCallback {
    void onPairsReady(ArrayList<Object> pairList, ArrayList<Sentence> sentences);
}
