/*
 * Handles the answer that ActivityMain.ensureFastFollow gives to a PackStateHandler. False reports
 * cancellation through onCancel with true. True starts the pack again with the activity's current
 * name and type and the same two callbacks.
 */
package com.talmeza.sentencemaster.sm.activities;

import app.listener.BooleanActionCallback;

 class PackReadyCallback implements BooleanActionCallback {
        private final PackStateHandler outer;

        PackReadyCallback(PackStateHandler outer) {
            this.outer = outer;
        }

        @Override
        public void action(boolean doExtract) {
            if (!doExtract) {
                outer.onCancel.action(true);
            } else {
                outer.activity.startPack(
                        outer.activity.packName,
                        outer.activity.packType,
                        outer.onReady,
                        outer.onCancel);
            }
        }
    }
