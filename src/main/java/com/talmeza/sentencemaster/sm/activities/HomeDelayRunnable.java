/*
 * Runs the callback held by its ExportHomeCallback with false, which completes the home export
 * step.
 */
package com.talmeza.sentencemaster.sm.activities;

class HomeDelayRunnable implements Runnable {
    private  final ExportHomeCallback outer;

     HomeDelayRunnable(ExportHomeCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.callback.action(false);
    }
}
