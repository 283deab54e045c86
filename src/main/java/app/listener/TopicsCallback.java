/*
 * Callback that returns a topic name together with its list of TopicTag objects.
 */
package app.listener;

import app.model.TopicTag;

import java.util.ArrayList;

public interface TopicsCallback {
    void returnTopics(String topicName, ArrayList<TopicTag> output);
}
