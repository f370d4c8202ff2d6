/*
 * Maps readable names to fixed integer identifiers so other classes can pass a name where a raw
 * number would otherwise appear. Every field is a public static final int set from a literal,
 * which makes it a compile-time constant: the Java compiler copies the number into each class that
 * reads it instead of loading it from here at run time. The class has no methods and no mutable
 * state, and it needs no order of calls. In the first block, names and values rise together. In
 * the block after the blank line they follow neither name nor value order, yet every value in the
 * file is still distinct.
 */
package app.resources;

/**
 * Being final, the class cannot be subclassed; fields are read statically, as in ViewIds.title, so
 * no instance is ever needed.
 */
public final class ViewIds {
  /**
   * These are constant expressions, so a changed value reaches only classes that are recompiled; a
   * class built earlier keeps the old number inlined, and the whole program must be rebuilt after
   * any edit here.
   */
  public static final int accessibility_action_clickable_span = 2131296272;
  /**
   * Values follow the string order of the names, not the numeric suffix: action_0 is 2131296273,
   * and adding 2 gives 2131296275, which is action_10, while action_2 is 2131296285. An identifier
   * therefore cannot be computed from a suffix index.
   */
  public static final int accessibility_custom_action_0 = 2131296273;
  public static final int accessibility_custom_action_1 = 2131296274;
  public static final int accessibility_custom_action_10 = 2131296275;
  public static final int accessibility_custom_action_11 = 2131296276;
  public static final int accessibility_custom_action_12 = 2131296277;
  public static final int accessibility_custom_action_13 = 2131296278;
  public static final int accessibility_custom_action_14 = 2131296279;
  public static final int accessibility_custom_action_15 = 2131296280;
  public static final int accessibility_custom_action_16 = 2131296281;
  public static final int accessibility_custom_action_17 = 2131296282;
  public static final int accessibility_custom_action_18 = 2131296283;
  public static final int accessibility_custom_action_19 = 2131296284;
  /**
   * action_2 is exactly one above action_19 (2131296284), as the string ordering predicts.
   */
  public static final int accessibility_custom_action_2 = 2131296285;
  public static final int accessibility_custom_action_20 = 2131296286;
  public static final int accessibility_custom_action_21 = 2131296287;
  public static final int accessibility_custom_action_22 = 2131296288;
  public static final int accessibility_custom_action_23 = 2131296289;
  public static final int accessibility_custom_action_24 = 2131296290;
  public static final int accessibility_custom_action_25 = 2131296291;
  public static final int accessibility_custom_action_26 = 2131296292;
  public static final int accessibility_custom_action_27 = 2131296293;
  public static final int accessibility_custom_action_28 = 2131296294;
  public static final int accessibility_custom_action_29 = 2131296295;
  public static final int accessibility_custom_action_3 = 2131296296;
  public static final int accessibility_custom_action_30 = 2131296297;
  public static final int accessibility_custom_action_31 = 2131296298;
  public static final int accessibility_custom_action_4 = 2131296299;
  public static final int accessibility_custom_action_5 = 2131296300;
  public static final int accessibility_custom_action_6 = 2131296301;
  public static final int accessibility_custom_action_7 = 2131296302;
  public static final int accessibility_custom_action_8 = 2131296303;
  /**
   * action_9 at 2131296304 closes 32 consecutive values, from 2131296273, for the suffixes 0
   * through 31.
   */
  public static final int accessibility_custom_action_9 = 2131296304;

  /**
   * Values are not contiguous between name groups: action_9 ends at 2131296304 and action_bar
   * starts at 2131296307, so 2131296305 and 2131296306 belong to no constant in this file and
   * neighbouring values cannot be inferred.
   */
  public static final int action_bar = 2131296307;
  public static final int action_bar_activity_content = 2131296308;
  public static final int action_bar_container = 2131296309;
  public static final int action_bar_root = 2131296310;
  public static final int action_bar_spinner = 2131296311;
  public static final int action_bar_subtitle = 2131296312;
  public static final int action_bar_title = 2131296313;
  public static final int action_container = 2131296314;
  public static final int action_context_bar = 2131296315;
  public static final int action_divider = 2131296316;
  public static final int action_image = 2131296317;
  public static final int action_menu_divider = 2131296318;
  public static final int action_menu_presenter = 2131296319;
  public static final int action_mode_bar = 2131296320;
  public static final int action_mode_bar_stub = 2131296321;
  public static final int action_mode_close_button = 2131296322;
  public static final int action_text = 2131296323;
  public static final int actions = 2131296324;
  public static final int activity_chooser_view_content = 2131296325;
  /**
   * The first block keeps values strictly increasing in name order, as with actions at 2131296324
   * followed by activity_chooser_view_content at 2131296325, so a name belongs below any entry
   * that sorts after it.
   */
  public static final int ad_full_id = 2131296326;
  public static final int ad_small_id = 2131296327;
  public static final int ad_time = 2131296328;
  public static final int add = 2131296329;
  public static final int alertTitle = 2131296333;
  /**
   * The three app_video_brightness constants take consecutive values 2131296339 to 2131296341.
   */
  public static final int app_video_brightness = 2131296339;
  public static final int app_video_brightness_box = 2131296340;
  public static final int app_video_brightness_icon = 2131296341;
  public static final int async = 2131296345;
  public static final int back = 2131296349;
  public static final int back_tiny = 2131296350;
  public static final int blocking = 2131296363;
  public static final int bottom = 2131296364;
  public static final int bottom_layout = 2131296367;
  public static final int bottom_progressbar = 2131296369;
  public static final int btn_test = 2131296433;
  public static final int buttonPanel = 2131296440;
  public static final int checkbox = 2131296505;
  public static final int checked = 2131296507;
  public static final int chronometer = 2131296508;
  public static final int container = 2131296540;
  public static final int content = 2131296543;
  public static final int contentPanel = 2131296544;
  public static final int current = 2131296556;
  public static final int custom = 2131296558;
  public static final int customPanel = 2131296559;
  public static final int decor_content_parent = 2131296565;
  public static final int default_activity_button = 2131296566;
  public static final int dialog_button = 2131296578;
  public static final int duration_image_tip = 2131296586;
  public static final int duration_progressbar = 2131296587;
  public static final int edit_query = 2131296601;
  public static final int editor_track_view = 2131296617;
  public static final int end = 2131296629;
  public static final int expand_activities_button = 2131296643;
  public static final int expanded_menu = 2131296644;
  public static final int forever = 2131296666;
  public static final int full_id = 2131296673;
  public static final int fullscreen = 2131296674;
  public static final int ghost_view = 2131296729;
  public static final int ghost_view_holder = 2131296730;
  public static final int group_divider = 2131296735;
  public static final int home = 2131296744;
  public static final int icon = 2131296752;
  public static final int icon_group = 2131296757;
  public static final int image = 2131296775;
  /**
   * The jump from image at 2131296775 to imv_bottom_cancel at 2131296918 is 143, so large gaps are
   * normal and a nearby value cannot be guessed from its neighbour.
   */
  public static final int imv_bottom_cancel = 2131296918;
  public static final int imv_bottom_done = 2131296919;
  public static final int imv_play_switch = 2131296920;
  public static final int info = 2131296930;
  public static final int italic = 2131296936;
  public static final int jump_ad = 2131296979;
  public static final int layout_bottom = 2131296999;
  public static final int layout_top = 2131297104;
  public static final int left = 2131297112;
  /**
   * line1 is 2131297116 and line3 is 2131297117, one apart despite the skipped digit, so suffixes
   * carry no arithmetic meaning.
   */
  public static final int line1 = 2131297116;
  public static final int line3 = 2131297117;
  public static final int listMode = 2131297122;
  public static final int list_item = 2131297123;
  public static final int ll_music_function_panel = 2131297140;
  public static final int ll_track_parent = 2131297152;
  public static final int loading = 2131297154;
  public static final int lock_screen = 2131297158;
  public static final int material_view = 2131297192;
  public static final int message = 2131297195;
  public static final int multiply = 2131297210;
  public static final int none = 2131297219;
  public static final int normal = 2131297220;
  public static final int notification_background = 2131297222;
  public static final int notification_main_column = 2131297223;
  public static final int notification_main_column_container = 2131297224;
  public static final int off = 2131297230;
  public static final int on = 2131297231;
  public static final int panel_base = 2131297245;
  public static final int parentPanel = 2131297248;
  public static final int parent_matrix = 2131297249;
  public static final int preview_layout = 2131297258;
  public static final int progress = 2131297261;
  public static final int progress_circular = 2131297265;
  public static final int progress_horizontal = 2131297266;
  public static final int ra_title = 2131297274;
  public static final int radio = 2131297275;
  public static final int right = 2131297329;
  public static final int right_icon = 2131297331;
  public static final int right_side = 2131297332;
  public static final int rl_bottom_bar = 2131297334;
  public static final int save_non_transition_alpha = 2131297362;
  public static final int save_overlay_view = 2131297363;
  public static final int screen = 2131297367;
  public static final int scrollIndicatorDown = 2131297369;
  public static final int scrollIndicatorUp = 2131297370;
  public static final int scrollView = 2131297371;
  public static final int search_badge = 2131297379;
  public static final int search_bar = 2131297380;
  public static final int search_button = 2131297381;
  public static final int search_close_btn = 2131297382;
  public static final int search_edit_frame = 2131297383;
  public static final int search_go_btn = 2131297384;
  public static final int search_mag_icon = 2131297385;
  public static final int search_plate = 2131297386;
  public static final int search_src_text = 2131297387;
  public static final int search_voice_btn = 2131297388;
  public static final int select_dialog_listview = 2131297393;
  public static final int shortcut = 2131297395;
  public static final int slv_clip_functions = 2131297403;
  public static final int small_close = 2131297406;
  public static final int small_id = 2131297407;
  public static final int spacer = 2131297416;
  public static final int split_action_bar = 2131297417;
  public static final int src_atop = 2131297420;
  public static final int src_in = 2131297421;
  public static final int src_over = 2131297422;
  public static final int start = 2131297424;
  public static final int submenuarrow = 2131297433;
  public static final int submit_area = 2131297434;
  public static final int surface_container = 2131297435;
  public static final int tabMode = 2131297440;
  /**
   * The eight tag_ constants span 2131297443 to 2131297455 but skip 2131297447 to 2131297450 and
   * 2131297452, so they do not form a contiguous range that could be looped over.
   */
  public static final int tag_accessibility_actions = 2131297443;
  public static final int tag_accessibility_clickable_spans = 2131297444;
  public static final int tag_accessibility_heading = 2131297445;
  public static final int tag_accessibility_pane_title = 2131297446;
  public static final int tag_screen_reader_focusable = 2131297451;
  public static final int tag_transition_group = 2131297453;
  public static final int tag_unhandled_key_event_manager = 2131297454;
  public static final int tag_unhandled_key_listeners = 2131297455;
  /**
   * text2 is 2131297462, two above text rather than one.
   */
  public static final int text = 2131297460;
  public static final int text2 = 2131297462;
  public static final int textSpacerNoButtons = 2131297466;
  public static final int textSpacerNoTitle = 2131297467;
  /**
   * From textSpacerNoTitle at 2131297467 to thumb at 2131297654 the values jump by 187.
   */
  public static final int thumb = 2131297654;
  public static final int time = 2131297656;
  public static final int time_axis_view = 2131297657;
  public static final int title = 2131297661;
  public static final int titleDividerNoCustom = 2131297662;
  public static final int title_template = 2131297678;
  public static final int top = 2131297685;
  public static final int topPanel = 2131297686;
  public static final int total = 2131297689;
  public static final int track_panel = 2131297692;
  /**
   * The five transition_ constants are consecutive, 2131297694 to 2131297698.
   */
  public static final int transition_current_scene = 2131297694;
  public static final int transition_layout_save = 2131297695;
  public static final int transition_position = 2131297696;
  public static final int transition_scene_layoutid_cache = 2131297697;
  public static final int transition_transform = 2131297698;
  public static final int tv_add = 2131297704;
  public static final int tv_bottom_title = 2131297710;
  public static final int tv_current = 2131297728;
  public static final int tv_delete = 2131297732;
  public static final int tv_duration = 2131297739;
  public static final int tv_mess = 2131297757;
  public static final int tv_set = 2131297783;
  public static final int tv_time = 2131297794;
  public static final int unchecked = 2131297811;
  public static final int uniform = 2131297812;
  public static final int up = 2131297814;
  public static final int v_indicator = 2131297818;
  public static final int volume_progressbar = 2131297867;
  public static final int widget_container = 2131297874;
  /**
   * wrap_content at 2131297878 is the highest value in the file; later entries reuse gaps below
   * it.
   */
  public static final int wrap_content = 2131297878;

  /**
   * Entries after this point follow neither name nor value order, so before adding one, search the
   * whole file for its value. For example, bottom_cancel (2131296365) and bottom_confirm
   * (2131296366) fill the two numbers between bottom (2131296364) and bottom_layout (2131296367).
   */
  public static final int bottom_cancel = 2131296365;
  public static final int bottom_confirm = 2131296366;
  public static final int cl_pop = 2131296523;
  public static final int fl_play_group = 2131296661;
  public static final int imgBack = 2131296901;
  /**
   * imv_play_switch_doing and imv_play_switch_s1 take 2131296921 and 2131296922, directly after
   * imv_play_switch at 2131296920. imv_to_left and imv_to_right continue that run at 2131296923
   * and 2131296924.
   */
  public static final int imv_play_switch_doing = 2131296921;
  public static final int imv_play_switch_s1 = 2131296922;
  public static final int img_play_content = 2131296908;
  public static final int imv_to_left = 2131296923;
  public static final int imv_to_right = 2131296924;
  /**
   * 2131297124 is one above list_item's 2131297123, so this value interleaves with the first block
   * rather than extending past its end.
   */
  public static final int ll = 2131297124;
  public static final int sk_video = 2131297401;
  public static final int tv_titie = 2131297796;
  public static final int vv_player = 2131297869;
  /**
   * 2131297693 is the single number left between track_panel (2131297692) and
   * transition_current_scene (2131297694).
   */
  public static final int track_video_cover = 2131297693;
  /**
   * tv_current_time at 2131297729 sits one above tv_current at 2131297728, and tv_delete_op at
   * 2131297733 sits one above tv_delete at 2131297732.
   */
  public static final int tv_current_time = 2131297729;
  public static final int tv_do_next = 2131297738;
  public static final int tv_delete_op = 2131297733;
  public static final int tv_clip_op = 2131297718;
  public static final int tv_all_time = 2131297705;
  public static final int tv_message = 2131297758;
  public static final int tv_msg = 2131297760;
  public static final int tv_path = 2131297770;
  /**
   * ringProgress at 2131297333 lies between right_side (2131297332) and rl_bottom_bar
   * (2131297334), leaving no free number there.
   */
  public static final int ringProgress = 2131297333;
  public static final int text_cancel = 2131297492;
  public static final int text_sure = 2131297603;
  /**
   * btn_go1 to btn_go4 and btn_go_1 and btn_go_2 are six separate constants with consecutive
   * values 2131296413 to 2131296418. The underscore makes btn_go_1 a different identifier from
   * btn_go1, with a different value.
   */
  public static final int btn_go1 = 2131296413;
  public static final int btn_go2 = 2131296414;
  public static final int btn_go3 = 2131296415;
  public static final int btn_go4 = 2131296416;
  public static final int btn_go_1 = 2131296417;
  public static final int btn_go_2 = 2131296418;
  public static final int button_sure = 2131296474;
  /**
   * btn_do_create (2131296410) and btn_create_cmd (2131296408) differ by 2 and both lie below
   * btn_go1, so declaration order here says nothing about value order.
   */
  public static final int btn_do_create = 2131296410;
  public static final int btn_create_cmd = 2131296408;
  /**
   * text_title (2131297610) and text_content (2131297501) are declared in reverse numeric order;
   * only the name links each to its number.
   */
  public static final int text_title = 2131297610;
  public static final int text_content = 2131297501;
  public static final int video_view = 2131297831;
  /**
   * draw_path_view at 2131296584 falls between dialog_button (2131296578) and duration_image_tip
   * (2131296586). The class keeps no array or count of its constants, so listing them at run time
   * needs reflection over its fields.
   */
  public static final int draw_path_view = 2131296584;
}
