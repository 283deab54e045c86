/*
 * Gathers a fixed set of English base-form verbs into one list. verbArray builds each group as a
 * local array, then appends the groups in a set order followed by addList, so list positions are
 * the same on every call. A new ArrayList is created on each call, so a caller may modify the
 * result without affecting later calls. Duplicates are kept: "scare" appears in two groups.
 */
package app.util;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Package-private, so only classes in app.util can call verbArray.
 */
class VerbList {
    /**
     * Returns 367 entries: 192 from the thirty named groups and 175 from addList. The group a verb
     * came from is not recorded; only its position in the list reflects it.
     */
    static ArrayList<String> verbArray() {
        // Each array's initializer order is the order its verbs take in the result; these seven
        // fill indices 0 to 6.
        String verbType1_single[] = new String[]{"agree", "arrive", "attack", "hide", "hunt", "promise", "reply"};
        // Holds "scare" at result index 10. verbType11_action holds it again at index 172, so
        // indexOf and lastIndexOf on the result differ.
        String verbType1_men[] = new String[]{"approach", "create", "kill", "scare", "shout", "smell",};
        String verbType1_thinker[] = new String[]{"comprehend", "describe", "fail", "solve", "suppose", "view",};
        String verbType1_people[] = new String[]{"avoid", "behave", "expect", "instruct", "punish", "represent",};
        String verbType1_physicial_thing[] = new String[]{"shake", "spread", "stroll",};
        String verbType1_connect[] = new String[]{"belong", "continue", "hurt",};
        String verbType1_nonmove[] = new String[]{"relax", "request", "reside", "roll",};
        // Seven verbs at indices 35 to 41, which ends the run of verbType1 groups that open the
        // list.
        String verbType1_abstract[] = new String[]{"cause", "escape", "face", "follow", "reach", "return", "survive",};
        String verbType3_announcer[] = new String[]{"allow", "announce", "claim", "contribute", "divide", "lay", "protect", "sense",};
        String verbType3_receiver[] = new String[]{"accept", "arrange", "attend", "balance", "encourage", "grab", "hang", "propose", "release", "require",};
        String verbType4[] = new String[]{"tear", "damage", "discover", "fix", "identify", "prevent", "save", "step", "throw",};
        // The largest named group, with thirteen verbs, filling indices 69 to 81.
        String verbType1_nonobject1[] = new String[]{"focus", "guard", "remain", "rest", "consist", "desire", "lift", "load", "possess", "remark", "seek", "shine", "spill",};
        String verbType1_nonobject2[] = new String[]{"bring", "command", "counsel", "ensure", "land", "submit", "intend", "obey", "secure", "trust", "twist",};
        String verbType1_both[] = new String[]{"disturb", "estimate", "honor", "impress", "satisfy", "scream", "supplement",};
        String verbType3[] = new String[]{"congratulate", "praise", "proceed",};
        String verbType2[] = new String[]{"sink", "surround", "wrap",};
        String verbType5[] = new String[]{"anger", "chase", "disappoint", "dive", "exchange", "permit", "protest",};
        String verbType8[] = new String[]{"debate", "depart", "depress", "fascinate", "persuade",};
        String verbType8_negative[] = new String[]{"cheat", "concentrate", "conclude", "convey", "dictate", "resort", "succeed", "suspect",};
        String verbType8_good[] = new String[]{"admire", "aid", "attempt", "cooperate", "defend", "enable", "frustrate", "govern", "relieve", "struggle",};
        String verbType8_evil[] = new String[]{"declare", "resist", "reveal",};
        String verbType8_neutral[] = new String[]{"rid", "trap",};
        String verbType6[] = new String[]{"arise", "compensate", "encounter", "exceed", "forge", "occupy", "preach", "prosper", "sustain",};
        String verbType9[] = new String[]{"acquire", "deceive", "discourage", "neglect", "overlook", "repay", "venture",};
        String verbType10[] = new String[]{"irritate", "kid", "offend", "persist", "tease",};
        String verbType11_no_action[] = new String[]{"bloom", "decay", "dip", "refresh", "sneeze", "whistle",};
        // Fills indices 168 to 174; its "scare" is the second copy, at index 172.
        String verbType11_action[] = new String[]{"acquaint", "curse", "nourish", "rot", "scare", "spoil", "starve",};
        String verbType12_transitive[] = new String[]{"alert", "chop", "console", "endure", "execute", "grasp", "stir", "tap",};
        String verbType12_intransitive[] = new String[]{"abandon", "bark", "restore", "rub",};
        String verbType12_transintrans[] = new String[]{"burst", "drip", "polish", "sew", "trim",};

        String copy[] = new String[0];
        // Appended after every named group, so its 175 verbs occupy indices 192 to 366, from "ail"
        // at 192 to "sob" at 366. A verb added at the end of this initializer leaves every
        // existing index unchanged.
        String addList[] = new String[]{
                "ail",
                "boast",
                "bounce",
                "crawl",
                "defeat",
                "nod",
                "quarrel",
                "sting",
                "strain",
                "wrestle",
                "creep",
                "imitate",
                "kidnap",
                "pat",
                "reproduce",
                "suck",
                "vanish",
                "combine",
                "cultivate",
                "vary",
                "wreck",
                "admonish",
                "beware",
                "brag",
                "disagree",
                "echo",
                "pinpoint",
                "switch",
                "torment",
                "disapprove",
                "moan",
                "perish",
                "soar",
                "weep",
                "edit",
                "evaluate",
                "faint",
                "highlight",
                "operate",
                "envision",
                "melt",
                "shrink",
                "soak",
                "conceal",
                "intervene",
                "oblige",
                "proclaim",
                "resolve",
                "volunteer",
                "enclose",
                "grip",
                "halt",
                "influence",
                "perspire",
                "replace",
                "snap",
                "tend",
                "assist",
                "defy",
                "display",
                "forgive",
                "slap",
                "smash",
                "classify",
                "concede",
                "construct",
                "isolate",
                "refrain",
                "surrender",
                "allot",
                "appall",
                "elapse",
                "gripe",
                "opt",
                "rectify",
                "adjoin",
                "deprive",
                "fast",
                "grumble",
                "speculate",
                "assert",
                "excel",
                "harness",
                "audit",
                "automate",
                "bribe",
                "dispose",
                "legislate",
                "manipulate",
                "violate",
                "assess",
                "astonish",
                "commence",
                "extract",
                "deter",
                "devise",
                "impair",
                "implement",
                "thrust",
                "tolerate",
                "digest",
                "undergo",
                "dominate",
                "oppress",
                "peel",
                "strive",
                "diminish",
                "impose",
                "refute",
                "weave",
                "dedicate",
                "finance",
                "irrigate",
                "maximize",
                "saturate",
                "sow",
                "alleviate",
                "differentiate",
                "disrupt",
                "err",
                "improvise",
                "revolve",
                "soothe",
                "attain",
                "coexist",
                "conceive",
                "engrave",
                "excavate",
                "enlarge",
                "signify",
                "vie",
                "dissatisfy",
                "overwork",
                "snore",
                "alternate",
                "char",
                "clarify",
                "ensue",
                "gasp",
                "negotiate",
                "restate",
                "sip",
                "waver",
                "contradict",
                "diverge",
                "elude",
                "fend",
                "obstruct",
                "plunge",
                "prolong",
                "publicize",
                "theorize",
                "verify",
                "decipher",
                "gratify",
                "hone",
                "mash",
                "deform",
                "obsess",
                "propel",
                "socialize",
                "suppress",
                "unsettle",
                "warp",
                "forage",
                "impede",
                "induce",
                "magnify",
                "prevail",
                "rupture",
                "stun",
                "accumulate",
                "discharge",
                "seclude",
                "sob",
        };
        // The addAll calls below follow the declaration order of the arrays above. A verb's index
        // is therefore the total size of all earlier groups plus its place within its own group.
        ArrayList<String> verbList = new ArrayList<>();
        // Each array is wrapped by Arrays.asList and copied into a fresh ArrayList, and addAll
        // then copies those elements into verbList.
        verbList.addAll(new ArrayList(Arrays.asList(verbType1_single)));

        verbList.addAll(new ArrayList(Arrays.asList(verbType1_men)));
        verbList.addAll(new ArrayList(Arrays.asList(verbType1_thinker)));
        verbList.addAll(new ArrayList(Arrays.asList(verbType1_people)));
        verbList.addAll(new ArrayList(Arrays.asList(verbType1_physicial_thing)));
        verbList.addAll(new ArrayList(Arrays.asList(verbType1_connect)));
        verbList.addAll(new ArrayList(Arrays.asList(verbType1_nonmove)));
        verbList.addAll(new ArrayList(Arrays.asList(verbType1_abstract)));
        // The groups before this one hold 42 verbs, so its eight take indices 42 to 49.
        verbList.addAll(new ArrayList(Arrays.asList(verbType3_announcer)));
        verbList.addAll(new ArrayList(Arrays.asList(verbType3_receiver)));
        // verbType4's nine verbs take indices 60 to 68; for example, "fix" lands at 63.
        verbList.addAll(new ArrayList(Arrays.asList(verbType4)));
        verbList.addAll(new ArrayList(Arrays.asList(verbType1_nonobject1)));
        verbList.addAll(new ArrayList(Arrays.asList(verbType1_nonobject2)));
        verbList.addAll(new ArrayList(Arrays.asList(verbType1_both)));
        verbList.addAll(new ArrayList(Arrays.asList(verbType3)));
        verbList.addAll(new ArrayList(Arrays.asList(verbType2)));
        verbList.addAll(new ArrayList(Arrays.asList(verbType5)));
        verbList.addAll(new ArrayList(Arrays.asList(verbType8)));
        verbList.addAll(new ArrayList(Arrays.asList(verbType8_negative)));
        verbList.addAll(new ArrayList(Arrays.asList(verbType8_good)));
        verbList.addAll(new ArrayList(Arrays.asList(verbType8_evil)));
        verbList.addAll(new ArrayList(Arrays.asList(verbType8_neutral)));
        verbList.addAll(new ArrayList(Arrays.asList(verbType6)));
        verbList.addAll(new ArrayList(Arrays.asList(verbType9)));
        verbList.addAll(new ArrayList(Arrays.asList(verbType10)));
        verbList.addAll(new ArrayList(Arrays.asList(verbType11_no_action)));
        verbList.addAll(new ArrayList(Arrays.asList(verbType11_action)));
        // Indices 175 to 182, followed by the four intransitive verbs at 183 to 186 and five more
        // at 187 to 191.
        verbList.addAll(new ArrayList(Arrays.asList(verbType12_transitive)));
        verbList.addAll(new ArrayList(Arrays.asList(verbType12_intransitive)));
        verbList.addAll(new ArrayList(Arrays.asList(verbType12_transintrans)));
        verbList.addAll(new ArrayList(Arrays.asList(copy)));
        // The last append, at indices 192 to 366. Inserting a verb into any earlier group shifts
        // every later index, including all of these.
        verbList.addAll(new ArrayList(Arrays.asList(addList)));


        // The caller receives the list itself, and this method keeps no reference to it.
        return verbList;
    }

}
