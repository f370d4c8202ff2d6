/*
 * Gives named int constants with no logic to code that refers to them by name; being compile-time
 * constants, their values are inlined into callers, which must be rebuilt for a change to reach
 * them.
 */
package app.chat.res;

public final class LayoutRes {
    public static final int ic_spitview_horizontal = 2131493073;
    public static final int ic_spitview_vertical = 2131493074;
    public static final int item_emoticon_imag = 2131493126;
    public static final int notification_action = 2131493308;
    public static final int notification_action_tombstone = 2131493309;
    public static final int notification_media_action = 2131493311;
    public static final int notification_media_cancel_action = 2131493312;
    /**
     * notification_template_big_media through notification_template_part_time occupy the eleven
     * consecutive values 2131493314 to 2131493324 in declaration order.
     */
    public static final int notification_template_big_media = 2131493314;
    public static final int notification_template_big_media_custom = 2131493315;
    public static final int notification_template_big_media_narrow = 2131493316;
    public static final int notification_template_big_media_narrow_custom = 2131493317;
    public static final int notification_template_custom_big = 2131493318;
    public static final int notification_template_icon_group = 2131493319;
    public static final int notification_template_lines_media = 2131493320;
    public static final int notification_template_media = 2131493321;
    public static final int notification_template_media_custom = 2131493322;
    public static final int notification_template_part_chronometer = 2131493323;
    public static final int notification_template_part_time = 2131493324;
    public static final int view_func_emoticon_face_box = 2131493368;
    public static final int view_func_emoticon_image_face_add_more = 2131493369;
    public static final int view_func_emoticon_image_face_box = 2131493370;
    public static final int view_func_image_pick = 2131493371;
    public static final int view_keyboard_box = 2131493372;
    /**
     * The fields from here are declared later, but their values slot among the earlier ones:
     * item_emoticon 2131493125 and item_emoticonpage 2131493127 bracket item_emoticon_imag at
     * 2131493126.
     */
    public static final int item_emoticon = 2131493125;
    public static final int item_emoticonpage = 2131493127;
    public static final int item_toolbtn = 2131493180;
    public static final int view_emoticonstoolbar = 2131493365;
    public static final int view_func_emoticon = 2131493366;
    public static final int view_func_emoticon_face = 2131493367;
    /**
     * view_keyboard_face and view_keyboard_xhs (2131493373, 2131493374) continue straight on from
     * view_keyboard_box at 2131493372.
     */
    public static final int view_keyboard_face = 2131493373;
    public static final int view_keyboard_xhs = 2131493374;
}
