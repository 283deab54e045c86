/*
 * Plain mutable holder for a question's topics, expected full sentences and raw question text
 * parts.
 */
package app.model;

import java.util.ArrayList;

public class SentenceQuestion {
    public String mainTopic, subTopic;
    public String topic;
    public String[] centers;
    public ArrayList<String> correctFullSentences;
    public String question_head, question_tail, question, options, requirement, underline, originalQuestionInJson;

}
