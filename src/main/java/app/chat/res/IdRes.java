/*
 * Supplies named int identifiers as static final fields with no logic; other code passes them by
 * name, and javac inlines each value into its callers at compile time, so a changed value takes
 * effect in a caller only once it is recompiled. The fields fall into two blocks, each in
 * ascending value order, whose values interleave rather than follow one another.
 */
package app.chat.res;

public final class IdRes {
    public static final int FixedBehind = 2131296260;
    public static final int FixedFront = 2131296261;
    public static final int MatchLayout = 2131296263;
    public static final int Scale = 2131296266;
    public static final int Translate = 2131296267;
    public static final int action0 = 2131296306;
    public static final int action_container = 2131296314;
    public static final int action_divider = 2131296316;
    public static final int action_image = 2131296317;
    public static final int action_text = 2131296323;
    public static final int actions = 2131296324;
    public static final int async = 2131296345;
    public static final int blocking = 2131296363;
    public static final int bottom = 2131296364;
    public static final int btn_add_more = 2131296400;
    public static final int btn_emoticon = 2131296411;
    public static final int btn_image = 2131296419;
    /**
     * button_send (2131296468) and btn_send (2131296427) are separate identifiers, as is
     * message_send (2131297198); code matching on one does not match the others.
     */
    public static final int button_send = 2131296468;
    public static final int cancel_action = 2131296493;
    public static final int chronometer = 2131296508;
    public static final int end = 2131296629;
    public static final int end_padder = 2131296630;
    public static final int forever = 2131296666;
    public static final int gifImgList = 2131296732;
    public static final int gv_emotion_control = 2131296738;
    public static final int icon = 2131296752;
    public static final int icon_group = 2131296757;
    public static final int id_toolbar_left = 2131296771;
    public static final int id_toolbar_right = 2131296772;
    public static final int imageView = 2131296783;
    public static final int image_more_pic = 2131296843;
    public static final int info = 2131296930;
    public static final int italic = 2131296936;
    public static final int item_touch_helper_previous_elevation = 2131296939;
    public static final int left = 2131297112;
    /**
     * line1 and line3 hold consecutive values 2131297116 and 2131297117, so the digit in a name
     * does not track the value.
     */
    public static final int line1 = 2131297116;
    public static final int line3 = 2131297117;
    public static final int ll_select_location = 2131297147;
    public static final int ll_select_picture = 2131297148;
    public static final int ll_select_take_photo = 2131297149;
    public static final int media_actions = 2131297194;
    public static final int none = 2131297219;
    public static final int normal = 2131297220;
    public static final int notification_background = 2131297222;
    public static final int notification_main_column = 2131297223;
    public static final int notification_main_column_container = 2131297224;
    public static final int recycler_view_pic = 2131297309;
    public static final int refreshLayout_gif = 2131297316;
    public static final int right = 2131297329;
    public static final int right_icon = 2131297331;
    public static final int right_side = 2131297332;
    public static final int rl_multi_and_send = 2131297336;
    public static final int start = 2131297424;
    public static final int status_bar_latest_event_content = 2131297431;
    public static final int tag_transition_group = 2131297453;
    public static final int tag_unhandled_key_event_manager = 2131297454;
    public static final int tag_unhandled_key_listeners = 2131297455;
    public static final int text = 2131297460;
    public static final int text2 = 2131297462;
    public static final int time = 2131297656;
    public static final int title = 2131297661;
    public static final int top = 2131297685;
    public static final int view_spit = 2131297863;
    /**
     * This second block comes after the first in the file, but its values fall among the first
     * block's, e.g. btn_face 2131296412 directly follows btn_emoticon 2131296411; all values
     * across both blocks are still distinct, so a switch over them compiles.
     */
    public static final int btn_face = 2131296412;
    public static final int btn_multimedia = 2131296420;
    public static final int btn_send = 2131296427;
    public static final int btn_voice = 2131296434;
    public static final int btn_voice_or_text = 2131296435;
    public static final int et_chat = 2131296633;
    /**
     * gv_emotion (2131296737) and gv_emotion_control (2131296738) are adjacent in value though
     * declared in different blocks.
     */
    public static final int gv_emotion = 2131296737;
    public static final int hsv_toolbar = 2131296750;
    /**
     * id_autolayout and id_tag_pageset (2131296769, 2131296770) directly precede id_toolbar_left
     * at 2131296771 from the first block.
     */
    public static final int id_autolayout = 2131296769;
    public static final int id_tag_pageset = 2131296770;
    public static final int image_smile = 2131296870;
    public static final int iv_emoticon = 2131296948;
    public static final int iv_icon = 2131296954;
    public static final int ly_kvml = 2131297159;
    public static final int ly_root = 2131297160;
    public static final int ly_tool = 2131297161;
    public static final int message_add_more = 2131297196;
    public static final int message_send = 2131297198;
    public static final int rl_input = 2131297335;
    /**
     * view_eiv, view_epv and view_etv take consecutive values 2131297838 to 2131297840, which sit
     * below view_spit at 2131297863 in the first block.
     */
    public static final int view_eiv = 2131297838;
    public static final int view_epv = 2131297839;
    public static final int view_etv = 2131297840;

}
