/*
 * Builds a flat list of English nouns from a series of string arrays. The arrays are appended in
 * order, starting with s0, so the entries of s0 always take the first positions. Arrays s1 through
 * s11 are empty and add nothing. Each call creates a new list, so a caller's changes do not affect
 * later calls.
 */
package app.util;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Package-private, so only code in app.util can reach this class and its method.
 */
class NounBank {
    static ArrayList<String> nounArray() {

        // Words are not deduplicated: "offense" appears twice here, so the result holds it twice.
        // Most entries are lowercase singular nouns, but "Celsius" is capitalized, and "ruins",
        // "senses", "highlands" and "headquarters" are plural, so an exact string match depends on
        // case and form.
        String[] s0 = {
                "bottom", "lot", "middle", "moment", "trick",
                "adventure", "chemical", "experiment", "laboratory", "laugh", "noise", "project", "secret",
                "alien", "chart", "cloud", "grade", "library", "planet", "report", "universe",
                "concern", "habit", "issue", "village",
                "error", "experience", "field", "judgment", "result",
                "advantage", "choice", "community", "distance", "fright", "ghost", "individual", "pet", "voice", "weather",
                "challenge", "condition", "difference", "expert", "force", "harm", "peace", "prince",
                "contrast", "pattern", "purpose", "success", "theory",
                "beach", "emotion", "island", "ocean", "rock", "taste", "wave",
                "benefit", "chance", "effect", "function", "grass", "image", "site", "tail", "trouble",
                "household", "intent", "landscape", "lung", "motion", "pace",
                "castle", "explosion", "jewelry", "meteor", "monster", "statue", "steam", "temple", "weed", "wing",
                "arrow", "battle", "bow", "chief", "disadvantage", "enemy", "entrance", "laughter", "log", "military", "weapon",
                "chest", "confidence", "consequence", "disaster", "marathon", "shade", "terror", "threat", "victim",
                "ancestor", "angle", "boot", "border", "frame", "heaven", "legend", "relative",
                "bride", "favor", "fee", "guy", "mood", "palace", "sculpture", "tribe", "youth",
                "basis", "biology", "cage", "colleague", "colony", "mission", "occupation", "route", "ruins", "scholar", "volcano",
                "bush", "delight", "destination", "edge", "path", "shadow", "valley",
                "authority", "capital", "destruction", "disorder", "division", "plenty", "reputation", "slave",
                "citizen", "council", "fog", "funeral", "impression", "income", "sword", "tale", "trial",
                "benefactor", "blacksmith", "chimney", "iron", "ladder", "penny", "province", "satisfaction",
                "caretaker", "hatred", "hut", "lodge", "newcomer", "offense", "shepherd", "wheat",
                "alley", "ax", "bunch", "chore", "disgrace", "elbow", "pine", "scar", "sensation", "sled", "valentine",
                "curl", "dessert", "eclipse", "fairy", "grace", "leisure", "mankind", "passion", "pillow", "pulse", "spice", "wool",
                "cemetery", "disguise", "flashlight", "hood", "inhabitant", "pirate", "publication", "riddle", "skeleton", "thrill",
                "broadcast", "bulletin", "bump", "closet", "district", "drawer", "rear", "senator", "skull", "worm",
                "bay", "chin", "complaint", "expedition", "horizon", "mayor", "refuge", "senses", "veterinarian",
                "anniversary", "arithmetic", "carpenter", "coal", "couch", "fabric", "highlands", "ivory", "mill", "needle", "shed", "thread",
                "ally", "bully", "carbohydrate", "dial", "mercy", "opponent", "rival", "torture",
                "absence", "blanket", "divorce", "infant", "nap", "relief", "rhyme", "wagon", "wrinkle",
                "aroma", "beverage", "cluster", "odor", "palate", "paradise", "plantation", "rate", "texture",
                "accident", "admiral", "arc", "character", "conscience", "flesh", "grapefruit", "hay", "kerosene", "loop", "paddle", "raft", "stake", "steward", "string", "thorn",
                "hint", "idiot", "option", "pastime", "beak", "flight", "ivy", "pit", "rim", "roost",
                "cyberspace", "essay", "gymnasium", "index", "lecture", "moral", "resolution", "semester",
                "cape", "folk", "patch", "pleasure", "pop", "pudding", "rail", "recipe", "role", "spark", "spirit", "suit",
                "account", "architect", "crime", "deed", "gratitude", "habitat", "landmark", "offense", "rally", "resource", "sentence", "witness",
                "access", "conduct", "crack", "device", "law", "mode", "version",
                "appetite", "breeze", "rumor", "subject", "wage",
                "concept", "decade", "diagram", "ferry", "longing", "particle", "plea", "review",
                "cache", "convenience", "dearth", "empathy", "outrage", "sustenance",
                "abbey", "cathedral", "drought", "moisture", "oath", "prairie",
                "bachelor", "calculus", "collision", "diploma", "geology", "intellect", "mythology", "physiology", "relativity", "sociology",
                "administrator", "headquarters", "incentive", "infrastructure", "merchandise", "retail", "revenue", "rubbish", "subsidy", "transaction",
                "essence", "haste", "impulse", "molecule", "proximity", "publicity", "remedy", "significance",
                "altitude", "coastline", "expertise", "fracture", "insight", "limb", "migraine", "optimism", "quest", "ridge", "spouse",
                "biosphere", "Celsius", "companion", "duration", "ecology", "feat", "nucleus", "parasite", "tolerance",
                "dignity", "intake", "malnutrition", "medication", "misconception", "prescription", "respirator",
                "brass", "capitalism", "component", "dependence", "drawback", "fad", "peninsula", "prestige", "proportion",
                "accountant", "capitalist", "contempt", "ditch", "enterprise", "precaution", "simplicity", "soy", "spade",
                "astrology", "equation", "hull", "latitude", "mariner", "multitude", "nuisance", "permanence",
                "ego", "endeavor", "locale", "mold", "periphery", "plaster", "shovel",
                "anemia", "aristocracy", "aristocrat", "attire", "craze", "excess", "hallmark", "pad", "rouge", "strap", "tangle", "vanity",
                "attic", "chunk", "descent", "din", "fuss", "kettle", "ministry", "ordeal", "superintendent",
                "distress", "overdose", "persuasion", "relay", "reluctance", "sesame", "verge",
                "counterpart", "embryo", "gazette", "surplus",
                "altar", "arthritis", "botany", "deception", "dung", "dusk", "pneumonia", "scope", "strife",
                "courier", "etiquette", "freight", "garment", "insomnia", "premium", "privilege", "tram",
                "artery", "deterioration", "mainstream", "microbe", "paralysis", "pest", "respiration",
                "apparatus", "avalanche", "consistency", "convection", "omen", "ranger", "rubble", "speck", "upbringing",
        };

        // An empty array adds nothing; words added to any of these would follow the entries of
        // every array listed before it.
        String[] s1 = {
        };

        String[] s2 = {

        };
        
        String[] s3 = {
        };

        String[] s4 = {
        };

        String[] s5 = {
        };

        String[] s6 = {
        };

        String[] s7 = {
        };

        String[] s8 = {
        };

        String[] s9 = {
        };

        String[] s10 = {
        };
        
        String[] s11 = {
        };


        // The result's size is the sum of all array lengths, which with s1 to s11 empty equals the
        // length of s0.
        ArrayList<String> list = new ArrayList<>();

        // Each array is wrapped by Arrays.asList and copied into an ArrayList before appending;
        // the strings themselves are the same objects as in the arrays.
        list.addAll(new ArrayList<>(Arrays.asList(s0)));
        list.addAll(new ArrayList<>(Arrays.asList(s1)));
        list.addAll(new ArrayList<>(Arrays.asList(s2)));
        list.addAll(new ArrayList<>(Arrays.asList(s3)));
        list.addAll(new ArrayList<>(Arrays.asList(s4)));
        list.addAll(new ArrayList<>(Arrays.asList(s5)));
        list.addAll(new ArrayList<>(Arrays.asList(s6)));
        list.addAll(new ArrayList<>(Arrays.asList(s7)));
        list.addAll(new ArrayList<>(Arrays.asList(s8)));
        list.addAll(new ArrayList<>(Arrays.asList(s9)));
        list.addAll(new ArrayList<>(Arrays.asList(s10)));
        list.addAll(new ArrayList<>(Arrays.asList(s11)));
        
        return list;
    }
}
