/*
 * Lists named int constants with no behaviour, which other code reads through the field names. As
 * compile-time constants they are inlined into the classes that reference them, so editing a value
 * needs those classes rebuilt too.
 */
package app.chat.res;

public final class DrawableRes {
    public static final int bg_emoticon = 2131230817;
    public static final int bg_emoticon_pressed = 2131230818;
    public static final int btn_multi_bg = 2131230826;
    public static final int btn_select_blue_bg = 2131230831;
    public static final int btn_select_transparent_bg = 2131230832;
    public static final int btn_send_bg_disable = 2131230834;
    /**
     * btn_voice, btn_voice_nomal and btn_voice_press are 2131230836, 2131230837 and 2131230840;
     * the two values between them belong to btn_voice_or_text and btn_voice_or_text_keyboard
     * further down, so neighbouring names do not mean neighbouring values.
     */
    public static final int btn_voice = 2131230836;
    public static final int btn_voice_nomal = 2131230837;
    public static final int btn_voice_press = 2131230840;
    public static final int icon_add_nomal = 2131230890;
    public static final int icon_add_press = 2131230891;
    public static final int icon_del = 2131230892;
    public static final int icon_softkeyboard_nomal = 2131230902;
    public static final int icon_softkeyboard_press = 2131230903;
    public static final int icon_voice_nomal = 2131230906;
    public static final int icon_voice_press = 2131230907;
    public static final int input_bg_gray = 2131230912;
    public static final int input_bg_green = 2131230913;
    /**
     * The twelve notification_ and notify_ fields from here through
     * notify_panel_notification_icon_bg run consecutively from 2131230986 to 2131230997, but
     * nothing in the class keeps that run intact.
     */
    public static final int notification_action_background = 2131230986;
    public static final int notification_bg = 2131230987;
    public static final int notification_bg_low = 2131230988;
    public static final int notification_bg_low_normal = 2131230989;
    public static final int notification_bg_low_pressed = 2131230990;
    public static final int notification_bg_normal = 2131230991;
    public static final int notification_bg_normal_pressed = 2131230992;
    public static final int notification_icon_background = 2131230993;
    public static final int notification_template_icon_bg = 2131230994;
    public static final int notification_template_icon_low_bg = 2131230995;
    public static final int notification_tile_bg = 2131230996;
    public static final int notify_panel_notification_icon_bg = 2131230997;
    public static final int selector_emoij_black_a60 = 2131231013;
    public static final int shape_black10_stroke_radius_20 = 2131231037;
    public static final int shape_blue_9a3ff_radius_14 = 2131231061;
    public static final int shape_cursor_blue_box = 2131231090;
    public static final int shape_video_danmuinput_bg_box = 2131231155;
    public static final int shape_white_radius_20_a60_bg = 2131231173;
    /**
     * From here the fields are declared after the rest, yet their values interleave with earlier
     * ones: btn_send_bg at 2131230833 sits between btn_select_transparent_bg (2131230832) and
     * btn_send_bg_disable (2131230834). Every value in the class is still distinct.
     */
    public static final int btn_send_bg = 2131230833;
    public static final int btn_toolbtn_bg = 2131230835;
    public static final int btn_voice_or_text = 2131230838;
    public static final int btn_voice_or_text_keyboard = 2131230839;
    public static final int icon_face_nomal = 2131230893;
    public static final int icon_face_pop = 2131230894;
    public static final int indicator_point_nomal = 2131230908;
    public static final int indicator_point_select = 2131230909;

}
