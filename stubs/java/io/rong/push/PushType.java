// Stand-in for RongCloud's io.rong.push.PushType (the IM cloud and its push channel are not available here).
package io.rong.push;

/**
 * The channel a push came through. The stand-in has only RongCloud's own channel.
 */
public enum PushType {
    RONG("RONG");

    private final String name;

    PushType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
