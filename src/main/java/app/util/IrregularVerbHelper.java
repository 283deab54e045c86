/*
 * Looks up the forms of a common English irregular verb in a built-in comma-separated table. On
 * every call, check rebuilds the table through prepareData and scans it line by line for a line
 * that starts with the base form.
 */
package app.util;

import java.util.ArrayList;
import java.util.Arrays;

public class IrregularVerbHelper {
    /**
     * Returns the forms from the table line whose base form equals word exactly, so "be" gives
     * be,was, were,been. Returns an empty list when nothing matches.
     */
    public static ArrayList<String> check(String word) {
        // Stays empty when no line matches. An empty word searches for a line that starts with a
        // comma. A null word is concatenated as the text null. No line starts with either, so both
        // return the empty list.
        ArrayList<String> strings = new ArrayList<>();
        String[] lines_data = prepareData();
        // The loop does not stop at a match, so if two lines shared a base form, the later line
        // would win.
        for (String line : lines_data) {
            // The comma after word makes the match exact on the base form: be does not match the
            // beat or become lines. The test is case-sensitive, and nothing is trimmed or
            // lowercased.
            if (line.startsWith(word + ",")) {
                String[] raw = line.split(",");
                strings = new ArrayList<>(Arrays.asList(raw));
            }
        }
        return strings;
    }


    /**
     * Each line gives the base form, simple past and past participle, separated by commas.
     * Alternatives written with or are joined by no-break spaces inside one field, so they add no
     * extra comma. The last line has no trailing newline, so splitting gives exactly one entry per
     * verb and no empty entry at the end.
     */
    private static String[] prepareData() {
        String dataString = "awake,awoke,awoken\n" +
                "be,was, were,been\n" +
                "beat,beat,beaten\n" +
                "become,became,become\n" +
                "begin,began,begun\n" +
                "bend,bent,bent\n" +
                "bet,bet,bet\n" +
                "bid,bid,bid\n" +
                "bite,bit,bitten\n" +
                "blow,blew,blown\n" +
                "break,broke,broken\n" +
                "bring,brought,brought\n" +
                "broadcast,broadcast,broadcast\n" +
                "build,built,built\n" +
                "burn,burned\u00a0or\u00a0burnt,burned\u00a0or\u00a0burnt\n" +
                "buy,bought,bought\n" +
                "catch,caught,caught\n" +
                "choose,chose,chosen\n" +
                "come,came,come\n" +
                "cost,cost,cost\n" +
                "cut,cut,cut\n" +
                "dig,dug,dug\n" +
                "do,did,done\n" +
                "draw,drew,drawn\n" +
                "dream,dreamed\u00a0or\u00a0dreamt,dreamed\u00a0or\u00a0dreamt\n" +
                "drive,drove,driven\n" +
                "drink,drank,drunk\n" +
                "eat,ate,eaten\n" +
                "fall,fell,fallen\n" +
                "feel,felt,felt\n" +
                "fight,fought,fought\n" +
                "find,found,found\n" +
                "fly,flew,flown\n" +
                "forget,forgot,forgotten\n" +
                "forgive,forgave,forgiven\n" +
                "freeze,froze,frozen\n" +
                "get,got,got (sometimes\u00a0gotten)\n" +
                "give,gave,given\n" +
                "go,went,gone\n" +
                "grow,grew,grown\n" +
                "hang,hung,hung\n" +
                "have,had,had\n" +
                "hear,heard,heard\n" +
                "hide,hid,hidden\n" +
                "hit,hit,hit\n" +
                "hold,held,held\n" +
                "hurt,hurt,hurt\n" +
                "keep,kept,kept\n" +
                "know,knew,known\n" +
                "lay,laid,laid\n" +
                "lead,led,led\n" +
                "learn,learned\u00a0or\u00a0learnt,learned\u00a0or\u00a0learnt\n" +
                "leave,left,left\n" +
                "lend,lent,lent\n" +
                "let,let,let\n" +
                "lie,lay,lain\n" +
                "lose,lost,lost\n" +
                "make,made,made\n" +
                "mean,meant,meant\n" +
                "meet,met,met\n" +
                "pay,paid,paid\n" +
                "put,put,put\n" +
                "read,read,read\n" +
                "ride,rode,ridden\n" +
                "ring,rang,rung\n" +
                "rise,rose,risen\n" +
                "run,ran,run\n" +
                "say,said,said\n" +
                "see,saw,seen\n" +
                "sell,sold,sold\n" +
                "send,sent,sent\n" +
                "show,showed,showed\u00a0or\u00a0shown\n" +
                "shut,shut,shut\n" +
                "sing,sang,sung\n" +
                "sink,sank,sunk\n" +
                "sit,sat,sat\n" +
                "sleep,slept,slept\n" +
                "speak,spoke,spoken\n" +
                "spend,spent,spent\n" +
                "stand,stood,stood\n" +
                "stink,stank,stunk\n" +
                "swim,swam,swum\n" +
                "take,took,taken\n" +
                "teach,taught,taught\n" +
                "tear,tore,torn\n" +
                "tell,told,told\n" +
                "think,thought,thought\n" +
                "throw,threw,thrown\n" +
                "understand,understood,understood\n" +
                "wake,woke,woken\n" +
                "wear,wore,worn\n" +
                "win,won,won\n" +
                "write,wrote,written";
        // A new array is built on every call; nothing is cached between lookups.
        return dataString.split("\n");
    }


}
