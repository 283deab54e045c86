package app.util;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Builds the adjective word list from the fixed groups below. Each call returns a new list, so
 * callers may remove from it.
 */
class AdjectiveArrays {
    static ArrayList<String> adjArray() {
        String[] quality = {
                "good", "bad", "new", "old", "great", "little", "big", "small", "long", "short",
                "high", "low", "young", "important", "different", "large", "early", "late",
                "easy", "hard", "difficult", "simple", "possible", "impossible", "real", "true",
                "wrong", "right", "sure", "ready", "free", "full", "empty", "open", "closed",
                "clean", "dirty", "cheap", "expensive", "rich", "poor", "strong", "weak",
                "fast", "slow", "quick", "heavy", "light", "safe", "dangerous", "famous",
                "special", "normal", "strange", "interesting", "boring", "useful", "popular"
        };
        String[] feeling = {
                "happy", "sad", "angry", "afraid", "tired", "hungry", "thirsty", "busy",
                "sick", "ill", "glad", "sorry", "nervous", "worried", "excited", "bored",
                "surprised", "lonely", "proud", "calm", "kind", "nice", "friendly", "polite",
                "rude", "funny", "serious", "careful", "lazy", "brave", "honest", "quiet"
        };
        String[] look = {
                "beautiful", "pretty", "ugly", "tall", "fat", "thin", "hot", "cold", "warm",
                "cool", "wet", "dry", "dark", "bright", "red", "blue", "green", "yellow",
                "black", "white", "brown", "soft", "deep", "wide", "narrow", "round", "sweet",
                "delicious", "fresh", "loud", "noisy"
        };

        // Each group passes through tempList, which is cleared after every copy. Order is kept and
        // duplicates across groups are not removed.
        ArrayList<String> tempList = new ArrayList<>();
        ArrayList<String> collectList = new ArrayList<>();
        tempList.addAll(Arrays.asList(quality));
        collectList.addAll(tempList);
        tempList.clear();

        tempList.addAll(Arrays.asList(feeling));
        collectList.addAll(tempList);
        tempList.clear();

        tempList.addAll(Arrays.asList(look));
        collectList.addAll(tempList);
        tempList.clear();

        return collectList;
    }
}
