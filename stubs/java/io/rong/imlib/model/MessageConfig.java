// Stand-in for RongCloud IMLib's io.rong.imlib.model.MessageConfig (the IM cloud is not available here).
package io.rong.imlib.model;

/**
 * Per-message send options, carried with the message. The stand-in store raises no push
 * notifications of its own, so disableNotification changes nothing there.
 */
public class MessageConfig {
    public boolean disableNotification;
}
