/*
 * Runs the callback held by its ExportPrCallback with false once the 1000 ms delay has ended.
 */
package com.talmeza.sentencemaster.sm.activities;

class PrDelayRunnable implements Runnable {

    private final ExportPrCallback outer;

     PrDelayRunnable(ExportPrCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.callback.action(false);
    }
}
