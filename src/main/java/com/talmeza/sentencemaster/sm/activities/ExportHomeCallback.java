/*
 * Finishes the series four export path. It sets AVBR to HOME, then posts HomeDelayRunnable with
 * zero delay, so the stored callback receives false on a later turn of the message loop.
 */
package com.talmeza.sentencemaster.sm.activities;

import android.os.Handler;

import app.listener.BooleanActionCallback;
import app.util.ScreenshotExporter;

class ExportHomeCallback implements BooleanActionCallback {
    final BooleanActionCallback callback;

    ExportHomeCallback(ExportActionListener exportActionListener, BooleanActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void action(boolean success) {
        ScreenshotExporter.AVBR = "HOME";
        new Handler().postDelayed(new HomeDelayRunnable(this), 0);
    }
}
