/*
 * Gives 88 dimension names int values that cover every integer from 2131296256 to 2131296343
 * exactly once, starting at activity_horizontal_margin and ending at
 * header_footer_top_bottom_padding. The listing follows the character order of the names while the
 * values follow another order, so the two must not be confused when reading neighbouring lines.
 * Each literal static final int is copied into callers at compile time, so changing one needs
 * those callers recompiled.
 */
package cn.norbelor.service.xhzm;

public final class R$dimen {
    public static final int activity_horizontal_margin = 2131296256;
    public static final int activity_vertical_margin = 2131296257;
    public static final int ask_question_h = 2131296275;
    public static final int ask_question_w = 2131296274;
    public static final int base_home_icon_size = 2131296261;
    public static final int bottom_bar_height = 2131296260;
    public static final int category_radiogroup_mar = 2131296272;
    public static final int empty_drawable_padding = 2131296258;
    public static final int header_footer_left_right_padding = 2131296342;
    public static final int header_footer_top_bottom_padding = 2131296343;
    /**
     * height, at 2131296271, and hight, at 2131296270, are two separate constants whose values are
     * adjacent; referring to one in place of the other selects a different entry.
     */
    public static final int height = 2131296271;
    public static final int hight = 2131296270;
    public static final int home17_corner_radius = 2131296311;
    public static final int home_10_pop_width = 2131296294;
    public static final int home_18_height = 2131296298;
    public static final int home_18_icon_size = 2131296330;
    public static final int home_18_item_height = 2131296299;
    public static final int home_18_tv_width = 2131296329;
    public static final int home_19_module_height = 2131296308;
    public static final int home_19_module_margin = 2131296309;
    public static final int home_19_module_width = 2131296307;
    public static final int home_19_navigition_height = 2131296310;
    public static final int home_22_size = 2131296324;
    public static final int home_22_textviewHeight = 2131296300;
    public static final int home_22_textviewMargin = 2131296301;
    public static final int home_22_tv_margintop = 2131296303;
    public static final int home_23_bottomHeight = 2131296302;
    public static final int home_24_icon_size = 2131296314;
    public static final int home_24_item_margintop = 2131296313;
    public static final int home_24_textview_margintop = 2131296318;
    public static final int home_27_item_margintop = 2131296317;
    public static final int home_28_item_margin = 2131296295;
    public static final int home_29_adv2dsize = 2131296323;
    public static final int home_29_itemsize = 2131296322;
    /**
     * home_2_item_width is listed after home_29_itemsize because the character 9 sorts before an
     * underscore; it holds 2131296321, just below home_29_itemsize at 2131296322.
     */
    public static final int home_2_item_width = 2131296321;
    public static final int home_30_item_height = 2131296297;
    public static final int home_30_more_height = 2131296296;
    public static final int home_34_item_height = 2131296320;
    public static final int home_34_item_width = 2131296319;
    public static final int home_35_grid_item_width = 2131296331;
    public static final int home_35_search_margin_leftOrRight = 2131296332;
    /**
     * The three home_39 names hold the consecutive values 2131296333 to 2131296335 in listing
     * order.
     */
    public static final int home_39_item1_height = 2131296333;
    public static final int home_39_item2_height = 2131296334;
    public static final int home_39_item_line = 2131296335;
    /**
     * home_7 and home_9 are listed after home_39 because 7 and 9 sort after 3 in character order,
     * even though home_9_item_stroke_width holds 2131296312, lower than any home_39 value.
     */
    public static final int home_7_icon_size = 2131296316;
    public static final int home_7_item_margintop = 2131296315;
    public static final int home_9_item_stroke_width = 2131296312;
    public static final int home_title_size = 2131296336;
    public static final int icon_height = 2131296292;
    public static final int icon_width = 2131296291;
    public static final int indicator_corner_radius = 2131296340;
    public static final int indicator_internal_padding = 2131296341;
    public static final int indicator_right_padding = 2131296339;
    public static final int item_width = 2131296268;
    public static final int layout_width = 2131296267;
    public static final int layout_width_more = 2131296266;
    public static final int lineSpacing = 2131296276;
    public static final int line_h = 2131296281;
    public static final int line_w = 2131296280;
    public static final int list_5_fragment_desc_min_height = 2131296325;
    public static final int list_5_fragment_tv_height = 2131296306;
    public static final int list_item_line_size = 2131296263;
    /**
     * menuFromDegrees, menuToDegrees and menuChildSize hold the run 2131296288 to 2131296290 in
     * that order, which differs from the listing, where menuChildSize comes first.
     */
    public static final int menuChildSize = 2131296290;
    public static final int menuFromDegrees = 2131296288;
    public static final int menuToDegrees = 2131296289;
    /**
     * my_pop_x (2131296282) is a different constant from pop_x (2131296264), and pop_x and pop_y
     * sit next to each other at 2131296264 and 2131296265.
     */
    public static final int my_pop_x = 2131296282;
    public static final int new_pup_hig = 2131296279;
    public static final int pop_report_layout_height = 2131296287;
    public static final int pop_report_layout_width = 2131296286;
    public static final int pop_width = 2131296269;
    public static final int pop_x = 2131296264;
    public static final int pop_y = 2131296265;
    public static final int postion_space = 2131296278;
    /**
     * The three product_center_model2 entries run secondarymenuitemheight at 2131296326,
     * thirdmenuitemheight at 2131296327, then gridview_margin at 2131296328, the reverse of where
     * gridview_margin appears in the listing.
     */
    public static final int product_center_model2_gridview_margin = 2131296328;
    public static final int product_center_model2_secondarymenuitemheight = 2131296326;
    public static final int product_center_model2_thirdmenuitemheight = 2131296327;
    public static final int product_consult_title_width = 2131296293;
    public static final int productcenter_list_item_height = 2131296304;
    public static final int show_touxiang = 2131296277;
    public static final int show_touxiang_padding = 2131296285;
    public static final int show_touxiangtupian = 2131296284;
    public static final int sliding_height = 2131296305;
    public static final int stgv_margin = 2131296338;
    public static final int time_text_size = 2131296283;
    public static final int titleFontSize = 2131296337;
    public static final int title_bar_btn_size = 2131296262;
    public static final int title_bar_height = 2131296259;
    public static final int viewpager_h = 2131296273;

    /**
     * The constructor sets nothing; every value lives in the static constants above.
     */
    public R$dimen() {
    }
}
