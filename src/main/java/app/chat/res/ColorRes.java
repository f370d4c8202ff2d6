/*
 * Holds a flat table of named int constants and no logic. Each field is a static final int set
 * from a literal, so javac copies the value into every class that reads it, and a changed value
 * reaches that class only after it is recompiled.
 */
package app.chat.res;

/**
 * Values are distinct but not sorted by declaration, e.g. base_middle_gray is 2131099681, one
 * below the field declared just before it.
 */
public final class ColorRes {

    public static final int base_middle_gray_light = 2131099682;
    public static final int base_middle_gray = 2131099681;
    public static final int blue19A3FF = 2131099700;
    public static final int btn_select = 2131099718;
    public static final int btn_selected_blue = 2131099719;
    public static final int btn_send_textcolor = 2131099720;
    public static final int common_bg = 2131099753;
    public static final int notification_action_color_filter = 2131099858;
    public static final int notification_icon_bg_color = 2131099859;
    public static final int notification_material_background_media_default_color = 2131099860;
    public static final int primary_text_default_material_dark = 2131099875;
    public static final int qq_bg = 2131099880;
    public static final int ripple_material_light = 2131099886;
    public static final int secondary_text_default_material_light = 2131099888;
    public static final int secondary_text_default_material_dark = 2131099887;
    public static final int spilt_line = 2131099892;
    public static final int toolbar_btn_select = 2131099901;
    public static final int toolbar_btn_nomal = 2131099900;
    public static final int toolbar_spilt_line = 2131099902;
    public static final int transparent = 2131099905;
    public static final int white = 2131099926;
}
