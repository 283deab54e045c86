/*
 * Callback that delivers an array of TextItem results to its caller.
 */
package app.listener;

import app.model.TextItem;

public interface ArrayValueCallback {

    void returnValue(TextItem[] sourceList);
}
