package app.messageinfo;

/**
 * Schema info of one message class.
 */
interface MessageInfo {
}
