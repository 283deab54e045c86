/*
 * Loads the sentences of a collection chosen by its display title and passes them to a
 * SentencesCallback. The first switch maps five fixed titles to option numbers. The second switch
 * starts the matching loader, and each loader's own callback forwards the list to
 * customReturnSentenceListener.
 */
package app.util;

import android.content.Context;

import app.sentences.ContentModule;
import app.sentences.CustomSentences;
import app.sentences.ExpressoSentences;
import app.sentences.SentenceRepository;
import app.sentences.SentenceRepository2;
import app.listener.AsyncTaskCallback;
import app.listener.BooleanActionCallback;
import app.listener.ProgressCallback;
import app.listener.SentenceListCallback;
import app.listener.SentencesCallback;
import app.model.Sentence;

import java.util.ArrayList;
import java.util.List;

public class SentenceCollectionLoader {
    /**
     * Titles must match exactly, including case and the trailing space on the last one. A null
     * collectionName throws NullPointerException at the first switch. customReturnSentenceListener
     * is called without a null check.
     */
    public static void prepareDataFromCollectionCode(Context context, String collectionName, AsyncTaskCallback asyncTaskCallback
            , final SentencesCallback customReturnSentenceListener) {
        // unknown collection names fall through to the content module loader
        int option = -1;
        switch (collectionName) {
            case "English Sentence Master Default 2000 Sentences":
                option = 0;
                break;
            case "English Common Expressions 1":
                option = 1;
                break;
            case "English Common Sentence Pattern":
                option = 2;
                break;
            case "English Common Expressions 2":
                option = 3;
                break;
            case "Your created sentences/phrases ":
                option = 4;
                break;
        }
        switch (option) {
            case 0: {//EnglishSentenceMasterDefault2000Sentences
                // This is the only branch whose loader does not get asyncTaskCallback. Its result
                // arrives as a List and is copied into a new ArrayList to fit SentencesCallback.
                SentenceHelper.getSentencesInBackground(context, null, null, null, new SentenceListCallback() {
                    @Override
                    public void takeAction(List<Sentence> sentenceModals) {
                        customReturnSentenceListener.returnSentences(new ArrayList<Sentence>(sentenceModals));
                    }
                }, null);
                break;
            }
            case 1: {//EnglishCommonExpressions1
                SentenceRepository.startLoadSentencesTask(context, null, false, asyncTaskCallback, new SentencesCallback() {
                    @Override
                    public void returnSentences(ArrayList<Sentence> sentenceModals) {
                        customReturnSentenceListener.returnSentences(sentenceModals);
                    }
                });
                break;
            }
            case 2: {//EnglishCommonSentencePattern
                SentenceRepository2.loadTranslationsThenSentences(context, null, false, asyncTaskCallback, new SentencesCallback() {
                    @Override
                    public void returnSentences(ArrayList<Sentence> sentenceModals) {
                        customReturnSentenceListener.returnSentences(sentenceModals);
                    }
                });
                break;
            }
            case 3: {//EnglishCommonExpressions2
                ExpressoSentences.loadSentencesAfterPreload(context, null, false, asyncTaskCallback, new SentencesCallback() {
                    @Override
                    public void returnSentences(ArrayList<Sentence> sentenceModals) {
                        customReturnSentenceListener.returnSentences(sentenceModals);
                    }
                });

                break;
            }
            case 4: {//Your created sentences/phrases
                CustomSentences.loadSentencesAsync(context, null, false, asyncTaskCallback, new SentencesCallback() {
                    @Override
                    public void returnSentences(ArrayList<Sentence> sentenceModals) {
                        customReturnSentenceListener.returnSentences(sentenceModals);
                    }
                });
                break;
            }
            // Here option is still -1, and collectionName goes to loadContentModule unchanged. The
            // BooleanActionCallback and ProgressCallback passed here do nothing, so only the
            // sentence list reaches the caller.
            default:
                ContentModule.loadContentModule(context, collectionName, null, false, new BooleanActionCallback() {
                    @Override
                    public void action(boolean customAction) {
                    }
                }, asyncTaskCallback, new SentencesCallback() {
                    @Override
                    public void returnSentences(ArrayList<Sentence> sentenceModals) {
                        customReturnSentenceListener.returnSentences(sentenceModals);
                    }
                }, new ProgressCallback() {
                    @Override
                    public void updateProgress(int progress) {
                    }
                });
                break;
        }
    }

}
