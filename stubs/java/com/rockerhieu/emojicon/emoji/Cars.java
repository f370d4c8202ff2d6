// Stand-in for the emojicon fork's Cars set: transport and map symbols, U+1F680 to U+1F6A4.
package com.rockerhieu.emojicon.emoji;

public class Cars {
    public static final Emojicon[] DATA = Emojicon.range(0x1F680, 0x1F6A4);
}
