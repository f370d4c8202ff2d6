package app.share;

import g.t.d.g_2;

import java.util.ArrayList;

/**
 * MAX_MEMBERS and Companion.getMaxMembers give the same value; change the constant, not the
 * getter.
 */
public final class RoomConfig {
    public static final Companion Companion = new Companion((g_2) null);
    public static final int MAX_MEMBERS = 20;

    public RoomConfig() {
        new ArrayList<>();
    }

    public static final class Companion {
        public final int getMaxMembers() {
            return MAX_MEMBERS;
        }

        public Companion() {
        }

        public Companion(g_2 $constructor_marker) {
            this();
        }
    }
}
