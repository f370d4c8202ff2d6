// Stand-in for emojicon's Nature set (com.rockerhieu.emojicon:library): animals, U+1F400 to
// U+1F43E, and plants, U+1F330 to U+1F344.
package com.rockerhieu.emojicon.emoji;

public class Nature {
    public static final Emojicon[] DATA = Emojicon.concat(Emojicon.range(0x1F400, 0x1F43E), Emojicon.range(0x1F330, 0x1F344));
}
