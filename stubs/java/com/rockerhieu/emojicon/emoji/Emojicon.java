// Stand-in for emojicon's com.rockerhieu.emojicon.emoji.Emojicon (com.rockerhieu.emojicon:library;
// the served 1.3.1 is on the old support library): one emoji, as the text it inserts.
package com.rockerhieu.emojicon.emoji;

public class Emojicon {
    private final String emoji;

    private Emojicon(String emoji) {
        this.emoji = emoji;
    }

    public static Emojicon fromCodePoint(int codePoint) {
        return new Emojicon(new String(Character.toChars(codePoint)));
    }

    /** An empty cell of the grid; inserting it does nothing. */
    static Emojicon blank() {
        return new Emojicon(" ");
    }

    /** The emoji for each code point from first to last. */
    static Emojicon[] range(int first, int last) {
        Emojicon[] emojicons = new Emojicon[last - first + 1];
        for (int i = 0; i < emojicons.length; i++) {
            emojicons[i] = fromCodePoint(first + i);
        }
        return emojicons;
    }

    static Emojicon[] of(int... codePoints) {
        Emojicon[] emojicons = new Emojicon[codePoints.length];
        for (int i = 0; i < codePoints.length; i++) {
            emojicons[i] = fromCodePoint(codePoints[i]);
        }
        return emojicons;
    }

    static Emojicon[] concat(Emojicon[]... parts) {
        int length = 0;
        for (Emojicon[] part : parts) {
            length += part.length;
        }
        Emojicon[] all = new Emojicon[length];
        int at = 0;
        for (Emojicon[] part : parts) {
            System.arraycopy(part, 0, all, at, part.length);
            at += part.length;
        }
        return all;
    }

    public String getEmoji() {
        return emoji;
    }
}
