package com.talmeza.sentencemaster.sm.widget;

import app.model.Sentence;

/**
 * One row of the widget list.
 */
public class SentenceItem {
    /**
     * Holds the sentence as given; a null sentence is not checked here.
     */
    public final Sentence sentence;

    public SentenceItem(Sentence sentence) {
        this.sentence = sentence;
    }
}
