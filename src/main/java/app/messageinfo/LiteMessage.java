package app.messageinfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the lite message classes. Each subclass registers its default instance from its static
 * initializer; getDefaultInstance loads the class first so that the registration has run.
 */
abstract class LiteMessage {

  private static final Map<Class<?>, LiteMessage> defaultInstances = new ConcurrentHashMap<>();

  protected static <T extends LiteMessage> void registerDefaultInstance(Class<T> messageType, T defaultInstance) {
    defaultInstances.put(messageType, defaultInstance);
  }

  static <T extends LiteMessage> T getDefaultInstance(Class<T> messageType) throws ClassNotFoundException {
    LiteMessage instance = defaultInstances.get(messageType);
    if (instance == null) {
      Class.forName(messageType.getName(), true, messageType.getClassLoader());
      instance = defaultInstances.get(messageType);
    }
    if (instance == null) {
      throw new IllegalStateException("No default instance registered for " + messageType.getName());
    }
    return messageType.cast(instance);
  }

  protected abstract MessageInfo buildMessageInfo();
}
