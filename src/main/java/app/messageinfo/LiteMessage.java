package app.messageinfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the lite message classes. getDefaultInstance loads the class first, then returns the
 * default instance held for it.
 */
abstract class LiteMessage {

  /**
   * A ConcurrentHashMap lets threads look up and register entries without locking.
   */
  private static final Map<Class<?>, LiteMessage> defaultInstances = new ConcurrentHashMap<>();

  static <T extends LiteMessage> T getDefaultInstance(Class<T> messageType) throws ClassNotFoundException {
    LiteMessage instance = defaultInstances.get(messageType);
    if (instance == null) {
      // Initializing the class runs its static initializers. Only then can an entry appear for the
      // second lookup.
      Class.forName(messageType.getName(), true, messageType.getClassLoader());
      instance = defaultInstances.get(messageType);
    }
    // If the entry is still absent after initialization, the class never registered a default
    // instance.
    if (instance == null) {
      throw new IllegalStateException("No default instance registered for " + messageType.getName());
    }
    return messageType.cast(instance);
  }

  protected abstract MessageInfo buildMessageInfo();
}
