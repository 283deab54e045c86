package com.talmeza.sentencemaster.sm.activities;

/**
 * The mini test: its intent carries no next-sentence rule, so each sentence of the list is asked
 * once, up to QuizHelper.getQuestionCount() of them, and the test ends with the topic's score.
 */
public class ActivityTest extends ActivityPractice {
}
