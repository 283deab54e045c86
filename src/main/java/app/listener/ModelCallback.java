/*
 * Callback that delivers a single TopicTag once it is ready.
 */
package app.listener;

import app.model.TopicTag;

public interface ModelCallback {

    void onItemReady(TopicTag item);
}
