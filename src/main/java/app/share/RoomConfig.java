/*
 * Holds the room member limit of 20, read directly as MAX_MEMBERS or through
 * Companion.getMaxMembers.
 */
package app.share;


import java.util.ArrayList;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RoomConfig {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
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

        /**
         * The marker argument is ignored; this constructor only delegates to the no-argument one.
         */
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
