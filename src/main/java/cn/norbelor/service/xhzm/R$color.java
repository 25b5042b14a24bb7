/*
 * Assigns 129 color names int values that cover every integer from 2131230720 to 2131230848
 * exactly once, with view holding the lowest and time_color the highest. Names are listed in
 * character order, so the value beside a name gives no hint of its neighbours' values. Every
 * constant is a literal static final int, which Java copies into each class that reads it when
 * that class is compiled.
 */
package cn.norbelor.service.xhzm;

public final class R$color {
    /**
     * Character ordering puts capitalised names first: Refuse and Sure are listed ahead of
     * appBgFontColor, and Refuse comes first in the pair though its value, 2131230779, is one
     * above Sure's.
     */
    public static final int Refuse = 2131230779;
    public static final int Sure = 2131230778;
    public static final int appBgFontColor = 2131230822;
    /**
     * app_bg_2 follows appBgFontColor because an underscore has a higher character code than an
     * uppercase B; its value, 2131230741, is far below appBgFontColor's 2131230822.
     */
    public static final int app_bg_2 = 2131230741;
    public static final int ask_contant_color = 2131230825;
    public static final int ask_data_color = 2131230826;
    public static final int ask_name_color = 2131230827;
    public static final int ask_time_color = 2131230828;
    public static final int black = 2131230728;
    /**
     * The three black_aphpa entries run in reverse of their listing: 0_8 holds 2131230774, 0_7
     * holds 2131230775 and 0_5 holds 2131230776.
     */
    public static final int black_aphpa_0_5 = 2131230776;
    public static final int black_aphpa_0_7 = 2131230775;
    public static final int black_aphpa_0_8 = 2131230774;
    public static final int blue_text_color = 2131230747;
    public static final int bottomBgColor = 2131230809;
    public static final int bottomPressColor = 2131230810;
    public static final int car_color_1 = 2131230829;
    public static final int car_color_2 = 2131230830;
    public static final int center_bg_1 = 2131230742;
    /**
     * The clolr_ entries are distinct from the color_ entries with the same suffix: clolr_99cc00
     * is 2131230755 while color_99cc00 is 2131230786, and likewise for 666666 and ececec, so
     * swapping one prefix for the other points at a different entry.
     */
    public static final int clolr_037abf = 2131230757;
    public static final int clolr_111111 = 2131230745;
    public static final int clolr_2b85b2 = 2131230749;
    public static final int clolr_555555 = 2131230753;
    public static final int clolr_666666 = 2131230750;
    public static final int clolr_88C5E1 = 2131230752;
    public static final int clolr_99cc00 = 2131230755;
    /**
     * clolr_CECFCE is listed before clolr_b60000 because uppercase letters sort ahead of lowercase
     * ones in character order.
     */
    public static final int clolr_CECFCE = 2131230759;
    public static final int clolr_b60000 = 2131230756;
    public static final int clolr_bg_2 = 2131230740;
    public static final int clolr_button = 2131230761;
    public static final int clolr_dc1600 = 2131230764;
    public static final int clolr_dialog = 2131230760;
    public static final int clolr_ececec = 2131230751;
    public static final int clolr_ff7e00 = 2131230754;
    public static final int color_333333 = 2131230781;
    public static final int color_48bc1b = 2131230805;
    public static final int color_666666 = 2131230782;
    public static final int color_77bb00 = 2131230787;
    public static final int color_888888 = 2131230806;
    public static final int color_908e89 = 2131230797;
    public static final int color_999999 = 2131230783;
    public static final int color_99cc00 = 2131230786;
    public static final int color_c1c1c1 = 2131230803;
    public static final int color_c8c7cc = 2131230789;
    public static final int color_cccccc = 2131230790;
    public static final int color_dcdcdc = 2131230785;
    public static final int color_dddddd = 2131230800;
    public static final int color_dfdfdf = 2131230784;
    public static final int color_e6e6e6 = 2131230795;
    public static final int color_ec668c = 2131230796;
    public static final int color_ececec = 2131230794;
    public static final int color_edf7ff = 2131230802;
    public static final int color_eeeeee = 2131230801;
    public static final int color_efefef = 2131230798;
    public static final int color_f1f1f1 = 2131230780;
    public static final int color_f3f3f3 = 2131230799;
    public static final int color_f6f6f6 = 2131230804;
    public static final int color_f8f5ef = 2131230788;
    /**
     * color_order_title, at 2131230793, is a separate constant from order_title further down,
     * which holds 2131230769.
     */
    public static final int color_order_title = 2131230793;
    public static final int color_yanzheng = 2131230791;
    public static final int color_yanzheng1 = 2131230792;
    public static final int commonBtnColor = 2131230812;
    public static final int commonBtnFontColor = 2131230813;
    public static final int commonBtnPressColor = 2131230814;
    public static final int content_color = 2131230831;
    /**
     * curriculum_color_selector and the other names ending in selector all hold values in the top
     * part of the range, from 2131230832 up to 2131230847, interleaved with plain names such as
     * name_color at 2131230836.
     */
    public static final int curriculum_color_selector = 2131230832;
    public static final int frameFontColor = 2131230821;
    public static final int gray = 2131230729;
    public static final int gray_55 = 2131230730;
    public static final int guanyu1 = 2131230765;
    public static final int guanyu2 = 2131230766;
    /**
     * guanyu1 to guanyu4 hold four consecutive values, 2131230765 through 2131230768, in the same
     * order as their suffixes.
     */
    public static final int guanyu3 = 2131230767;
    public static final int guanyu4 = 2131230768;
    public static final int huise = 2131230726;
    public static final int listPressColor = 2131230818;
    public static final int list_item_color_selector = 2131230833;
    public static final int list_item_color_selector_2 = 2131230834;
    public static final int member_item_bg_f = 2131230762;
    public static final int member_item_bg_n = 2131230763;
    public static final int member_item_color_selector = 2131230835;
    public static final int message_bg_1 = 2131230744;
    public static final int name_color = 2131230836;
    public static final int newmessage_data_color = 2131230837;
    public static final int newmessage_time_color = 2131230838;
    public static final int notSure = 2131230777;
    public static final int online_bg_1 = 2131230739;
    public static final int order_room_name_selector = 2131230839;
    public static final int order_room_num_selector = 2131230840;
    public static final int order_title = 2131230769;
    public static final int password_color = 2131230735;
    public static final int percent_back_color = 2131230748;
    public static final int periphery_dialog_tv = 2131230841;
    public static final int periphery_tv_color = 2131230842;
    public static final int phoneAlpha = 2131230773;
    public static final int popum_item_color = 2131230843;
    public static final int primary_text_color = 2131230758;
    public static final int productcenter_search_level2_selector = 2131230844;
    public static final int productcenter_search_level3_selector = 2131230845;
    public static final int red = 2131230727;
    public static final int regist_color = 2131230736;
    public static final int salientBgColor = 2131230820;
    public static final int salientFontColor = 2131230819;
    public static final int sc_tv_color = 2131230846;
    public static final int showtitle_bg = 2131230743;
    public static final int slideMenuBgColor = 2131230824;
    public static final int slideTagColor = 2131230823;
    public static final int specialBtnColor = 2131230815;
    public static final int specialBtnFontColor = 2131230816;
    public static final int specialBtnPressColor = 2131230817;
    public static final int teach_course_text_color_selector = 2131230847;
    public static final int text = 2131230722;
    public static final int textcolor_bg_1 = 2131230746;
    public static final int time_color = 2131230848;
    public static final int title = 2131230721;
    /**
     * titleAlpha is 2131230770, followed in value by titleAlpha_0_8 at 2131230771 and
     * titleAlpha_0_6 at 2131230772, the opposite of the listing order for the suffixed pair.
     */
    public static final int titleAlpha = 2131230770;
    public static final int titleAlpha_0_6 = 2131230772;
    public static final int titleAlpha_0_8 = 2131230771;
    public static final int titleFontColor = 2131230811;
    public static final int topBgColor = 2131230807;
    public static final int topFontColor = 2131230808;
    public static final int transparent = 2131230723;
    public static final int view = 2131230720;
    /**
     * white is 2131230724; the white_ variants are numbered from 2131230731 to 2131230734, plus
     * white_sixty_percent at 2131230737, so none of them is next to white itself in value.
     */
    public static final int white = 2131230724;
    public static final int white_eighty = 2131230732;
    public static final int white_fifty_percent = 2131230734;
    public static final int white_forty = 2131230731;
    public static final int white_sixty_percent = 2131230737;
    public static final int white_twenty = 2131230733;
    public static final int yuyue_store_bg_f = 2131230738;
    public static final int zise = 2131230725;

    /**
     * Nothing is set in the constructor; all state is the static constants above.
     */
    public R$color() {
    }
}
