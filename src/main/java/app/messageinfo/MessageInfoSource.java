package app.messageinfo;

/**
 * Gives the schema info of the message classes it supports.
 */
interface MessageInfoSource {

  /**
   * Tells whether getMessageInfo can answer for this class.
   */
  boolean isSupported(Class<?> messageType);

  MessageInfo getMessageInfo(Class<?> messageType);
}
