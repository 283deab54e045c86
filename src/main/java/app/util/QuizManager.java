package app.util;

/**
 * Kinds of question a grammar sentence is asked as.
 */
public class QuizManager {

    /**
     * Adding or reordering constants changes their ordinal() and values() order.
     */
    public enum QuestionKind {
        GRAMMAR_SELECT,
        GRAMMAR_WRITING
    }
}
