/*
 * Singleton MessageInfoSource that serves only LiteMessage subclasses: isSupported checks
 * assignability, and getMessageInfo rejects any other class, then asks the type's default instance
 * to build its info.
 */
package app.messageinfo;

class MessageInfoFactory implements MessageInfoSource {

  private static final MessageInfoFactory instance = new MessageInfoFactory();

  private MessageInfoFactory() {
  }

  public static MessageInfoFactory getInstance() {
    return instance;
  }

  @Override
  public MessageInfo getMessageInfo(Class<?> messageType) {
    if (!LiteMessage.class.isAssignableFrom(messageType)) {
      throw new IllegalArgumentException("Unsupported message type: " + messageType.getName());
    }

    try {
      // Any failure here, including a result that is not a MessageInfo, is caught below and
      // rethrown as a RuntimeException naming the type.
      return (MessageInfo) LiteMessage.getDefaultInstance(messageType.asSubclass(LiteMessage.class)).buildMessageInfo();
    } catch (Exception e) {
      throw new RuntimeException("Unable to get message info for " + messageType.getName(), e);
    }
  }

  @Override
  public boolean isSupported(Class<?> messageType) {
    return LiteMessage.class.isAssignableFrom(messageType);
  }
}
