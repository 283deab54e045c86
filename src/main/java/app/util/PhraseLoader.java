/*
 * Converts lists of parsed JSON phrase records into HashMaps from a lookup string to a
 * Translations object, using seven static loaders that follow one pattern and build a fresh map on
 * each call. For each record, a loader first settles the languages whose key appears under more
 * than one spelling. It then reads the remaining languages directly and passes 47 strings, in a
 * fixed positional order, to the Translations constructor. A record missing any required key is
 * logged and left out; the rest are stored, and a later record with the same key replaces an
 * earlier one. After each record, stored or not, the optional callback receives a percentage
 * computed against a denominator that SentenceHelper.getLimit adjusts. The loaders differ only in
 * the extra fields they require or copy (origin, origin2, supplement, ipa) and in which value
 * becomes the map key.
 */
package app.util;

import android.content.Context;

import app.listener.ProgressCallback;
import app.model.Translations;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PhraseLoader {
    /**
     * Builds the map keyed by each record's "english" text and attaches the optional "ipa" value
     * when present. An empty list returns an empty map without ever calling the callback.
     * Otherwise the callback is called once per list element, in index order, and the returned map
     * holds at most items.size() entries.
     */
    public static HashMap<String, Translations> runCommonCode1(Context context, ArrayList<JSONObject> items, ProgressCallback callback) {
        HashMap<String, Translations> map = new HashMap<>();
        // The progress denominator is computed once, before the loop, so every report uses the
        // same value. For example, if getLimit returned 2 for a list of 10, prods would be 8.
        int prods = items.size() - SentenceHelper.getLimit( items.size() );
        // Progress is reported after the try/catch, so even records that were skipped for a
        // missing key still advance the percentage.
        for (int i = 0; i < items.size(); i++) {
            // A null element makes each lookup below throw NullPointerException. The first two are
            // swallowed by the catch(Exception) fallbacks, but the third escapes the JSONException
            // handlers and ends the whole call.
            JSONObject object = items.get(i);
            // Everything inside this try belongs to one record. A JSONException from any required
            // key abandons only that record, and the loop moves on to the next index.
            try {
                String ukrainianString = "";
                // The Ukrainian text may sit under any of three keys, tried in order, and the
                // first one present wins. If all three are absent, the JSONException from the last
                // lookup is not caught here. It reaches the outer handler, and the record is
                // dropped.
                try {
                    ukrainianString = object.getString("ukrain");
                } catch (Exception e) {
                    try {
                        ukrainianString = object.getString("ukraine");
                    } catch (Exception e2) {
                        ukrainianString = object.getString("ukrainian");
                    }
                }

                String norweianString = "";
                // When both "norweigian" and "norwegian" exist, the first spelling is used and the
                // second is never read.
                try {
                    norweianString = object.getString("norweigian");
                } catch (Exception e) {
                    norweianString = object.getString("norwegian");
                }

                String chineseString = "";
                try {
                    chineseString = object.getString("chinese_simplify");
                } catch (Exception e) {
                    chineseString = object.getString("chinese");
                }

                String belarusianString = "";
                try {
                    belarusianString = object.getString("belarus");
                } catch (Exception e) {
                    belarusianString = object.getString("belarusian");
                }

                String albanianString = "";
                try {
                    albanianString = object.getString("albania");
                } catch (Exception e) {
                    albanianString = object.getString("albanian");
                }

                String armenianString = "";
                try {
                    armenianString = object.getString("armenia");
                } catch (Exception e) {
                    armenianString = object.getString("armenian");
                }

                String azerbaijanString = "";
                try {
                    azerbaijanString = object.getString("azerbaijan");
                } catch (Exception e) {
                    azerbaijanString = object.getString("azerbaijani");
                }

                String arabicString = "";
                try {
                    arabicString = object.getString("arabia");
                } catch (Exception e) {
                    arabicString = object.getString("arabic");
                }
                // The arguments are positional, so their order must match the constructor's
                // parameters exactly. The eight values resolved above fill slots 3 (Arabic), 5
                // (Chinese), 25 (Norwegian) and 40 through 44 (Ukrainian, Belarusian, Albanian,
                // Armenian, Azerbaijani). Any directly read key that is absent throws before an
                // object exists, so no partial entry is stored.
                Translations translations = new Translations(object.getString("english"),
                        object.getString("vietnamese"),
                        arabicString,
                        object.getString("bosnian"),
                        chineseString,
                        object.getString("croatian"),
                        object.getString("danish"),
                        object.getString("dutch"),
                        object.getString("esperanto"),
                        object.getString("estonian"),
                        object.getString("finnish"),
                        object.getString("french"),
                        object.getString("german"),
                        object.getString("greek"),
                        object.getString("hawaiian"),
                        object.getString("hebrew"),
                        object.getString("hindi"),
                        object.getString("hungarian"),
                        object.getString("icelandic"),
                        object.getString("indonesian"),
                        object.getString("italian"),
                        object.getString("japanese"),
                        object.getString("korean"),
                        object.getString("maori"),
                        norweianString,
                        object.getString("persian"),
                        object.getString("polish"),
                        object.getString("portuguese"),
                        object.getString("russian"),
                        object.getString("samoan"),
                        object.getString("serbian"),
                        object.getString("spanish"),
                        object.getString("swedish"),
                        object.getString("thai"),
                        object.getString("turkish"),
                        object.getString("bulgarian"),
                        object.getString("romanian"),
                        object.getString("czech"),
                        object.getString("urdu"),
                        ukrainianString,
                        belarusianString,
                        albanianString,
                        armenianString,
                        azerbaijanString,
                        object.getString("catalan"),
                        object.getString("filipino"),
                        object.getString("uzbek")
                );
                // The IPA string is optional: any exception while reading it is discarded, and the
                // record is still stored with its ipa field left as the constructor set it.
                try {
                    translations.ipa = object.getString("ipa");
                } catch (Exception e) {

                }
                try {
                    FeatureFlags.pinThis("phrase translation feature: Place to add more language");
                    // Keyed by the "english" value. HashMap.put replaces an existing mapping, so
                    // if records 4 and 9 share the same English text, the map ends up holding
                    // record 9's translations.
                    map.put(object.getString("english"), translations);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A null callback simply turns off progress reporting; loading proceeds the same way.
            if (callback != null) {
                int progress = 0;
                if (prods != 0) {
                    // Integer percentage with truncation. With prods 8, index 3 gives 4*100/8 =
                    // 50. Nothing clamps the result: with 10 items and prods 8, the last index
                    // reports 125. When prods is 0 the division is skipped and 0 is reported
                    // instead.
                    progress = (i + 1) * 100 / prods;
                }
                callback.updateProgress(progress);
            }
        }

        // The caller receives the map directly; entries appear in HashMap order, not in list
        // order.
        return map;
    }

    /**
     * Performs the same steps, in the same order, as runCommonCode1: same key fallbacks, optional
     * ipa, and "english" as the map key. The two can therefore be given identical input and return
     * equal mappings.
     */
    public static HashMap<String, Translations> runCommonCode2(Context context, ArrayList<JSONObject> items, ProgressCallback callback) {
        HashMap<String, Translations> map = new HashMap<>();
        // Because getLimit is called only here, a list that changes length during the loop would
        // still be measured against the denominator taken at the start.
        int prods = items.size() - SentenceHelper.getLimit( items.size() );
        for (int i = 0; i < items.size(); i++) {
            JSONObject object = items.get(i);
            try {
                String ukrainianString = "";
                try {
                    // The fallback catches Exception rather than just JSONException, so any
                    // failure reading "ukrain" moves on to the next spelling, not only a missing
                    // key.
                    ukrainianString = object.getString("ukrain");
                } catch (Exception e) {
                    try {
                        ukrainianString = object.getString("ukraine");
                    } catch (Exception e2) {
                        ukrainianString = object.getString("ukrainian");
                    }
                }

                String norweianString = "";
                try {
                    norweianString = object.getString("norweigian");
                } catch (Exception e) {
                    norweianString = object.getString("norwegian");
                }

                String chineseString = "";
                try {
                    // "chinese_simplify" is preferred. A record that carries both that key and
                    // "chinese" gets the first value, and the plain "chinese" value is ignored.
                    chineseString = object.getString("chinese_simplify");
                } catch (Exception e) {
                    chineseString = object.getString("chinese");
                }

                String belarusianString = "";
                try {
                    belarusianString = object.getString("belarus");
                } catch (Exception e) {
                    belarusianString = object.getString("belarusian");
                }

                String albanianString = "";
                try {
                    albanianString = object.getString("albania");
                } catch (Exception e) {
                    albanianString = object.getString("albanian");
                }

                String armenianString = "";
                try {
                    armenianString = object.getString("armenia");
                } catch (Exception e) {
                    armenianString = object.getString("armenian");
                }

                String azerbaijanString = "";
                try {
                    azerbaijanString = object.getString("azerbaijan");
                } catch (Exception e) {
                    azerbaijanString = object.getString("azerbaijani");
                }

                String arabicString = "";
                try {
                    arabicString = object.getString("arabia");
                } catch (Exception e) {
                    arabicString = object.getString("arabic");
                }
                // English comes first and is also what the map key below reads again, so the key
                // always equals the first constructor argument for stored entries.
                Translations translations = new Translations(object.getString("english"),
                        object.getString("vietnamese"),
                        arabicString,
                        object.getString("bosnian"),
                        chineseString,
                        object.getString("croatian"),
                        object.getString("danish"),
                        object.getString("dutch"),
                        object.getString("esperanto"),
                        object.getString("estonian"),
                        object.getString("finnish"),
                        object.getString("french"),
                        object.getString("german"),
                        object.getString("greek"),
                        object.getString("hawaiian"),
                        object.getString("hebrew"),
                        object.getString("hindi"),
                        object.getString("hungarian"),
                        object.getString("icelandic"),
                        object.getString("indonesian"),
                        object.getString("italian"),
                        object.getString("japanese"),
                        object.getString("korean"),
                        object.getString("maori"),
                        norweianString,
                        object.getString("persian"),
                        object.getString("polish"),
                        object.getString("portuguese"),
                        object.getString("russian"),
                        object.getString("samoan"),
                        object.getString("serbian"),
                        object.getString("spanish"),
                        object.getString("swedish"),
                        object.getString("thai"),
                        object.getString("turkish"),
                        object.getString("bulgarian"),
                        object.getString("romanian"),
                        object.getString("czech"),
                        object.getString("urdu"),
                        ukrainianString,
                        belarusianString,
                        albanianString,
                        armenianString,
                        azerbaijanString,
                        object.getString("catalan"),
                        object.getString("filipino"),
                        object.getString("uzbek")
                );
                try {
                    // The ipa value is set on the same object that is put into the map a few lines
                    // later, so it is visible through the returned map.
                    translations.ipa = object.getString("ipa");
                } catch (Exception e) {

                }
                try {
                    FeatureFlags.pinThis("phrase translation feature: Place to add more language");
                    map.put(object.getString("english"), translations);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } catch (JSONException e) {
                // printStackTrace only writes the trace to the error stream; no count of skipped
                // records is kept or returned.
                e.printStackTrace();
            }
            if (callback != null) {
                int progress = 0;
                if (prods != 0) {
                    // A negative prods value, for example when getLimit returns more than the list
                    // size, makes every report negative: 10 items with prods of -2 give -50 at
                    // index 0.
                    progress = (i + 1) * 100 / prods;
                }
                callback.updateProgress(progress);
            }
        }

        // A list in which every record lacks a required key produces an empty map, not null.
        return map;
    }

    /**
     * Follows the same per-record sequence as runCommonCode1: resolve spellings, construct,
     * optionally add ipa, then store under the English text.
     */
    public static HashMap<String, Translations> runCommonCode3(Context context, ArrayList<JSONObject> items, ProgressCallback callback) {
        HashMap<String, Translations> map = new HashMap<>();
        // (i + 1) * 100 is int arithmetic, so the product would overflow only past about 21
        // million items.
        int prods = items.size() - SentenceHelper.getLimit( items.size() );
        for (int i = 0; i < items.size(); i++) {
            JSONObject object = items.get(i);
            // Only JSONException is handled at this level. Runtime exceptions raised while
            // building a record leave the method instead of skipping the record.
            try {
                String ukrainianString = "";
                try {
                    // Trying "ukrain" first means the shortest spelling takes precedence over
                    // "ukraine" and "ukrainian" when a record has more than one.
                    ukrainianString = object.getString("ukrain");
                } catch (Exception e) {
                    try {
                        ukrainianString = object.getString("ukraine");
                    } catch (Exception e2) {
                        ukrainianString = object.getString("ukrainian");
                    }
                }

                String norweianString = "";
                try {
                    norweianString = object.getString("norweigian");
                } catch (Exception e) {
                    norweianString = object.getString("norwegian");
                }

                String chineseString = "";
                try {
                    chineseString = object.getString("chinese_simplify");
                } catch (Exception e) {
                    chineseString = object.getString("chinese");
                }

                String belarusianString = "";
                try {
                    belarusianString = object.getString("belarus");
                } catch (Exception e) {
                    belarusianString = object.getString("belarusian");
                }

                String albanianString = "";
                try {
                    albanianString = object.getString("albania");
                } catch (Exception e) {
                    albanianString = object.getString("albanian");
                }

                String armenianString = "";
                try {
                    armenianString = object.getString("armenia");
                } catch (Exception e) {
                    armenianString = object.getString("armenian");
                }

                String azerbaijanString = "";
                // "azerbaijan" is read before "azerbaijani", and its value fills the 44th
                // constructor slot.
                try {
                    azerbaijanString = object.getString("azerbaijan");
                } catch (Exception e) {
                    azerbaijanString = object.getString("azerbaijani");
                }

                String arabicString = "";
                try {
                    arabicString = object.getString("arabia");
                } catch (Exception e) {
                    arabicString = object.getString("arabic");
                }
                // Of the directly read keys, only "english" is used again after construction. The
                // rest exist only inside the Translations object.
                Translations translations = new Translations(object.getString("english"),
                        object.getString("vietnamese"),
                        arabicString,
                        object.getString("bosnian"),
                        chineseString,
                        object.getString("croatian"),
                        object.getString("danish"),
                        object.getString("dutch"),
                        object.getString("esperanto"),
                        object.getString("estonian"),
                        object.getString("finnish"),
                        object.getString("french"),
                        object.getString("german"),
                        object.getString("greek"),
                        object.getString("hawaiian"),
                        object.getString("hebrew"),
                        object.getString("hindi"),
                        object.getString("hungarian"),
                        object.getString("icelandic"),
                        object.getString("indonesian"),
                        object.getString("italian"),
                        object.getString("japanese"),
                        object.getString("korean"),
                        object.getString("maori"),
                        norweianString,
                        object.getString("persian"),
                        object.getString("polish"),
                        object.getString("portuguese"),
                        object.getString("russian"),
                        object.getString("samoan"),
                        object.getString("serbian"),
                        object.getString("spanish"),
                        object.getString("swedish"),
                        object.getString("thai"),
                        object.getString("turkish"),
                        object.getString("bulgarian"),
                        object.getString("romanian"),
                        object.getString("czech"),
                        object.getString("urdu"),
                        ukrainianString,
                        belarusianString,
                        albanianString,
                        armenianString,
                        azerbaijanString,
                        object.getString("catalan"),
                        object.getString("filipino"),
                        object.getString("uzbek")
                );
                try {
                    // An absent "ipa" key is the common case here and costs one caught exception
                    // per record.
                    translations.ipa = object.getString("ipa");
                } catch (Exception e) {

                }
                try {
                    FeatureFlags.pinThis("phrase translation feature: Place to add more language");
                    // Records are stored only after every required lookup has succeeded, so each
                    // map entry is fully populated.
                    map.put(object.getString("english"), translations);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The callback runs on the calling thread once per element, between records, so a slow
            // callback slows the whole load.
            if (callback != null) {
                int progress = 0;
                if (prods != 0) {
                    progress = (i + 1) * 100 / prods;
                }
                callback.updateProgress(progress);
            }
        }

        // A new map is created per call, so results from separate calls never share entries.
        return map;
    }


    /**
     * Like the first three loaders, but with no IPA step: the "ipa" key is never read, even when
     * present. Stored objects keep whatever ipa value the constructor gives them.
     */
    public static HashMap<String, Translations> runCommonCode4(Context context, ArrayList<JSONObject> items, ProgressCallback callback) {
        HashMap<String, Translations> map = new HashMap<>();
        // The same denominator rule applies: for 10 items and a getLimit result of 0, prods is 10,
        // and index 4 reports 50.
        int prods = items.size() - SentenceHelper.getLimit(items.size());
        for (int i = 0; i < items.size(); i++) {
            JSONObject object = items.get(i);
            // The map insertion lives inside this same try, so one handler covers both the lookups
            // and the store.
            try {
                String ukrainianString = "";
                try {
                    // An all-absent Ukrainian chain throws out of this block, and the insertion
                    // below is never reached for that record.
                    ukrainianString = object.getString("ukrain");
                } catch (Exception e) {
                    try {
                        ukrainianString = object.getString("ukraine");
                    } catch (Exception e2) {
                        ukrainianString = object.getString("ukrainian");
                    }
                }

                String norweianString = "";
                try {
                    norweianString = object.getString("norweigian");
                } catch (Exception e) {
                    norweianString = object.getString("norwegian");
                }

                String chineseString = "";
                try {
                    chineseString = object.getString("chinese_simplify");
                } catch (Exception e) {
                    chineseString = object.getString("chinese");
                }

                String belarusianString = "";
                try {
                    belarusianString = object.getString("belarus");
                } catch (Exception e) {
                    belarusianString = object.getString("belarusian");
                }

                String albanianString = "";
                try {
                    albanianString = object.getString("albania");
                } catch (Exception e) {
                    albanianString = object.getString("albanian");
                }

                String armenianString = "";
                try {
                    armenianString = object.getString("armenia");
                } catch (Exception e) {
                    armenianString = object.getString("armenian");
                }

                String azerbaijanString = "";
                try {
                    azerbaijanString = object.getString("azerbaijan");
                } catch (Exception e) {
                    azerbaijanString = object.getString("azerbaijani");
                }

                String arabicString = "";
                try {
                    arabicString = object.getString("arabia");
                } catch (Exception e) {
                    arabicString = object.getString("arabic");
                }
                // The remaining direct reads (everything except the eight fallback values) are all
                // mandatory; the absence of any one skips the record.
                Translations translations = new Translations(object.getString("english"),
                        object.getString("vietnamese"),
                        arabicString,
                        object.getString("bosnian"),
                        chineseString,
                        object.getString("croatian"),
                        object.getString("danish"),
                        object.getString("dutch"),
                        object.getString("esperanto"),
                        object.getString("estonian"),
                        object.getString("finnish"),
                        object.getString("french"),
                        object.getString("german"),
                        object.getString("greek"),
                        object.getString("hawaiian"),
                        object.getString("hebrew"),
                        object.getString("hindi"),
                        object.getString("hungarian"),
                        object.getString("icelandic"),
                        object.getString("indonesian"),
                        object.getString("italian"),
                        object.getString("japanese"),
                        object.getString("korean"),
                        object.getString("maori"),
                        norweianString,
                        object.getString("persian"),
                        object.getString("polish"),
                        object.getString("portuguese"),
                        object.getString("russian"),
                        object.getString("samoan"),
                        object.getString("serbian"),
                        object.getString("spanish"),
                        object.getString("swedish"),
                        object.getString("thai"),
                        object.getString("turkish"),
                        object.getString("bulgarian"),
                        object.getString("romanian"),
                        object.getString("czech"),
                        object.getString("urdu"),
                        ukrainianString,
                        belarusianString,
                        albanianString,
                        armenianString,
                        azerbaijanString,
                        object.getString("catalan"),
                        object.getString("filipino"),
                        object.getString("uzbek")
                );
                // Reached only when the constructor call above completed, so it runs once per
                // stored record, immediately before the insertion.
                FeatureFlags.pinThis("phrase translation feature: Place to add more language");
                // Keyed by English text. Duplicate English strings collapse to the last record
                // read.
                map.put(object.getString("english"), translations);
            } catch (JSONException e) {
                // After logging, control falls through to the progress report, so skipped records
                // still count toward the percentage.
                e.printStackTrace();
            }
            if (callback != null) {
                int progress = 0;
                if (prods != 0) {
                    // With prods 0 this branch is skipped and every report is 0, whatever the
                    // index.
                    progress = (i + 1) * 100 / prods;
                }
                callback.updateProgress(progress);
            }
        }
        // The map holds one entry per distinct English value among the records that parsed fully.
        return map;
    }

    /**
     * Builds the map keyed by each record's "origin2" value instead of its English text. No IPA is
     * read, and a record must also carry "origin" to be loaded.
     */
    public static HashMap<String, Translations> runCommonCode5(Context context, ArrayList<JSONObject> items, ProgressCallback callback) {
        HashMap<String, Translations> map = new HashMap<>();
        // The denominator depends only on the list size, not on how many records will be stored,
        // so skipped records do not change the scale.
        int prods = items.size() - SentenceHelper.getLimit(items.size());
        for (int i = 0; i < items.size(); i++) {
            JSONObject object = items.get(i);
            try {
                // Read first, outside any fallback, so a record without "origin" is rejected
                // before any translation key is examined.
                String origin = object.getString("origin");
                String ukrainianString = "";
                try {
                    // Same three-spelling order as the other loaders: "ukrain", then "ukraine",
                    // then "ukrainian".
                    ukrainianString = object.getString("ukrain");
                } catch (Exception e) {
                    try {
                        ukrainianString = object.getString("ukraine");
                    } catch (Exception e2) {
                        ukrainianString = object.getString("ukrainian");
                    }
                }

                String norweianString = "";
                try {
                    norweianString = object.getString("norweigian");
                } catch (Exception e) {
                    norweianString = object.getString("norwegian");
                }

                String chineseString = "";
                try {
                    chineseString = object.getString("chinese_simplify");
                } catch (Exception e) {
                    chineseString = object.getString("chinese");
                }

                String belarusianString = "";
                try {
                    belarusianString = object.getString("belarus");
                } catch (Exception e) {
                    belarusianString = object.getString("belarusian");
                }

                String albanianString = "";
                try {
                    albanianString = object.getString("albania");
                } catch (Exception e) {
                    albanianString = object.getString("albanian");
                }

                String armenianString = "";
                try {
                    armenianString = object.getString("armenia");
                } catch (Exception e) {
                    armenianString = object.getString("armenian");
                }

                String azerbaijanString = "";
                try {
                    azerbaijanString = object.getString("azerbaijan");
                } catch (Exception e) {
                    azerbaijanString = object.getString("azerbaijani");
                }

                String arabicString = "";
                try {
                    arabicString = object.getString("arabia");
                } catch (Exception e) {
                    arabicString = object.getString("arabic");
                }
                // Construction happens before the "origin2" lookup, so a record lacking only
                // "origin2" is fully built and then discarded when the key read fails.
                Translations translations = new Translations(object.getString("english"),
                        object.getString("vietnamese"),
                        arabicString,
                        object.getString("bosnian"),
                        chineseString,
                        object.getString("croatian"),
                        object.getString("danish"),
                        object.getString("dutch"),
                        object.getString("esperanto"),
                        object.getString("estonian"),
                        object.getString("finnish"),
                        object.getString("french"),
                        object.getString("german"),
                        object.getString("greek"),
                        object.getString("hawaiian"),
                        object.getString("hebrew"),
                        object.getString("hindi"),
                        object.getString("hungarian"),
                        object.getString("icelandic"),
                        object.getString("indonesian"),
                        object.getString("italian"),
                        object.getString("japanese"),
                        object.getString("korean"),
                        object.getString("maori"),
                        norweianString,
                        object.getString("persian"),
                        object.getString("polish"),
                        object.getString("portuguese"),
                        object.getString("russian"),
                        object.getString("samoan"),
                        object.getString("serbian"),
                        object.getString("spanish"),
                        object.getString("swedish"),
                        object.getString("thai"),
                        object.getString("turkish"),
                        object.getString("bulgarian"),
                        object.getString("romanian"),
                        object.getString("czech"),
                        object.getString("urdu"),
                        ukrainianString,
                        belarusianString,
                        albanianString,
                        armenianString,
                        azerbaijanString,
                        object.getString("catalan"),
                        object.getString("filipino"),
                        object.getString("uzbek")
                );
                FeatureFlags.pinThis("phrase translation feature: Place to add more language");
                // Keyed by "origin2". Two records sharing an origin2 value keep only the later
                // one, even if their English text differs.
                map.put(object.getString("origin2"), translations);
            } catch (JSONException e) {
                // Records dropped for a missing "origin", "origin2" or language key all end here,
                // and nothing distinguishes which key was missing.
                e.printStackTrace();
            }
            if (callback != null) {
                int progress = 0;
                if (prods != 0) {
                    // Truncating division means early items can report 0: with prods 300, indices
                    // 0 and 1 give 100/300 and 200/300, both 0.
                    progress = (i + 1) * 100 / prods;
                }
                callback.updateProgress(progress);
            }
        }
        // The keys of the returned map are origin2 strings, so callers must look up by that value
        // rather than by English.
        return map;
    }

    /**
     * Keyed by English text, like the first loaders, but every record must also carry "origin" and
     * "supplement". The supplement text is copied onto the stored Translations.
     */
    public static HashMap<String, Translations> runCommonCode6(Context context, ArrayList<JSONObject> items, ProgressCallback callback) {
        HashMap<String, Translations> map = new HashMap<>();
        int prods = items.size() - SentenceHelper.getLimit(items.size());
        for (int i = 0; i < items.size(); i++) {
            JSONObject object = items.get(i);
            try {
                // A record without "origin" is skipped here, before any other lookup.
                String origin = object.getString("origin");
                // Read before construction so that a missing "supplement" rejects the record
                // without building a Translations object.
                String supplement = object.getString("supplement");
                String ukrainianString = "";
                try {
                    // The fallback chain runs only after both "origin" and "supplement" have been
                    // found.
                    ukrainianString = object.getString("ukrain");
                } catch (Exception e) {
                    try {
                        ukrainianString = object.getString("ukraine");
                    } catch (Exception e2) {
                        ukrainianString = object.getString("ukrainian");
                    }
                }

                String norweianString = "";
                try {
                    norweianString = object.getString("norweigian");
                } catch (Exception e) {
                    norweianString = object.getString("norwegian");
                }

                String chineseString = "";
                try {
                    chineseString = object.getString("chinese_simplify");
                } catch (Exception e) {
                    chineseString = object.getString("chinese");
                }

                String belarusianString = "";
                try {
                    belarusianString = object.getString("belarus");
                } catch (Exception e) {
                    belarusianString = object.getString("belarusian");
                }

                String albanianString = "";
                try {
                    albanianString = object.getString("albania");
                } catch (Exception e) {
                    albanianString = object.getString("albanian");
                }

                String armenianString = "";
                try {
                    armenianString = object.getString("armenia");
                } catch (Exception e) {
                    armenianString = object.getString("armenian");
                }

                String azerbaijanString = "";
                try {
                    azerbaijanString = object.getString("azerbaijan");
                } catch (Exception e) {
                    azerbaijanString = object.getString("azerbaijani");
                }

                String arabicString = "";
                try {
                    arabicString = object.getString("arabia");
                } catch (Exception e) {
                    arabicString = object.getString("arabic");
                }
                // Same positional order as every other loader here, so a change to the
                // constructor's parameter order has to be made in all seven methods.
                Translations translations = new Translations(object.getString("english"),
                        object.getString("vietnamese"),
                        arabicString,
                        object.getString("bosnian"),
                        chineseString,
                        object.getString("croatian"),
                        object.getString("danish"),
                        object.getString("dutch"),
                        object.getString("esperanto"),
                        object.getString("estonian"),
                        object.getString("finnish"),
                        object.getString("french"),
                        object.getString("german"),
                        object.getString("greek"),
                        object.getString("hawaiian"),
                        object.getString("hebrew"),
                        object.getString("hindi"),
                        object.getString("hungarian"),
                        object.getString("icelandic"),
                        object.getString("indonesian"),
                        object.getString("italian"),
                        object.getString("japanese"),
                        object.getString("korean"),
                        object.getString("maori"),
                        norweianString,
                        object.getString("persian"),
                        object.getString("polish"),
                        object.getString("portuguese"),
                        object.getString("russian"),
                        object.getString("samoan"),
                        object.getString("serbian"),
                        object.getString("spanish"),
                        object.getString("swedish"),
                        object.getString("thai"),
                        object.getString("turkish"),
                        object.getString("bulgarian"),
                        object.getString("romanian"),
                        object.getString("czech"),
                        object.getString("urdu"),
                        ukrainianString,
                        belarusianString,
                        albanianString,
                        armenianString,
                        azerbaijanString,
                        object.getString("catalan"),
                        object.getString("filipino"),
                        object.getString("uzbek")
                );
                // Set after construction, so the supplement comes from the record rather than from
                // the constructor, and it is present on every stored entry.
                translations.supplement = supplement ;
                FeatureFlags.pinThis("phrase translation feature: Place to add more language");
                // The English-text key means two records with the same English but different
                // supplements keep only the later supplement.
                map.put(object.getString("english"), translations);
            } catch (JSONException e) {
                // A record missing "supplement" is logged here and leaves no entry in the map.
                e.printStackTrace();
            }
            if (callback != null) {
                int progress = 0;
                if (prods != 0) {
                    // For 5 items with prods 5, the reports are 20, 40, 60, 80 and 100.
                    progress = (i + 1) * 100 / prods;
                }
                callback.updateProgress(progress);
            }
        }
        // Every returned entry carries a supplement, since records without one never reach the
        // map.
        return map;
    }


    /**
     * Builds the map keyed by each record's "origin" text with surrounding whitespace removed. No
     * IPA is read.
     */
    public static HashMap<String, Translations> runCommonCode7(Context context, ArrayList<JSONObject> items, ProgressCallback callback) {
        HashMap<String, Translations> map = new HashMap<>();
        int prods = items.size() - SentenceHelper.getLimit(items.size());
        for (int i = 0; i < items.size(); i++) {
            JSONObject object = items.get(i);
            try {
                // This read only confirms that "origin" exists; the key stored later comes from a
                // second read of the same field.
                String origin = object.getString("origin");
                String ukrainianString = "";
                try {
                    // As in the other loaders, an absent Ukrainian value under all three spellings
                    // drops the record.
                    ukrainianString = object.getString("ukrain");
                } catch (Exception e) {
                    try {
                        ukrainianString = object.getString("ukraine");
                    } catch (Exception e2) {
                        ukrainianString = object.getString("ukrainian");
                    }
                }

                String norweianString = "";
                try {
                    norweianString = object.getString("norweigian");
                } catch (Exception e) {
                    norweianString = object.getString("norwegian");
                }

                String chineseString = "";
                try {
                    chineseString = object.getString("chinese_simplify");
                } catch (Exception e) {
                    chineseString = object.getString("chinese");
                }

                String belarusianString = "";
                try {
                    belarusianString = object.getString("belarus");
                } catch (Exception e) {
                    belarusianString = object.getString("belarusian");
                }

                String albanianString = "";
                try {
                    albanianString = object.getString("albania");
                } catch (Exception e) {
                    albanianString = object.getString("albanian");
                }

                String armenianString = "";
                try {
                    armenianString = object.getString("armenia");
                } catch (Exception e) {
                    armenianString = object.getString("armenian");
                }

                String azerbaijanString = "";
                try {
                    azerbaijanString = object.getString("azerbaijan");
                } catch (Exception e) {
                    azerbaijanString = object.getString("azerbaijani");
                }

                String arabicString = "";
                try {
                    arabicString = object.getString("arabia");
                } catch (Exception e) {
                    arabicString = object.getString("arabic");
                }
                // All 47 values are read before the map key is computed, so a missing language key
                // skips the record even when its origin is valid.
                Translations translations = new Translations(object.getString("english"),
                        object.getString("vietnamese"),
                        arabicString,
                        object.getString("bosnian"),
                        chineseString,
                        object.getString("croatian"),
                        object.getString("danish"),
                        object.getString("dutch"),
                        object.getString("esperanto"),
                        object.getString("estonian"),
                        object.getString("finnish"),
                        object.getString("french"),
                        object.getString("german"),
                        object.getString("greek"),
                        object.getString("hawaiian"),
                        object.getString("hebrew"),
                        object.getString("hindi"),
                        object.getString("hungarian"),
                        object.getString("icelandic"),
                        object.getString("indonesian"),
                        object.getString("italian"),
                        object.getString("japanese"),
                        object.getString("korean"),
                        object.getString("maori"),
                        norweianString,
                        object.getString("persian"),
                        object.getString("polish"),
                        object.getString("portuguese"),
                        object.getString("russian"),
                        object.getString("samoan"),
                        object.getString("serbian"),
                        object.getString("spanish"),
                        object.getString("swedish"),
                        object.getString("thai"),
                        object.getString("turkish"),
                        object.getString("bulgarian"),
                        object.getString("romanian"),
                        object.getString("czech"),
                        object.getString("urdu"),
                        ukrainianString,
                        belarusianString,
                        albanianString,
                        armenianString,
                        azerbaijanString,
                        object.getString("catalan"),
                        object.getString("filipino"),
                        object.getString("uzbek")
                );
                FeatureFlags.pinThis("phrase translation feature: Place to add more language");
                // String.trim removes leading and trailing whitespace and control characters, so "
                // hello " and "hello" produce the same key "hello", and the later record replaces
                // the earlier one.
                map.put(object.getString("origin").trim(), translations);
            } catch (JSONException e) {
                // JSONException from any lookup, including the second "origin" read, is logged
                // here and the loop continues.
                e.printStackTrace();
            }
            if (callback != null) {
                int progress = 0;
                // The percentage counts positions in the list, not stored entries, so duplicates
                // collapsed by trimming still advance progress.
                if (prods != 0) {
                    progress = (i + 1) * 100 / prods;
                }
                callback.updateProgress(progress);
            }
        }
        // Callers must look up entries by trimmed origin text; an untrimmed query with extra
        // spaces will not match.
        return map;
    }

}
