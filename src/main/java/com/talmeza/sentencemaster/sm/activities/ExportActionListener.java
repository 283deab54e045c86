/*
 * Prepares the main activity's current tab for a screenshot export and signals that it is ready by
 * calling the exporter's callback with false. It refreshes the tab bar and reselects the current
 * tab, then reloads that tab's content. Each kind of content finishes through its own path, and
 * each path sets ScreenshotExporter.AVBR to a label first.
 */
package com.talmeza.sentencemaster.sm.activities;

import app.listener.AnimationEndCallback;
import app.listener.BooleanActionCallback;
import app.sentence.ui.ReviewFragment;
import app.sentence.ui.SentenceListFragment;
import app.sentence.ui.SeriesFourFragment;
import app.util.BottomTabHelper;
import app.util.ScreenshotExporter;

import com.talmeza.sentencemaster.tu.R;

 class ExportActionListener implements ScreenshotExporter.ExportClient {
        final ActivityMain activity;

        ExportActionListener(ActivityMain activity) {
            this.activity = activity;
        }

        @Override
        public void takeAction(BooleanActionCallback callback) {
            BottomTabHelper.updateTabText(activity.tabState, activity.findViewById(R.id.layout_bottom));
            activity.selectTab(BottomTabHelper.currentTab);
            // Tab 2 reloads the review list and finishes through ExportPrCallback. Tab 1 reloads
            // whichever list fragment is current. For any other tab value, callback is not called.
            switch (BottomTabHelper.currentTab) {
                case 2:
                    ((ReviewFragment) activity.reviewFragment).refreshData(true,
                            new ExportPrCallback(this, callback));
                    break;
                case 1:
                    // For sentences, the callback fires only when the load animation ends, after
                    // AVBR has been set to PL.
                    if (activity.currentFragment instanceof SentenceListFragment) {
                        ((SentenceListFragment) activity.currentFragment).setupViews();
                        ((SentenceListFragment) activity.currentFragment).loadSentences(new AnimationEndCallback() {
                            @Override
                            public void onAnimationEnd() {
                                ScreenshotExporter.AVBR = "PL";
                                callback.action(false);
                            }
                        });
                    }
                    if (activity.currentFragment instanceof SeriesFourFragment) {
                        ((SeriesFourFragment) activity.currentFragment).reloadCollection(new ExportHomeCallback(this, callback));
                    }
                    break;
            }
        }
    }
