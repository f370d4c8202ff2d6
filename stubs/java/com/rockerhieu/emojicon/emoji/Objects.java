// Stand-in for emojicon's Objects set (com.rockerhieu.emojicon:library): celebration objects,
// U+1F380 to U+1F393, and office objects, U+1F4BB to U+1F4DA.
package com.rockerhieu.emojicon.emoji;

public class Objects {
    public static final Emojicon[] DATA = Emojicon.concat(Emojicon.range(0x1F380, 0x1F393), Emojicon.range(0x1F4BB, 0x1F4DA));
}
