/*
 * Holds named int constants, one per emoji and chat icon, so other code can refer to each ID by
 * name instead of writing the number out. Every field is static, final and set from a literal,
 * which makes each one a compile-time constant. The Java compiler copies such constants into the
 * classes that use them, so a changed value takes effect there only after those classes are
 * recompiled. The emoji_ fields come first with consecutive values, and the icon_ fields follow
 * with larger values that have gaps between them.
 */
package app.chat.res;

/**
 * 聊天表情与图标的资源ID
 */
public final class EmojiIconResources {
    /**
     * First of 160 emoji_ fields whose values run without a gap, each one more than the field
     * above it. The run goes from 2131623938 here to 2131624097 on emoji_0xfe0f, and 2131624097 −
     * 2131623938 + 1 = 160 matches the field count. No two fields in the class share a value. A
     * value given to a new field must stay distinct too, because code that compares IDs with == or
     * uses them as switch labels cannot tell two equal constants apart, and a switch with two
     * equal case labels does not compile.
     */
    public static final int emoji_0x1f004 = 2131623938;
    /**
     * Names are in plain character order, and the values follow that order. emoji_0x1f12 comes
     * after emoji_0x1f004 because, after the shared text "emoji_0x1f", the character '1' sorts
     * after '0'. The shorter name makes no difference, so its value is simply the next one,
     * 2131623939.
     */
    public static final int emoji_0x1f12 = 2131623939;
    public static final int emoji_0x1f30f = 2131623940;
    public static final int emoji_0x1f319 = 2131623941;
    public static final int emoji_0x1f31f = 2131623942;
    public static final int emoji_0x1f332 = 2131623943;
    public static final int emoji_0x1f339 = 2131623944;
    public static final int emoji_0x1f33b = 2131623945;
    public static final int emoji_0x1f341 = 2131623946;
    public static final int emoji_0x1f343 = 2131623947;
    public static final int emoji_0x1f349 = 2131623948;
    public static final int emoji_0x1f356 = 2131623949;
    public static final int emoji_0x1f35a = 2131623950;
    public static final int emoji_0x1f366 = 2131623951;
    public static final int emoji_0x1f36b = 2131623952;
    public static final int emoji_0x1f377 = 2131623953;
    public static final int emoji_0x1f37a = 2131623954;
    public static final int emoji_0x1f37b = 2131623955;
    public static final int emoji_0x1f380 = 2131623956;
    public static final int emoji_0x1f381 = 2131623957;
    public static final int emoji_0x1f382 = 2131623958;
    public static final int emoji_0x1f384 = 2131623959;
    public static final int emoji_0x1f385 = 2131623960;
    public static final int emoji_0x1f389 = 2131623961;
    public static final int emoji_0x1f393 = 2131623962;
    public static final int emoji_0x1f3a4 = 2131623963;
    public static final int emoji_0x1f3b2 = 2131623964;
    public static final int emoji_0x1f3b5 = 2131623965;
    public static final int emoji_0x1f3c0 = 2131623966;
    public static final int emoji_0x1f3c2 = 2131623967;
    public static final int emoji_0x1f3e0 = 2131623968;
    public static final int emoji_0x1f3e1 = 2131623969;
    public static final int emoji_0x1f431 = 2131623970;
    public static final int emoji_0x1f434 = 2131623971;
    public static final int emoji_0x1f436 = 2131623972;
    public static final int emoji_0x1f437 = 2131623973;
    public static final int emoji_0x1f444 = 2131623974;
    public static final int emoji_0x1f446 = 2131623975;
    public static final int emoji_0x1f447 = 2131623976;
    public static final int emoji_0x1f448 = 2131623977;
    public static final int emoji_0x1f449 = 2131623978;
    public static final int emoji_0x1f44a = 2131623979;
    public static final int emoji_0x1f44c = 2131623980;
    public static final int emoji_0x1f44d = 2131623981;
    public static final int emoji_0x1f44e = 2131623982;
    public static final int emoji_0x1f44f = 2131623983;
    public static final int emoji_0x1f451 = 2131623984;
    public static final int emoji_0x1f457 = 2131623985;
    public static final int emoji_0x1f466 = 2131623986;
    public static final int emoji_0x1f467 = 2131623987;
    public static final int emoji_0x1f468 = 2131623988;
    public static final int emoji_0x1f469 = 2131623989;
    public static final int emoji_0x1f46a = 2131623990;
    public static final int emoji_0x1f46b = 2131623991;
    public static final int emoji_0x1f47b = 2131623992;
    public static final int emoji_0x1f47c = 2131623993;
    public static final int emoji_0x1f47d = 2131623994;
    public static final int emoji_0x1f47f = 2131623995;
    public static final int emoji_0x1f484 = 2131623996;
    public static final int emoji_0x1f48a = 2131623997;
    public static final int emoji_0x1f48b = 2131623998;
    public static final int emoji_0x1f48d = 2131623999;
    public static final int emoji_0x1f48e = 2131624000;
    public static final int emoji_0x1f494 = 2131624001;
    public static final int emoji_0x1f4a1 = 2131624002;
    public static final int emoji_0x1f4a2 = 2131624003;
    public static final int emoji_0x1f4a3 = 2131624004;
    public static final int emoji_0x1f4a4 = 2131624005;
    public static final int emoji_0x1f4a9 = 2131624006;
    public static final int emoji_0x1f4aa = 2131624007;
    public static final int emoji_0x1f4b0 = 2131624008;
    public static final int emoji_0x1f4da = 2131624009;
    public static final int emoji_0x1f4de = 2131624010;
    public static final int emoji_0x1f4e2 = 2131624011;
    public static final int emoji_0x1f4f1 = 2131624012;
    public static final int emoji_0x1f50d = 2131624013;
    public static final int emoji_0x1f525 = 2131624014;
    public static final int emoji_0x1f52b = 2131624015;
    public static final int emoji_0x1f556 = 2131624016;
    public static final int emoji_0x1f559 = 2131624017;
    public static final int emoji_0x1f600 = 2131624018;
    public static final int emoji_0x1f601 = 2131624019;
    public static final int emoji_0x1f602 = 2131624020;
    public static final int emoji_0x1f603 = 2131624021;
    public static final int emoji_0x1f604 = 2131624022;
    public static final int emoji_0x1f605 = 2131624023;
    public static final int emoji_0x1f606 = 2131624024;
    public static final int emoji_0x1f607 = 2131624025;
    public static final int emoji_0x1f608 = 2131624026;
    public static final int emoji_0x1f609 = 2131624027;
    public static final int emoji_0x1f60a = 2131624028;
    public static final int emoji_0x1f60b = 2131624029;
    public static final int emoji_0x1f60c = 2131624030;
    public static final int emoji_0x1f60d = 2131624031;
    public static final int emoji_0x1f60e = 2131624032;
    public static final int emoji_0x1f60f = 2131624033;
    public static final int emoji_0x1f611 = 2131624034;
    public static final int emoji_0x1f612 = 2131624035;
    public static final int emoji_0x1f613 = 2131624036;
    public static final int emoji_0x1f614 = 2131624037;
    public static final int emoji_0x1f615 = 2131624038;
    public static final int emoji_0x1f616 = 2131624039;
    public static final int emoji_0x1f618 = 2131624040;
    public static final int emoji_0x1f61a = 2131624041;
    public static final int emoji_0x1f61c = 2131624042;
    public static final int emoji_0x1f61d = 2131624043;
    public static final int emoji_0x1f61e = 2131624044;
    public static final int emoji_0x1f61f = 2131624045;
    public static final int emoji_0x1f620 = 2131624046;
    public static final int emoji_0x1f621 = 2131624047;
    public static final int emoji_0x1f622 = 2131624048;
    public static final int emoji_0x1f623 = 2131624049;
    public static final int emoji_0x1f624 = 2131624050;
    public static final int emoji_0x1f625 = 2131624051;
    public static final int emoji_0x1f628 = 2131624052;
    public static final int emoji_0x1f629 = 2131624053;
    public static final int emoji_0x1f62a = 2131624054;
    public static final int emoji_0x1f62b = 2131624055;
    public static final int emoji_0x1f62c = 2131624056;
    public static final int emoji_0x1f62d = 2131624057;
    public static final int emoji_0x1f62e = 2131624058;
    public static final int emoji_0x1f62f = 2131624059;
    public static final int emoji_0x1f630 = 2131624060;
    public static final int emoji_0x1f631 = 2131624061;
    public static final int emoji_0x1f632 = 2131624062;
    public static final int emoji_0x1f633 = 2131624063;
    public static final int emoji_0x1f634 = 2131624064;
    public static final int emoji_0x1f635 = 2131624065;
    public static final int emoji_0x1f636 = 2131624066;
    public static final int emoji_0x1f637 = 2131624067;
    public static final int emoji_0x1f648 = 2131624068;
    public static final int emoji_0x1f649 = 2131624069;
    public static final int emoji_0x1f64a = 2131624070;
    public static final int emoji_0x1f64f = 2131624071;
    public static final int emoji_0x1f680 = 2131624072;
    public static final int emoji_0x1f697 = 2131624073;
    public static final int emoji_0x1f6ab = 2131624074;
    public static final int emoji_0x1f6b2 = 2131624075;
    public static final int emoji_0x1f6bf = 2131624076;
    public static final int emoji_0x1f91d = 2131624077;
    /**
     * Character order again: emoji_0x23f0 follows emoji_0x1f91d because '2' sorts after '1' right
     * after "emoji_0x". Its value is 2131624078, still exactly one more than the 2131624077 above.
     */
    public static final int emoji_0x23f0 = 2131624078;
    public static final int emoji_0x23f3 = 2131624079;
    public static final int emoji_0x2600 = 2131624080;
    public static final int emoji_0x2601 = 2131624081;
    public static final int emoji_0x2614 = 2131624082;
    public static final int emoji_0x2615 = 2131624083;
    public static final int emoji_0x261d = 2131624084;
    public static final int emoji_0x263a = 2131624085;
    public static final int emoji_0x26a1 = 2131624086;
    public static final int emoji_0x26bd = 2131624087;
    public static final int emoji_0x26c4 = 2131624088;
    public static final int emoji_0x26c5 = 2131624089;
    public static final int emoji_0x270a = 2131624090;
    public static final int emoji_0x270b = 2131624091;
    public static final int emoji_0x270c = 2131624092;
    public static final int emoji_0x270f = 2131624093;
    public static final int emoji_0x2744 = 2131624094;
    public static final int emoji_0x2764 = 2131624095;
    public static final int emoji_0x2b50 = 2131624096;
    /**
     * Last emoji_ field and the top of the gap-free run at 2131624097. Its name sorts last in the
     * block because 'f' comes after every digit.
     */
    public static final int emoji_0xfe0f = 2131624097;
    /**
     * The icon_ block starts 9 above the last emoji_ value (2131624106 − 2131624097 = 9), and no
     * field in this class holds the values in between. Code therefore cannot count on emoji_ and
     * icon_ IDs being contiguous, or derive one from another by adding an offset.
     */
    public static final int icon_all_pic = 2131624106;
    /**
     * Like the emoji_ fields, the icon_ fields are in character order of their names and their
     * values rise down the list. This one and the next are one apart: 2131624129 and 2131624130.
     */
    public static final int icon_box_btn_req_location = 2131624129;
    public static final int icon_box_chat_location = 2131624130;
    /**
     * Skips 2131624131: the field above holds 2131624130 and this one holds 2131624132. No field
     * here uses the skipped number.
     */
    public static final int icon_box_chat_pick_photo = 2131624132;
    public static final int icon_box_chat_picture = 2131624133;
    public static final int icon_box_location_close = 2131624135;
    /**
     * Jumps 14 from icon_box_location_close (2131624135) to 2131624149. The next field is one
     * higher again at 2131624150.
     */
    public static final int icon_chat_add_more = 2131624149;
    public static final int icon_chat_add_other = 2131624150;
    public static final int icon_chat_smile = 2131624156;
    /**
     * The largest gap among the icon_ fields, 142 from icon_chat_smile (2131624156 − … gives
     * 2131624298 − 2131624156 = 142).
     */
    public static final int icon_send_blue = 2131624298;
    /**
     * Adjacent to icon_send_blue, one higher at 2131624299. Nothing in this class links the two
     * besides their names and neighbouring values.
     */
    public static final int icon_send_gray = 2131624299;
    /**
     * Rises 19 from the field above: 2131624318 − 2131624299.
     */
    public static final int icon_soft_input = 2131624318;
    /**
     * Rises 12 from the field above: 2131624330 − 2131624318.
     */
    public static final int icon_unread_count_down = 2131624330;
    /**
     * Largest value in the class, 2131624344, which is 14 above the field before it. Every value
     * here is below Integer.MAX_VALUE (2147483647), so each literal fits an int and stays
     * positive.
     */
    public static final int icon_video_emoji_box = 2131624344;
}
