/*
 * Builds the list of common sentence-opening phrases for whichever target language the app is set
 * up to teach. The public dispatcher asks AppConfig about each supported language in turn and
 * hands off to the first matching per-language builder, falling back to an empty list. The English
 * builder returns its array as written, in source order. Each of the other builders lowercases one
 * comma-separated literal, splits it, and passes the pieces through a HashSet before copying them
 * into a list. Nothing is cached or shared between calls, so every call builds a fresh list the
 * caller is free to change.
 */
package app.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds only static methods and no fields, so it keeps no state between calls and needs no
 * instance.
 */
public class CommonPatterns
{
    /**
     * Tests the languages in a fixed order (English, French, German, Italian, Korean, Chinese,
     * Japanese) and returns the builder result for the first check that succeeds. Later checks are
     * never reached once one matches. If none match, the result is an empty, mutable ArrayList
     * rather than null, so callers can iterate it or add to it without a null check. The lists
     * differ in shape: the English list keeps source order, case and repeats, while the others are
     * lowercased, de-duplicated and in hash order.
     */
    public static ArrayList<String> getSomeCommonlyPattern(Context context)
    {
        // Each branch calls AppConfig.checkIfAppIsLearningApp again with a new language key. If
        // that check ever reports true for more than one key, only the earliest key in this chain
        // decides the result.
        if(AppConfig.checkIfAppIsLearningApp(context, "english"))
        {
            return getSomeCommonlyPatternEnglish();
        }
        else if(AppConfig.checkIfAppIsLearningApp(context, "french"))
        {
            return getSomeCommonlyPatternFrench();
        }
        else if(AppConfig.checkIfAppIsLearningApp(context, "german"))
        {
            return getSomeCommonlyPatternGerman();
        }
        else if(AppConfig.checkIfAppIsLearningApp(context, "italian"))
        {
            return getSomeCommonlyPatternItalian();
        }
        else if(AppConfig.checkIfAppIsLearningApp(context, "korean"))
        {
            return getSomeCommonlyPatternKorean();
        }
        else if(AppConfig.checkIfAppIsLearningApp(context, "chinese"))
        {
            return getSomeCommonlyPatternChinese();
        }
        else if(AppConfig.checkIfAppIsLearningApp(context, "japanese"))
        {
            return getSomeCommonlyPatternJapanese();
        }
        // Reached only when every language check returned false. A new list is returned on each
        // call, so a caller that adds to it does not affect any later call.
        return new ArrayList<>();
    }

    /**
     * @see CommonPatterns#getSomeCommonlyPattern(Context)
     */
    private static ArrayList<String> getSomeCommonlyPatternChinese() {
        // The literal is stored as Unicode escapes and lowercased before splitting. Because
        // entries are separated by ", ", split on the bare comma leaves a leading space on every
        // piece except the first. Matching against these entries therefore has to trim them or
        // allow for that space.
        String patternsString = "\u6211\u60f3\u8981, \u4f60\u662f, \u4f60\u662f, \u6211\u53ef\u4ee5\u5417, \u6211\u53ef\u4ee5\u5417, \u6211\u53ef\u4ee5\u5f97\u5230, \u6211\u53ef\u4ee5\u5f97\u5230, \u8bf7\u4f60, \u80fd\u4e0d\u80fd\u8bf7\u4f60, \u4e0d\u8981, \u4e0d\u8981, \u4f60, \u4f60, \u4f60\u559c\u6b22, \u4f60\u60f3\u8981, \u4f60\u60f3\u8981\u6211\u5417, \u4f60\u60f3\u8ba9\u6211, \u4ed6\u662f, \u8fd9\u662f, \u600e\u4e48\u6837, \u591a\u5c11, \u591a\u5c11, \u591a\u5e38, \u591a\u4e45\u505a\u4e00\u6b21, \u4f60\u591a\u4e45\u4e00\u6b21, \u600e\u4e48\u6837, \u600e\u4e48\u6837, \u4f60\u8fc7\u5f97\u600e\u4e48\u6837, \u6211\u662f, \u6211\u662f, \u6211\u5f88\u5fd9, \u6211\u4e0d\u662f, \u6211\u4e0d\u786e\u5b9a, \u6211\u53ef\u4ee5, \u6211\u4e0d\u80fd, \u6211\u4e0d\u80fd, \u6211\u505a\u4e86, \u6211\u6ca1\u6709, \u6211\u613f\u610f, \u6211\u4e0d, \u6211\u4e0d, \u6211\u4e0d\u8fd9\u6837\u8ba4\u4e3a, \u6211\u4e0d\u8ba4\u4e3a\u6211, \u6211\u4e0d, \u6211\u4e0d, \u6211\u4e0d\u89c9\u5f97, \u6211\u6ca1\u6709, \u6211\u6ca1\u6709\u65f6\u95f4, \u6211\u6ca1\u6709\u65f6\u95f4, \u6211\u4e0d\u77e5\u9053, \u6211\u4e0d\u77e5\u9053\u4ec0\u4e48, \u6211\u89c9\u5f97, \u6211\u611f\u89c9\u50cf, \u6211\u611f\u89c9\u50cf, \u6211\u6709, \u6211\u6709, \u6211\u6709, \u6211\u6709\u4e00\u4e2a, \u6211\u5fc5\u987b, \u6211\u9700\u8981, \u6211\u9700\u8981, \u6211\u4fdd\u8bc1, \u6211\u4fdd\u8bc1, \u6211\u4fdd\u8bc1, \u6211\u5e94\u8be5, \u6211\u8ba4\u4e3a, \u6211\u60f3\u6211, \u6211\u60f3\u6211\u5e94\u8be5, \u6211\u7528\u4e86, \u6211\u66fe\u7ecf, \u6211\u60f3\u8981, \u6211\u60f3\u8981, \u6211\u60f3\u8981, \u6211\u60f3\u8981, \u6211\u60f3\u6210\u4e3a, \u6211\u8981\u4f60, \u6211\u8981\u4f60\u53bb, \u6211\u66fe\u662f, \u6211\u4f1a, \u6211\u5e0c\u671b, \u6211\u5e0c\u671b\u6211, \u6211\u5e0c\u671b\u6211\u80fd, \u6211\u4e0d\u4f1a, \u6211\u4f1a, \u6211\u60f3\u8981, \u6211\u60f3\u8981, \u6211\u5b81\u613f, \u6211\u662f, \u6211\u662f, \u6211\u8d8a\u6765\u8d8a, \u6211\u8d8a\u6765\u8d8a, \u6211\u6709, \u6211\u6709, \u6211\u6709\u4e00\u4e2a, \u6211\u5728\u8fd9, \u6211\u5728\u770b, \u6211\u4e0d\u662f, \u6211\u4e0d\u77e5\u9053, \u6211\u4e0a\u7ebf\u4e86, \u62b1\u6b49, \u6211\u5f88\u62b1\u6b49, \u6211\u5728\u60f3, \u6211\u6b63\u5728\u52aa\u529b, \u6211\u6b63\u5728\u52aa\u529b, \u6211\u8bd5\u56fe, \u5982\u679c\u6211, \u5b83\u6709, \u8fd9\u662f, \u5b83\u770b\u8d77\u6765, \u770b\u8d77\u6765\u50cf, \u770b\u8d77\u6765\u50cf, \u5b83\u9700\u8981, \u5feb\u4e86, \u5b83\u4f1a, \u8fd9\u5c06\u662f, \u8fd9\u662f\u6211\u7684, \u8fd9\u662f\u4e0d\u5bf9\u7684, \u662f\u65f6\u5019\u4e86, \u662f\u65f6\u5019\u4e86, \u5b83\u592a, \u8fd9\u662f\u5f88, \u8ba9\u6211\u6765, \u5979\u662f, \u8c22\u8c22, \u8c22\u8c22\u4f60, \u90a3\u662f, \u8fd9\u5c31\u662f\u4e3a\u4ec0\u4e48, \u6709, \u6ca1\u6709, \u6ca1\u6709, \u4ec0\u4e48\u4e5f\u6ca1\u6709, \u4ec0\u4e48\u4e5f\u6ca1\u6709, \u4ec0\u4e48\u662f, \u4ec0\u4e48\u662f, \u4ec0\u4e48\u662f, \u4f60\u7684\u662f\u4ec0\u4e48, \u505a\u4ec0\u4e48, \u4f60\u662f\u4ec0\u200b\u200b\u4e48, \u4f60\u89c9\u5f97\u600e\u4e48\u6837, \u5982\u679c, \u5982\u679c, \u5982\u679c\u6211, \u4ec0\u4e48\u65f6\u5019, \u5728\u54ea, \u4e3a\u4ec0\u4e48\u4e0d, \u6211\u4eec\u4e3a\u4ec0\u4e48\u4e0d, \u4f60\u4f1a, \u4f60\u4f1a\u4ecb\u610f\u7684, \u4f60\u4f1a\u4ecb\u610f\u7684, \u4f60\u662f, \u4f60\u53ef\u4ee5, \u4f60\u6709\u8fc7, \u4f60\u5e94\u8be5, \u4f60\u4f1a, \u4f60\u6700\u597d".toLowerCase();

        // The HashSet drops entries that are exactly equal after lowercasing, including their
        // leading space. Two entries that differ only in whether they carry that space stay
        // separate.
        Set<String> patternsSet = new HashSet<>(Arrays.asList(patternsString.split(",")));
        // Copies the set into a new ArrayList. Its order is whatever the HashSet iterates, not the
        // order of the literal, and callers should not rely on any position.
        return new ArrayList<>(patternsSet);
    }

    /**
     * @see CommonPatterns#getSomeCommonlyPattern(Context)
     */
    public static ArrayList<String> getSomeCommonlyPatternEnglish()
    {
        String[] patterns = {
                "I'm excited", "I want to", "I'm getting", "Could you please", "I'm want to", "I would like to", "'d like to", "Can you please", ""
                , "Where are", "Where're", "When", "I'm", "I'm in ", "I'm in the", "I'm in", "I'm in ", "I'm in a"
                , "I'm in", "at", "I'm at ", "I'm at the", "I'm in", "at", "on",  "I'm in"
                , "at", "on ", "I'm on", "I'm good ", "I'm good at", "I'm + V-ing", "I'm + V", "I'm + V-ing", "adj"
                , "I'm + V-ing ", "I am", "I'm ", "I am", "I'm getting", "I'm getting ", "I'm getting a", "I'm trying "
                , "I'm trying to", "I'm trying", "I'm gonna", "I have ", "I have a", "I cannot ", "I cannot have"
                , "I won't ", "I won't have", "I have", "I used ", "I used to", "I have ", "I have to", "I don't "
                , "I don't have ", "I don't have to", "I wanna", "I don't ", "I don't wanna", "I gotta"
                , "I've gotta", "I would ", "I would like ", "I would like to", "I plan ", "I plan to", "I've decided "
                , "I've decided to", "I was ", "I was about ", "I was about to ", "I was about to go", "I was "
                , "I was about ", "I was about to", "I didn't ", "I didn't mean ", "I didn't mean to", "I did "
                , "I did not ", "I did not mean ", "I did not mean to", "I don't ", "I don't have ", "I don't have time "
                , "I don't have time to", "I don't", "I do ", "I do not", "I do ", "I do not ", "I do not like"
                , "I promise ", "I promise not ", "I promise not to", "I promise", "I promise ", "I promise to"
                , "I promise ", "I promise I ", "I promise I will", "I'd rather", "I had ", "I had rather"
                , "I would ", "I would rather", "I feel ", "I feel like ", "I feel like going", "I feel ", "I feel like"
                , "I don't ", "I don't feel ", "I don't feel like", "I do ", "I do not ", "I do not feel"
                , "I can't ", "I can't help", "I can ", "I can not ", "I can not help", "I cannot "
                , "I cannot help", "I was ", "I was busy", "I am ", "I am busy", "I'm not ", "I'm not used "
                , "I'm not used to", "I want ", "I want you ", "I want you to", "I need ", "I need you ", "I need you to"
                , "I need", "I'm here ", "I'm here to", "I have ", "I have something ", "I have something to"
                , "I have ", "I have something", "I'm looking ", "I'm looking forward ", "I'm looking forward to", "I am "
                , "I am looking ", "I am looking forward ", "I am looking forward to", "I'm calling ", "I'm calling to"
                , "I'm working ", "I'm working on", "I am ", "I am working ", "I am working on", "I'm sorry "
                , "I'm sorry to", "I'm thinking ", "I'm thinking of", "I am ", "I am thinking ", "I am thinking of"
                , "I'll help ", "I'll help you", "I will ", "I will help ", "I will help you", "I'm dying "
                , "I'm dying to", "It's my ", "It's my turn ", "It's my turn to", "It is ", "It is my "
                , "It is my turn ", "It is my turn to", "It's hard ", "It's hard for ", "It's hard for me "
                , "It's hard for me to", "It is ", "It is hard ", "It is hard for ", "It is hard for me"
                , "I'm having ", "I'm having a ", "I'm having a hard ", "I'm having a hard time", "I'm having"
                , "I'm having ", "I'm having an ", "I'm having an extremely ", "I'm having an extremely hard"
                , "I'm having ", "I'm having a ", "I'm having a very ", "I'm having a very hard", "I think "
                , "I think I ", "I think I should", "I do ", "I do not ", "I do not think ", "I do not think I"
                , "I've heard ", "I've heard that ", "I've heard that you", "I've heard ", "I've heard that"
                , "It occurred ", "It occurred to ", "It occurred to me ", "It occurred to me that"
                , "It occurred ", "It occurred to ", "It occurred to me", "It had ", "It had occurred ", "It had occurred to "
                , "It had occurred to me", "It has ", "It has occurred ", "It has occurred to ", "It has occurred to me", "Let me"
                , "Thank you ", "Thank you for", "Can I", "Can I ", "Can I get ", "Can I get a", "Can I ", "Can I get"
                , "I'm not ", "I'm not sure ", "I'm not sure if", "I am ", "I am not ", "I am not sure ", "I am not sure if"
                , "Do you ", "Do you mind ", "Do you mind if", "Do you ", "Do you mind ", "Do you mind if ", "Do you mind if I"
                , "Would you ", "Would you mind ", "Would you mind if", "Would you ", "Would you mind", "I don't "
                , "I don't know ", "I don't know what ", "I don't know what to", "I do ", "I do not ", "I do not know "
                , "I do not know what", "I should ", "I should have", "I shall", "I wish ", "I wish I ", "I wish I could"
                , "You should", "You're supposed ", "You're supposed to", "You are ", "You are supposed ", "You are supposed to"
                , "You seem", "You'd better", "You had ", "You had better", "You would", "Are you ", "Are you into"
                , "Are you", "Are you ", "Are you trying ", "Are you trying to", "Please + V", "Pleasing", "Do not"
                , "Do not ", "Do not", "Do you", "Do you ", "Do you like", "How often ", "How often do ", "How often do you"
                , "Do you ", "Do you want ", "Do you want me ", "Do you want me to", "I want", "I want ", "I want to"
                , "I want ", "I want to ", "I want to be", "What do ", "What do you ", "What do you think ", "What do you think about"
                , "Why don't ", "Why don't we", "It's too ", "It's too bad ", "It's too bad that", "It's too "
                , "It's too bad", "You could ", "You could have", "If I ", "If I were ", "If I were you, "
                , "If I were you, I", "It's gonna ", "It's gonna be", "It's going ", "It's going to "
                , "It's going to be", "He is ", "He is going ", "He is going to ", "He is going to be", "She is "
                , "She is going ", "She is going to ", "She is going to be", "It looks ", "It looks like "
                , "It looks like a", "It looks ", "It looks like", "It looks ", "It looks like "
                , "It looks like it's ", "It looks like it's going", "That's why", "That is ", "That is why "
                , "That is why you", "That is ", "That is why", "It's time ", "It's time to", "It is "
                , "It is time ", "It is time to", "The point ", "The point is ", "The point is that"
                , "How was ", "How was your", "How was", "How were", "How about", "What if ", "What if I"
                , "What if", "How much ", "How much does ", "How much does it ", "How much does it cost"
                , "How much", "How much ", "How much would ", "How much would it ", "How much would it cost"
                , "How come", "How come ", "How come you", "What are ", "What are the ", "What are the chances "
                , "What are the chances of", "What are", "What are ", "What are your ", "What are your chances "
                , "What are your chances of", "What are ", "What are our ", "What are our chances "
                , "What are our chances of", "There is ", "There is something ", "There is something wrong "
                , "There is something wrong with", "Let's not", "Let us ", "Let us not", "Let us", "Let's say"
                , "Let's say ", "Let's say that ", "Let's say that we", "Let's say ", "Let's say that"
                , "There's no ", "There's no need ", "There's no need to", "There's no ", "There's no need "
                , "There's no need to ", "There's no need to act", "There is ", "There is no ", "There is no need "
                , "There is no need to", "It takes", "Please make ", "Please make sure ", "Please make sure that "
                , "Please make sure that she", "Please make ", "Please make sure ", "Please make sure that"
                , "Please make ", "Please make sure", "Here's to", "Here is ", "Here is to", "It's no "
                , "It's no use", "There's no ", "There's no way", "There's no ", "There's no way ", "There's no way he "
                , "There's no way he can", "There is ", "There is no ", "There is no way", "It's very ", "It's very kind "
                , "It's very kind of ", "It's very kind of you", "It is ", "It is kind ", "It is kind of ", "It is kind of you"
                , "There's nothing", "There's nothing ", "There's nothing we ", "There's nothing we can", };

        // Arrays.asList wraps the array in a fixed-size view, and copying it into a new ArrayList
        // gives the caller a resizable list in the array's original order. The method is public,
        // so it can also be called directly without the Context check in getSomeCommonlyPattern.
        return new ArrayList<>(Arrays.asList(patterns));
    }

    /**
     * @see CommonPatterns#getSomeCommonlyPattern(Context)
     */
    private static ArrayList<String> getSomeCommonlyPatternFrench() {
        // String.toLowerCase() with no argument uses the JVM's default locale, so the resulting
        // letters follow the device setting. After splitting on commas, a phrase that itself
        // contains a comma becomes two entries. For example, "Pourriez-vous, s'il vous plaît"
        // yields " pourriez-vous" and " s'il vous plaît". Mixed-case repeats such as "Je ne peux
        // pas" and "je ne peux pas" both become " je ne peux pas" and then merge in the set.
        String patternsString = "J'aimerais, Es-tu, Es-tu, Est-ce-que je peux, Est-ce-que je peux, Puis-je avoir, Puis-je avoir, Peux-tu s'il te plait, Pourriez-vous, s'il vous plaît, Ne pas, Ne pas, Est-ce que tu, Est-ce que tu, Aimez-vous, Est-ce que tu veux, Est-ce que tu me veux, Voulez-vous que je, Il est, Voici, Que diriez-vous, Combien, Combien, À quelle fréquence, À quelle fréquence, À quelle fréquence, Comment était, Comment était, Comment était ton, Je suis, Je suis, je suis occupé, je ne suis pas, je ne suis pas sûr, je peux, je ne peux pas, Je ne peux pas, J'ai fait, je n'ai pas, je fais, je ne, je ne, je ne pense pas, je ne pense pas que je, Je ne, Je ne, je ne me sens pas, je n'ai pas, je n'ai pas le temps, je n'ai pas le temps de, Je ne sais pas, je ne sais pas quoi, Je sens, je me sens comme, je me sens comme, j'ai eu, j'ai, j'ai, j'ai un, je dois, j'ai besoin de, j'ai besoin de, je promets, je promets, je promets de, je devrais, je pense, je pense que je, je pense que je devrais, j'ai utilisé, J'avais l'habitude de, je veux, je veux, je veux, je veux, je veux être, je te veux, je te veux, J'ai été, je vais, je souhaite, J'espère que je, SI seulement je pouvais, je ne vais pas, je voudrais, Je voudrais, J'aimerais, je ferai mieux, je suis, je suis, Je suis en train, Je suis en train, j'ai, j'ai, j'ai un, je suis ici, Je regarde, je ne suis pas, je ne suis pas sûr, Je suis dessus, je suis désolé, je suis désolé de, je pense, j'essaie, j'essaie, j'essaye de, Si je, Il a, Il est, ça a l'air, On dirait, On dirait, Ça prend, ça va, ça va, ça va être, C'est mon, C'est non, C'est l'heure, Il est temps de, C'est trop, Il est très, Laissez-moi, Elle est, Merci, Merci pour, C'est-à-dire, Voilà pourquoi, Il y a, Il n'y a pas, Il n'y a pas, Il n'y a rien, Il n'y a rien, Quels sont, Quels sont, Quels sont les, Quels sont vos, Qu'est-ce que, Que faites-vous, Qu'en penses-tu, Et qu'est-ce qui se passerait si, Et qu'est-ce qui se passerait si, Et si je, Lorsque, Où sont, Pourquoi ne pas, Pourquoi ne pas, Voudriez-vous, Cela vous dérangerait, Cela vous dérangerait, Vous êtes, Vous pourriez, Tu avais, Tu devrais, tu voudrais, Vous feriez mieux".toLowerCase();

        // Trace for the opening phrase: "J'aimerais" is first, so it splits to "j'aimerais" with
        // no leading space. The later "J'aimerais" entry splits to " j'aimerais" with one. Both
        // survive the HashSet as distinct strings, while the repeated " es-tu" collapses to one
        // element.
        Set<String> patternsSet = new HashSet<>(Arrays.asList(patternsString.split(",")));
        // The returned list is a fresh copy in hash-set iteration order. Changing it does not
        // touch the literal or any later result.
        return new ArrayList<>(patternsSet);
    }

    /**
     * @see CommonPatterns#getSomeCommonlyPattern(Context)
     */
    private static ArrayList<String> getSomeCommonlyPatternGerman() {
        // Same lowercase, split and de-duplicate steps as the French list. Entries with an
        // internal comma split apart here too. "Willst du, dass ich" gives " willst du" and " dass
        // ich", and "Was, wenn" gives " was" and " wenn". Punctuation other than commas stays in
        // place, so " warum nicht?" keeps its question mark. Lowercasing turns "Ich bin" and "ich
        // bin" into the same " ich bin", which the set then keeps once.
        String patternsString = "Ich würde gerne, Bist du, Bist du, Kann ich, Kann ich, Kann ich erhalten, Kann ich erhalten, Können Sie bitte, Könnten Sie bitte, Unterlassen Sie, Unterlassen Sie, Machst du, Machst du, Mögen Sie, Willst du, Willst du mich, Willst du, dass ich, Er ist, Hier ist, Wie wäre es mit, Wie viel, Wie viel, Wie oft, Wie oft tust, Wie oft machst du, Wie war, Wie war, Wie war dein, ich bin, ich bin, ich bin beschäftigt, Ich bin nicht, ich bin nicht sicher, ich kann, ich kann nicht, Ich kann nicht, Ich tat, ich nicht, ich mache, ich nicht, ich nicht, ich denke nicht, Ich glaube nicht, dass ich, Ich nicht, Ich nicht, ich fühle nicht, ich habe nicht, Ich habe keine Zeit, Ich habe keine Zeit dafür, Ich weiß es nicht, ich weiß nicht was, ich fühle, ich fühle mich wie, ich fühle mich wie, ich hatte, ich habe, ich habe, Ich habe ein, Ich muss, Ich brauche, Ich brauche, Ich verspreche, Ich verspreche, ich verspreche zu, Ich sollte, Meiner Ansicht nach, Ich denke, ich, Ich denke Ich sollte, ich benutzte, Bevor ich, Ich möchte, Ich möchte, Ich möchte, Ich möchte, ich möchte sein, ich will dich, Ich möchte, dass, ich war, ich werde, Ich wünsche, Ich wünschte ich, Ich wünschte, ich könnte, ich werde nicht, Ich würde, Ich möchte, Ich würde gerne, Ich würde lieber, Ich bin, Ich bin, Ich erhalte, Ich erhalte, ich habe, ich habe, Ich habe ein, Ich bin da, Ich schaue, Ich bin nicht, Ich bin mir nicht sicher, ich bin dabei, Es tut mir Leid, es tut mir leid, wegen, ich denke, Ich versuche, Ich versuche, Ich versuche zu, Wenn ich, Es hat, Es ist, Es sieht aus, Es sieht aus wie, Es sieht aus wie, Es braucht, Es geht, Es wird, Es wird, Es ist mein, Es ist Nein, Es ist Zeit, Es ist Zeit zu, Es ist zu, Es ist sehr, Lass mich, Sie ist, Vielen Dank, Danke für, Das ist, Deshalb, Es gibt, Es gibt kein, Da ist kein, Da ist nichts, Da ist nichts, Was sind, Was sind, Was sind die, Was sind deine, Was tun, What do you, Was denkst du, Was, wenn, Was, wenn, Was wenn ich, Wann, Wo sind, Warum nicht?, Warum nicht wir, Würdest du, Würden Sie bitte, Würden Sie bitte, Sie sind, Du könntest, Sie hatten, Du solltest, Du würdest, Du solltest besser".toLowerCase();

        // Only exact string matches merge here. " ich möchte" appears several times and ends up
        // once, but " ich möchte sein" is a separate entry because it is a different string.
        Set<String> patternsSet = new HashSet<>(Arrays.asList(patternsString.split(",")));
        // As with the other split-based lists, element order comes from the HashSet and can differ
        // from the order in the literal.
        return new ArrayList<>(patternsSet);
    }

    /**
     * @see CommonPatterns#getSomeCommonlyPattern(Context)
     */
    private static ArrayList<String> getSomeCommonlyPatternItalian() {
        // Built the same way as the French and German lists: lowercased with the default locale,
        // split on bare commas, then passed through a set. The first element, "vorrei", has no
        // leading space. The later "Vorrei" entries all become " vorrei" and merge into one.
        // Question marks, as in " perché no?", remain part of the entry.
        String patternsString = "Vorrei, Tu sei, Tu sei, Posso, Posso, Posso avere, Posso avere, Può per favore, Potresti per favore, Non, Non, Fai, Fai, Ti piace, Vuoi, Mi vuoi, Vuoi che io, egli è, Qui è, Che ne dite di, Quanto, Quanto, Quante volte, Quanto spesso, Quanto spesso tu, Com'era, Com'era, Come è stato il tuo, sono, sono, sono occupato, io non sono, non sono sicuro, io posso, non posso, Non posso, L'ho fatto, non l'ho fatto, lo voglio, Io non, Io non, non penso, non credo di essere, Io non, Io non, non mi sento, non ho, non ho tempo, non ho tempo per, Non lo so, non so cosa, io sento, mi sento come, mi sento come, avevo, io ho, io ho, Ho un, Devo, ho bisogno, ho bisogno, lo prometto, lo prometto, prometto di, dovrei, credo, Penso, penso che dovrei, ero solito, in passato, Voglio, Voglio, voglio, voglio, voglio essere, voglio te, voglio che tu, ero, Lo farò, spero che, vorrei, Vorrei poter, non lo farò, Vorrei, mi piacerebbe, Vorrei, preferirei, sono, sono, sto ricevendo, sto ricevendo, sto avendo, sto avendo, sto avendo un, sono qui, sto cercando, non sono, Non sono sicuro, Sono su, Mi dispiace, mi dispiace, sto pensando, sto provando, sto provando, sto provando a, Se io, Esso ha, È, Sembra, Sembra, Sembra, Ci vuole, Sta andando, Sta per, Sarà, è mio, È no, È tempo, È tempo di, È troppo, È molto, Lasciami, Lei è, Grazie, Grazie per, Questo è, Ecco perchè, C'è, Non c'è, Non c'è, Non c'è niente, Non c'è niente, Cosa sono, Cosa sono, Quali sono le, Quali sono i tuoi, Cosa fare, Tu che cosa, Cosa pensi, Cosa succede se, Cosa succede se, E se io, quando, Dove sono, Perché no?, Perché non lo facciamo?, Vorresti, Ti dispiacerebbe, Ti dispiacerebbe, Sei, Potresti, Avete avuto, Dovresti, Tu vorresti, Faresti meglio".toLowerCase();

        // Repeats that differ only in case, such as "Voglio" and "voglio", become equal after
        // lowercasing and so appear once in the set.
        Set<String> patternsSet = new HashSet<>(Arrays.asList(patternsString.split(",")));
        // Returns a new mutable list whose order is set by hash iteration, not by position in the
        // literal.
        return new ArrayList<>(patternsSet);
    }

    /**
     * @see CommonPatterns#getSomeCommonlyPattern(Context)
     */
    private static ArrayList<String> getSomeCommonlyPatternJapanese() {
        // The phrases are written as Unicode escapes and go through the same lowercase, split and
        // set steps. The split uses only the ASCII comma, so no other character is treated as a
        // separator. Entries after the first again carry the single leading space that follows
        // each ", " in the literal.
        String patternsString = "\u79c1\u306f\u3057\u305f\u3044\u3068\u601d\u3044\u307e\u3059, \u3042\u306a\u305f\u306f, \u3042\u306a\u305f\u306f, \u3067\u304d\u307e\u3059\u304b, \u3067\u304d\u307e\u3059\u304b, \u3082\u3089\u3048\u307e\u3059\u304b, \u3082\u3089\u3048\u307e\u3059\u304b, \u304a\u9858\u3044\u3067\u304d\u307e\u3059\u304b, \u3057\u3066\u9802\u3051\u307e\u3059\u304b, \u3057\u306a\u3044, \u3057\u306a\u3044, \u3042\u306a\u305f\u306f, \u3042\u306a\u305f\u306f, \u3042\u306a\u305f\u306f\u597d\u304d\u3067\u3059\u304b, \u6b32\u3057\u3044\u3067\u3059\u304b, \u3042\u306a\u305f\u306f\u79c1\u304c\u6b32\u3057\u3044\u3067\u3059\u304b, \u79c1\u306b\u3057\u3066\u307b\u3057\u3044\u3067\u3059\u304b, \u5f7c\u306f, \u3053\u3053\u306f, \u3069\u3046\u3067\u3059\u304b, \u3044\u304f\u3089, \u3044\u304f\u3089, \u3069\u306e\u304f\u3089\u3044\u306e\u983b\u5ea6\u3067, \u3069\u306e\u304f\u3089\u3044\u306e\u983b\u5ea6\u3067\u884c\u3044\u307e\u3059, \u3069\u306e\u304f\u3089\u3044\u306e\u983b\u5ea6\u3067, \u3069\u3046\u3067\u3057\u305f\u304b, \u3069\u3046\u3067\u3057\u305f\u304b, \u3044\u304b\u304c\u3067\u3057\u305f\u304b, \u79c1\u306f, \u79c1\u306f, \u79c1\u306f\u5fd9\u3057\u3044\u3067\u3059, \u79c1\u306f\u9055\u3044\u307e\u3059, \u79c1\u306f\u308f\u304b\u308a\u307e\u305b\u3093, \u79c1\u306f\u3067\u304d\u308b, \u3067\u304d\u307e\u305b\u3093, \u79c1\u306f\u3067\u304d\u307e\u305b\u3093, \u3084\u3063\u305f, \u79c1\u306f\u3057\u307e\u305b\u3093\u3067\u3057\u305f, \u79c1\u304c\u3084\u308b, \u79c1\u306f\u3057\u307e\u305b\u3093, \u79c1\u306f\u3057\u307e\u305b\u3093, \u79c1\u306f\u601d\u3044\u307e\u305b\u3093, \u79c1\u306f\u79c1\u304c\u306a\u3044\u3068\u601d\u3044\u307e\u3059, \u79c1\u306f\u3057\u307e\u305b\u3093, \u79c1\u306f\u3057\u307e\u305b\u3093, \u611f\u3058\u306a\u3044, \u79c1\u306f\u6301\u3063\u3066\u3044\u307e\u305b\u3093, \u6642\u9593\u304c\u306a\u3044, \u6642\u9593\u304c\u306a\u3044, \u308f\u304b\u3089\u306a\u3044, \u4f55\u304c\u308f\u304b\u3089\u306a\u3044, \u611f\u3058\u307e\u3059, \u306e\u3088\u3046\u306a\u6c17\u304c\u3059\u308b, \u306e\u3088\u3046\u306a\u6c17\u304c\u3059\u308b, \u79c1\u306f\u6301\u3063\u3066\u3044\u305f, \u79c1\u306f\u6301\u3063\u3066\u3044\u308b, \u79c1\u306f\u6301\u3063\u3066\u3044\u308b, \u79c1\u306f\u6301\u3063\u3066\u3044\u307e\u3059, \u3057\u306a\u3051\u308c\u3070\u306a\u3089\u306a\u3044, \u79c1\u306f\u6b32\u3057\u3044, \u79c1\u306f\u6b32\u3057\u3044, \u7d04\u675f\u3057\u307e\u3059, \u7d04\u675f\u3057\u307e\u3059, \u79c1\u306f\u7d04\u675f\u3057\u307e\u3059, \u305d\u3046\u3059\u308b\u3079\u304d\u3067\u3059, \u304a\u3082\u3046, \u79c1\u306f\u79c1\u304c\u601d\u3046, \u79c1\u306f\u3059\u3079\u304d\u3060\u3068\u601d\u3044\u307e\u3059, \u4f7f\u3063\u305f, \u4ee5\u524d\u306f\u3088\u304f__\u3057\u3066\u3044\u305f, \u304c\u6b32\u3057\u3044\u3067\u3059, \u304c\u6b32\u3057\u3044\u3067\u3059, \u3057\u305f\u3044, \u3057\u305f\u3044, \u306a\u308a\u305f\u3044, \u79c1\u306f\u3042\u306a\u305f\u304c\u6b32\u3057\u3044\u3067\u3059, \u79c1\u306f\u3001\u3042\u306a\u305f\u304c\u3057\u305f\u3044, \u79c1\u306f, \u79c1\u306f\u305d\u3046\u3057\u307e\u3059, \u79c1\u306f\u671b\u3080, \u79c1\u306f\u79c1\u304c\u6b32\u3057\u3044, \u79c1\u3082\u305d\u3046\u51fa\u6765\u308c\u3070\u3044\u3044\u3051\u3069, \u79c1\u306f\u3057\u307e\u305b\u3093, \u79c1\u306f...\u3059\u308b\u3060\u308d\u3046, \u3092\u304a\u9858\u3044\u3057\u307e\u3059, \u79c1\u306f\u3057\u305f\u3044\u3068\u601d\u3044\u307e\u3059, \u3080\u3057\u308d, \u79c1, \u79c1, \u79c1\u306f\u5f97\u3066\u3044\u307e\u3059, \u79c1\u306f\u5f97\u3066\u3044\u307e\u3059, \u79c1\u306f\u6301\u3063\u3066\u3044\u307e\u3059, \u79c1\u306f\u6301\u3063\u3066\u3044\u307e\u3059, \u79c1\u306f\u6301\u3063\u3066\u3044\u307e\u3059, \u79c1\u306f\u3053\u3053\u306b\u3044\u307e\u3059, \u898b\u3066\u3044\u308b, \u79c1\u306f\u9055\u3044\u307e\u3059, \u308f\u304b\u3089\u306a\u3044, \u79c1\u306f\u301c\u306b\u4e57\u3063\u3066\u3044\u307e\u3059, \u7533\u3057\u8a33\u3042\u308a\u307e\u305b\u3093, \u3054\u3081\u3093\u306a\u3055\u3044, \u8003\u3048\u3066\u3044\u308b, \u79c1\u306f\u3057\u3088\u3046\u3068\u3057\u3066\u3044\u307e\u3059, \u79c1\u306f\u3057\u3088\u3046\u3068\u3057\u3066\u3044\u307e\u3059, \u79c1\u306f\u3057\u3088\u3046\u3068\u3057\u3066\u3044\u307e\u3059, \u3082\u3057\u79c1\u304c, \u305d\u308c\u306f\u6301\u3063\u3066\u3044\u307e\u3059, \u3067\u3059, \u898b\u3048\u307e\u3059, \u306e\u3088\u3046\u306b\u898b\u3048\u307e\u3059, \u306e\u3088\u3046\u306b\u898b\u3048\u307e\u3059, \u305d\u308c\u306f\u3068\u308a\u307e\u3059, \u884c\u304d\u307e\u3059, \u305d\u308c\u306f, \u305d\u308c\u306f, \u305d\u308c\u306f\u79c1\u306e\u3067\u3059, \u305d\u308c\u306f\u30ce\u30fc\u3067\u3059, \u6642\u9593\u3067\u3059, \u305d\u308c\u306f\u6642\u9593\u3067\u3059, \u305d\u308c\u3082, \u305d\u308c\u306f\u3068\u3066\u3082, \u79c1\u306b\u3055\u305b\u3066, \u5f7c\u5973\u306f\u3044\u308b, \u3042\u308a\u304c\u3068\u3046\u3054\u3056\u3044\u307e\u3057\u305f, \u3042\u308a\u304c\u3068\u3046\u3054\u3056\u3044\u307e\u3059, \u3042\u308c\u306f, \u305d\u308c\u304c\u7406\u7531\u3067\u3059, \u304c\u3042\u308b, \u3042\u308a\u307e\u305b\u3093, \u3042\u308a\u307e\u305b\u3093, \u4f55\u3082\u306a\u3044, \u4f55\u3082\u306a\u3044, \u4f55\u3067\u3059\u304b, \u4f55\u3067\u3059\u304b, \u4f55\u3067\u3059\u304b, \u3042\u306a\u305f\u306f\u4f55\u3067\u3059\u304b, \u4f55\u3092\u3057\u307e\u3059\u304b, \u3042\u306a\u305f\u306f\u4f55\u3092, \u3069\u3046\u601d\u3044\u307e\u3059\u304b, \u4eee\u306b, \u4eee\u306b, \u3082\u3057\u79c1\u304c, \u3044\u3064, \u3069\u3053\u306b\u3042\u308a\u307e\u3059\u304b, \u306a\u305c\u3057\u306a\u3044\u306e\u3067\u3059\u304b, \u3069\u3046\u3057\u3066\uff1f, \u3088\u308d\u3057\u3044\u3067\u3059\u304b, \u3042\u306a\u305f\u306f\u6c17\u306b\u3057\u307e\u3059\u304b, \u3042\u306a\u305f\u306f\u6c17\u306b\u3057\u307e\u3059\u304b, \u3042\u306a\u305f\u306f, \u3042\u306a\u305f\u306f\u51fa\u6765\u308b, \u6301\u3063\u3066\u3044\u305f, \u3042\u306a\u305f\u304c\u3059\u3079\u304d, \u3059\u308b\u3067\u3057\u3087\u3046, \u3042\u306a\u305f\u306e\u307b\u3046\u304c\u3044\u3044".toLowerCase();

        // Identical escaped entries in the literal collapse into one set element, as in the other
        // non-English builders.
        Set<String> patternsSet = new HashSet<>(Arrays.asList(patternsString.split(",")));
        // The copy is new on every call, and its ordering depends on HashSet iteration rather than
        // the literal.
        return new ArrayList<>(patternsSet);
    }

    /**
     * @see CommonPatterns#getSomeCommonlyPattern(Context)
     */
    private static ArrayList<String> getSomeCommonlyPatternKorean() {
        // Same processing as the other escaped lists: lowercase, split on ASCII commas,
        // de-duplicate. Question marks written literally inside the string stay attached to their
        // entries. As elsewhere, every entry but the first keeps the leading space after its
        // comma.
        String patternsString = "\ub098\ub294 \ud558\uace0 \uc2f6\ub2e4, \ub2f9\uc2e0\uc740, \ub2f9\uc2e0\uc740, \ub0b4\uac00 \ud560 \uc218, \ub0b4\uac00 \ud560 \uc218, \ub0b4\uac00 \uc5bb\uc744 \uc218, \ub0b4\uac00 \uc5bb\uc744 \uc218, \ubd80\ud0c1\ub4dc\ub824\ub3c4 \ub420\uae4c\uc694?, \ubd80\ud0c1\ub4dc\ub824\ub3c4 \ub420\uae4c\uc694?, \ud558\uc9c0 \ub9c8\ub77c, \ud558\uc9c0 \ub9c8\ub77c, \ub2f9\uc2e0\uc740, \ub2f9\uc2e0\uc740, \uc88b\uc544\ud558\uc138\uc694?, \uc6d0\ud558\uc138\uc694?, \ub0a0 \uc6d0\ud558\ub2c8?, \ub2f9\uc2e0\uc740 \ub0b4\uac00 \uc6d0\ud558\ub294, \uadf8\ub294, \uc5ec\uae30, \uc5b4\ub54c\uc694, \uc5bc\ub9c8\uc608\uc694, \uc5bc\ub9c8\uc608\uc694, \uc5bc\ub9c8\ub098 \uc790\uc8fc, \uc5bc\ub9c8\ub098 \uc790\uc8fc, \ub2f9\uc2e0\uc740 \uc5bc\ub9c8\ub098 \uc790\uc8fc, \uc5b4\ub560\uc5b4, \uc5b4\ub560\uc5b4, \uc5b4\ub560\uc5b4?, \ub098\ub294, \ub098\ub294, \uc800\ub294 \ubc14\uc069\ub2c8\ub2e4, \ub098\ub294 \uc544\ub2c8\ub2e4, \uc798 \ubaa8\ub974\uaca0\uc5b4, \uc81c\uac00 \ud560\uc218 \uc788\uc5b4\uc694, \ub09c \ubabb\ud574, \ub098\ub294 \ud560 \uc218 \uc5c6\ub2e4, \ub098\ub294 \ud588\ub2e4, \ub098\ub294\ud558\uc9c0 \uc54a\uc558\ub2e4, \ub098\ub294\ud55c\ub2e4, \ub098\ub294\ud558\uc9c0 \uc54a\ub294\ub2e4, \ub098\ub294\ud558\uc9c0 \uc54a\ub294\ub2e4, \ub09c \uadf8\ub807\uac8c \uc0dd\uac01 \uc548\ud574, \ub098\ub294 \uc0dd\uac01\ud558\uc9c0 \uc54a\ub294\ub2e4, \ub098\ub294\ud558\uc9c0 \uc54a\ub294\ub2e4, \ub098\ub294\ud558\uc9c0 \uc54a\ub294\ub2e4, \ub098\ub294 \ub290\ub07c\uc9c0 \uc54a\ub294\ub2e4, \ub098\ub294 \uac00\uc9c0\uace0 \uc788\uc9c0 \uc54a\ub2e4, \uc2dc\uac04\uc774 \uc5c6\uc5b4, \uc2dc\uac04\uc774 \uc5c6\uc5b4, \ubaa8\ub974\uaca0\uc5b4, \ubb54\uc9c0 \ubaa8\ub974\uaca0\uc5b4, \ub098\ub294 \ub290\ub080\ub2e4, \ub098\ub294 \uac19\uc740 \ub290\ub08c, \ub098\ub294 \uac19\uc740 \ub290\ub08c, \ub098\ub294 \uac00\uc9c0\uace0 \uc788\uc5c8\ub2e4, \ub098\ub294 \uac00\uc9c0\uace0\uc788\ub2e4, \ub098\ub294 \uac00\uc9c0\uace0\uc788\ub2e4, \ub098\ub294 \uac00\uc9c0\uace0\uc788\ub2e4, \ub098\ub294\ud574\uc57c\ud55c\ub2e4, \ub09c \ud544\uc694\ud574, \ub09c \ud544\uc694\ud574, \ub098\ub294 \uc57d\uc18d\ud55c\ub2e4, \ub098\ub294 \uc57d\uc18d\ud55c\ub2e4, \ub098\ub294 \uc57d\uc18d\ud55c\ub2e4, \ub098\ub294\ud574\uc57c\ud55c\ub2e4, \ub0b4 \uc0dd\uac01\uc5d0, \ub0b4 \uc0dd\uac01\uc5d0, \ub098\ub294 \ub0b4\uac00\ud574\uc57c\ud55c\ub2e4\uace0 \uc0dd\uac01\ud55c\ub2e4, \ub098\ub294 \uc0ac\uc6a9\ud588\ub2e4, \ub098\ub294 \uc608\uc804\uc5d0, \ub0b4\uac00 \uc6d0\ud558\ub294, \ub0b4\uac00 \uc6d0\ud558\ub294, \ud558\uace0\uc2f6\ub2e4, \ud558\uace0\uc2f6\ub2e4, \ub098\ub294 ~\uac00\ub418\uace0 \uc2f6\ub2e4, \ub09c \ub110 \uc6d0\ud574, \ub098\ub294 \ub2f9\uc2e0\uc774, \ub098\ub294 ~\uc600\ub2e4, \ub098\ub294 \ud560 \uac83\uc774\ub2e4, \ub098\ub294 \uc6d0\ud55c\ub2e4, \ub098\ub294 \uc88b\uaca0\ub2e4, \ub098\ub294 \ub0b4\uac00 \ud560 \uc218 \uc788\uae30\ub97c \ubc14\ub780\ub2e4, \ub098\ub294\ud558\uc9c0 \uc54a\uc744\uac70\uc57c, \ub098\ub294 \uac83, \ub098\ub294 \uc6d0\ud55c\ub2e4, \ub098\ub294 \ud558\uace0 \uc2f6\ub2e4, \ub09c \ucc28\ub77c\ub9ac, \ub098\ub294, \ub098\ub294, \ub098\ub294 \uc810\uc810, \ub098\ub294 \uc810\uc810, \ub098\ub294 \uac00\uc9c0\uace0\uc788\ub2e4, \ub098\ub294 \uac00\uc9c0\uace0\uc788\ub2e4, \ub098\ub294 \uac00\uc9c0\uace0\uc788\ub2e4, \ub0b4\uac00 \uc5ec\uae30\uc788\uc5b4, \ub0b4\uac00 \ucc3e\uace0 \uc788\uc5b4\uc694, \ub09c \uc544\ub2c8\ub2e4, \uc798 \ubaa8\ub974\uaca0\uc5b4, \ub098\ub294 \ucf1c\uc838\uc788\ub2e4, \uc8c4\uc1a1 \ud574\uc694, \ubbf8\uc548\ud558\ub2e4, \ub098\ub294 \uc0dd\uac01 \uc911\uc785\ub2c8\ub2e4, \ub178\ub825\ud558\uace0\uc788\uc5b4, \ub178\ub825\ud558\uace0\uc788\uc5b4, \ub098\ub294 \ub178\ub825\ud558\uace0\uc788\ub2e4, \ub9cc\uc57d \ub0b4\uac00, \uadf8\uac83\uc740 \uac00\uc9c0\uace0\uc788\ub2e4, \uadf8\uac83\uc740, \uadf8\uac83\uc740 \ubcf8\ub2e4, \uadf8\uac83\uc740 \ucc98\ub7fc \ubcf4\uc778\ub2e4, \uadf8\uac83\uc740 \ucc98\ub7fc \ubcf4\uc778\ub2e4, \uc18c\uc694, \uac00\uace0\uc788\ub2e4, \uadf8\uac83\uc740 \uac08\uac70\uc57c, \uace7 \ub420\uac70\uc57c, \uadf8\uac74 \ub0b4, \uadf8\uac83\uc740 \uc544\ub2c8\ub2e4, \ub54c\uac00\ub410\ub2e4, \ud560 \uc2dc\uac04\uc774\ub2e4, \ub108\ubb34\ud574, \uc544\uc8fc, \ub0a0 \ubcf4\uc790, \uadf8\ub140\ub294, \uac10\uc0ac\ud569\ub2c8\ub2e4, \uc5d0 \uac10\uc0ac\ud558\ub2e4, \uadf8\uac74, \uadf8\ub807\uae30 \ub54c\ubb38\uc5d0, \uc788\ub2e4, \uc5c6\ub2e4, \uc5c6\ub2e4, \uc544\ubb34\uac83\ub3c4 \uc5c6\ub2e4, \uc544\ubb34\uac83\ub3c4 \uc5c6\ub2e4, \ubb34\uc5c7\uc778\uac00, \ubb34\uc5c7\uc778\uac00, \ubb34\uc5c7\uc785\ub2c8\uae4c, \ub2f9\uc2e0\uc740 \ubb34\uc5c7\uc785\ub2c8\uae4c, \ubb50\ud574, \ub2f9\uc2e0\uc740 \ubb34\uc5c7\uc744, \uc5b4\ub5bb\uac8c \uc0dd\uac01\ud574, \ub9cc\uc57d, \ub9cc\uc57d, \ub9cc\uc57d \ub0b4\uac00, \uc5b8\uc81c, \uc5b4\ub514, \uc65c \uc548 \ub3fc, \uc65c \uc548 \ub3fc, \ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?, \ud574\ub3c4 \uad1c\ucc2e\uc744\uae4c\uc694, \ud574\ub3c4 \uad1c\ucc2e\uc744\uae4c\uc694, \ub108\ub294, \ub2f9\uc2e0\uc740 \ud560 \uc218, \ub2f9\uc2e0\uc740 \uac00\uc9c0\uace0 \uc788\uc5c8\ub2e4, \ub2f9\uc2e0\uc740\ud574\uc57c, \ub2f9\uc2e0\uc740, \ub2f9\uc2e0\uc740 \ub354 \ub098\uc740 \uac70\ub77c\uace0".toLowerCase();

        // The set keeps one copy of each exact string. Entries that differ in spacing inside the
        // phrase remain distinct elements.
        Set<String> patternsSet = new HashSet<>(Arrays.asList(patternsString.split(",")));
        // Returns a new ArrayList in hash order. This is the last per-language builder, and each
        // one reached from getSomeCommonlyPattern produces a list of distinct strings except the
        // English one.
        return new ArrayList<>(patternsSet);
    }
}
