/*
 * Finishes the review export path. It sets AVBR to PR, and 1000 ms later PrDelayRunnable passes
 * false to the callback given at construction.
 */
package com.talmeza.sentencemaster.sm.activities;

import android.os.Handler;

import app.listener.BooleanActionCallback;
import app.util.ScreenshotExporter;

        class ExportPrCallback implements BooleanActionCallback {

        final BooleanActionCallback callback;

        ExportPrCallback(ExportActionListener exportActionListener, BooleanActionCallback callback) {
        this.callback = callback;
    }

        public void action(boolean success) {
        ScreenshotExporter.AVBR = "PR";
        new Handler().postDelayed(new PrDelayRunnable(this), 1000);
    }
}
