// Stand-in for RongCloud IMLib's io.rong.imlib.RongCommonDefine (the IM cloud is not available here).
package io.rong.imlib;

public class RongCommonDefine {
    /**
     * Which side of an anchor message a history page is read from: FRONT gives older messages,
     * newest first; BEHIND gives newer messages, oldest first.
     */
    public enum GetMessageDirection {
        FRONT, BEHIND
    }
}
