// Stand-in for RongCloud IMLib's io.rong.imlib.model.ReadReceiptInfo (the IM cloud is not available here).
package io.rong.imlib.model;

/**
 * Read-receipt state of a message. The stand-in sends no read receipts, so it carries nothing;
 * the app only copies it from one message to another.
 */
public class ReadReceiptInfo {
}
