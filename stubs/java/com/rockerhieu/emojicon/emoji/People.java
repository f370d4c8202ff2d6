// Stand-in for emojicon's People set (com.rockerhieu.emojicon:library): the Unicode emoticons
// block, U+1F600 to U+1F64F. DATA_WITH_EMPTY_LINE adds a last row of empty cells.
package com.rockerhieu.emojicon.emoji;

public class People {
    public static final Emojicon[] DATA = Emojicon.range(0x1F600, 0x1F64F);

    public static final Emojicon[] DATA_WITH_EMPTY_LINE = Emojicon.concat(DATA, new Emojicon[]{
            Emojicon.blank(), Emojicon.blank(), Emojicon.blank(), Emojicon.blank(),
            Emojicon.blank(), Emojicon.blank(), Emojicon.blank()});
}
