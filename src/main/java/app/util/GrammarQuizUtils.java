/*
 * Turns raw grammar quiz data into what the quiz screens show and check. parseOtherInfo splits a
 * raw question around the --giu-- marker into head, correct centers and tail. From those it fills
 * the blank question text, the underline text and the list of full correct sentences. The other
 * helpers read fields of those names from a Sentence's grammar data to pick the quiz kind and to
 * build the displayed question, the hint, the wrong choices and the answers. HTML tags in the
 * source text are stripped, or turned into line breaks, before any splitting or comparing.
 */
package app.util;

import android.text.SpannableStringBuilder;

import app.model.Sentence;
import app.model.SentenceQuestion;

import java.util.ArrayList;
import java.util.Arrays;

public class GrammarQuizUtils {

    /**
     * Text before the first marker is the head, text between the first and second markers holds
     * the centers, and text after the second marker is the tail.
     */
    private static final String CONNECT = "--giu--";

    /**
     * Strips paragraph, bold and italic tags and turns both break tag forms into a space plus a
     * newline. Double spaces are collapsed in a single left-to-right pass, so four spaces become
     * two, not one.
     */
    private static String customEdit2(String sentence) {
        return sentence
                .replaceAll("<p>", "")
                .replaceAll("</p>", "")
                .replace("<b>", "")
                .replace("<i>", "")
                .replace("</i>", "")
                .replaceAll("</b>", "")
                .replaceAll("<br />", " \n")
                .replaceAll("</br>", " \n")
                .replaceAll("\\  ", " ");
    }

    /**
     * Null input is returned as null. The marker is removed before the bracket pass. The bracket
     * pattern is greedy within one line, so "go (a) and (b) now" loses everything from the first
     * "(" to the last ")" and becomes "go now" once the double space collapses.
     */
    public static String customEditForMainSentenceText(String sentence) {
        return (sentence != null) ?
                (sentence
                        .replaceAll("<p>", "")
                        .replaceAll("</p>", "")
                        .replace(CONNECT, "")
                        .replace("<b>", "")
                        .replace("<i>", "")
                        .replace("</i>", "")
                        .replaceAll("</b>", "")
                        .replaceAll("<br />", " \n")
                        .replaceAll("</br>", " \n")
                        .replaceAll("\\(.*\\)", "")
                        .replaceAll("\\ {2}", " ")
                )
                : sentence;
    }

    /**
     * Chooses GRAMMAR_SELECT only when at least one semicolon-separated option exactly equals a
     * center; the comparison is case-sensitive and untrimmed. For example, options "am;is;are"
     * with centers {"is"} give GRAMMAR_SELECT. Null options, or options that match no center, give
     * GRAMMAR_WRITING.
     */
    public static QuizManager.QuestionKind decideQuestionKind(Sentence sentence) {
        String allTypedOptions = sentence.subDataForGrammarInUsePackage.options;
        if (allTypedOptions != null) {
            boolean containAtLeastOneOptionMatchTheCorrectOption = false;
            String[] allTypedOptionsArray = allTypedOptions.split(";");

            for (String typedOption : allTypedOptionsArray) {
                ArrayList<String> aL = new ArrayList<>(Arrays.asList(sentence.subDataForGrammarInUsePackage.centers));

                if (aL.contains(typedOption)) {
                    containAtLeastOneOptionMatchTheCorrectOption = true;
                    break;
                }
            }

            if (containAtLeastOneOptionMatchTheCorrectOption) {
                return QuizManager.QuestionKind.GRAMMAR_SELECT;
            }
        }
        return QuizManager.QuestionKind.GRAMMAR_WRITING;
    }

    public static ArrayList<String> getCorrectAnswer(Sentence sentence) {
        return sentence.subDataForGrammarInUsePackage.correctFullSentences;
    }

    public static ArrayList<String> getCorrectOptions(Sentence sentence) {
        return new ArrayList<>(Arrays.asList(sentence.subDataForGrammarInUsePackage.centers));
    }

    public static String getCorrectStringInWritingQuiz(Sentence sentence) {
        // The first center is the expected written answer, so centers must hold at least one
        // element.
        return sentence.subDataForGrammarInUsePackage.centers[0];
    }

    public static String getHintInWritingQuiz(Sentence sentence) {
        String typedOptions = sentence.subDataForGrammarInUsePackage.options;
        if (typedOptions != null) {
            // Options get the same tag cleanup as in getOtherOptions and are shown
            // comma-separated, so "am;is" becomes "am, is".
            typedOptions = customEdit2(typedOptions).replaceAll(";", ", ");
        }
        return (typedOptions == null) ? "Fill the blank to fill a correct sentence" : typedOptions;
    }

    /**
     * Returns the cleaned options that are not centers, in source order, as the wrong choices for
     * a select question. Duplicates are kept, and null options give an empty list.
     */
    public static ArrayList<String> getOtherOptions(Sentence sentence) {
        ArrayList<String> options = new ArrayList<>();
        String typedOptions = sentence.subDataForGrammarInUsePackage.options;
        if (typedOptions != null) {
            typedOptions = customEdit2(typedOptions);
            String[] allTypedOptionsArray = typedOptions.split(";");
            for (String typedOption : allTypedOptionsArray) {
                ArrayList<String> aL = new ArrayList<>(Arrays.asList(sentence.subDataForGrammarInUsePackage.centers));
                if (!aL.contains(typedOption)) {
                    options.add(typedOption);
                }
            }
        }


        return options;
    }

    public static SpannableStringBuilder getQuestion(Sentence sentence) {

        String question;
        // requirement must be non-null. Unless it mentions "underlined", ten dots stand for the
        // blank. Otherwise the underline text sits between head and tail, and its first
        // case-insensitive match is underlined.
        if (!sentence.subDataForGrammarInUsePackage.requirement.contains("underlined")) {
            question = sentence.subDataForGrammarInUsePackage.question_head + ".........." + sentence.subDataForGrammarInUsePackage.question_tail;
            return new SpannableStringBuilder(question);
        } else {
            String underline = sentence.subDataForGrammarInUsePackage.underline;
            question = sentence.subDataForGrammarInUsePackage.question_head + underline + sentence.subDataForGrammarInUsePackage.question_tail;
            return SentenceTextUtils.makeSectionOfTextUnderline(question, underline);
        }
    }

    public static String getQuestionHint(Sentence sentence) {
        return sentence.subDataForGrammarInUsePackage.requirement;
    }

    /**
     * @return grammar quiz topic names for the current language package
     */
    public static ArrayList<String> getTopics() {

        String[] topics = new String[0];
        // A language name not listed here leaves the array empty, so the result is an empty list.
        switch (AppConfig.getLanguage()) {
            case "British English Phrases, Sentences & Grammar 2":
                topics = new String[]{"Articles, determiners and quantifiers", "Tenses",
                        "Modals and semi-modals", "Linking verbs, passives, questions", "Adjectives and adverbs",
                        "Nouns", "Verb complementation: what follows verbs", "Adverbial clauses and conjunctions",
                        "Relative clauses and other types of clause", "The future", "Reporting",
                        "Organising information", "Prepositions", "Pronouns, substitution and leaving out words"};
                break;
            case "British English Phrases, Sentences & Grammar":
                topics = new String[]{"Present perfect and past", "Articles and nouns", "Present and past",
                        "Relative clauses", "Prepositions", "Future", "Pronouns and determiners",
                        "-ing and the infinitive", "Adjectives and adverbs", "Modals",
                        "Reported speech", "Passive", "Conjunctions and prepositions",
                        "Questions and auxiliary verbs", "Phrasal verbs", "If and wish"};
        }


        ArrayList<String> aL = new ArrayList<>();
        for (String topic : topics) {
            aL.add("Grammar quiz: " + topic);
        }

        return aL;
    }

    /**
     * Splits the original question on the CONNECT marker into head, centers and tail
     * and fills in the question fields.
     * <p>
     * c1:: = prefix of the centers (correct options)
     */
    public static void parseOtherInfo(SentenceQuestion question) {

        String questionInJson2 = question.originalQuestionInJson;
        // This list is reset even when no marker is found; an unmarked question ends with an empty
        // list and its other fields untouched.
        question.correctFullSentences = new ArrayList<>();
        String centers;
        String head = "";
        String tail = "";
        // Same cleanup as customEdit2. The <u> tags are kept so that the underline can be cut out
        // of the tail below.
        String correctSentenceWithCTag = questionInJson2
                .replaceAll("<p>", "")
                .replaceAll("</p>", "")
                .replace("<b>", "")
                .replace("<i>", "")
                .replace("</i>", "")
                .replaceAll("</b>", "")
                .replaceAll("<br />", " \n")
                .replaceAll("</br>", " \n")
                .replaceAll("\\ {2}", " ");

        if (correctSentenceWithCTag.contains(CONNECT)) {
            if (correctSentenceWithCTag.contains("<u>")) {
                DebugLog.d("", "");
            }
            // For example, "She --giu--c1::is/was--giu-- happy (adj)." splits into head "She ",
            // centers "c1::is/was" and tail " happy (adj).". split drops trailing empty strings,
            // so a marker at the very end leaves two parts and an empty tail.
            String[] array1 = correctSentenceWithCTag.split(CONNECT);
            head = array1[0];
            if (array1.length > 2) {
                tail = array1[2];
            } else {
                tail = "";
            }

            centers = array1[1];

            int count = 0;
            for (String s : array1) {
                count++;
                if (count / 2 == 0) {
                    centers.contains("/");
                }
            }

            question.centers = new String[0];
            // The c1:: prefix is removed everywhere, and a slash separates alternative answers.
            // The example gives centers {"is", "was"}; the elements are not trimmed at this point.
            String centersWithOutC1 = centers.replaceAll("c1::", "");
            if (centersWithOutC1.contains("/")) {
                //more than 1 answer
                question.centers = centersWithOutC1.split("/");

            } else {
                question.centers = new String[]{centersWithOutC1};
            }

            for (String c: question.centers) {
                //Remove all text in brackets and add this fullSentence to ArrayList
                String trimmedSentence = head + c.trim() + tail;

                // The greedy pattern removes everything from the first "(" to the last ")" of the
                // whole sentence. The example yields "She is happy ." and "She was happy .".
                trimmedSentence = trimmedSentence.replaceAll("\\(.*\\)", "");
                question.correctFullSentences.add(trimmedSentence);
            }


            question.question_head = head;
            question.question_tail = tail;

            // Only the text before the first </u>, with <u> removed, becomes the underline, and
            // question_tail keeps what follows it. For example, tail " <u>fast</u> ran." gives
            // underline " fast" and question_tail " ran.". Without a </u>, the underline field
            // keeps its earlier value.
            if (tail.contains("</u>")) {
                String[] array2 = question.question_tail.split("</u>");
                question.underline = array2[0].replaceAll("<u>", "");
                question.question_tail = (array2.length > 1) ? array2[1] : "";
            }

            // Built from the local tail, so the blank text still holds any <u>…</u> section that
            // question_tail no longer contains.
            question.question = head + ".........." + tail;

        }
    }
}
