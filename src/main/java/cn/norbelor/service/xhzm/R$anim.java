/*
 * Maps 25 animation names to int constants whose values run without gaps from 2130968576 to
 * 2130968600, one per name, in the order the names are listed. Each is a static final int set from
 * a literal, so Java copies the value into any class that reads it when that class is compiled;
 * changing a value here leaves callers that are already compiled holding the old number.
 */
package cn.norbelor.service.xhzm;

public final class R$anim {
    public static final int activity_close_enter_in = 2130968576;
    public static final int activity_close_enter_out = 2130968577;
    public static final int activity_open_enter_in = 2130968578;
    public static final int activity_open_enter_out = 2130968579;
    public static final int anim_list = 2130968580;
    public static final int blinklpha = 2130968581;
    public static final int enterpha = 2130968582;
    public static final int exitalpha = 2130968583;
    public static final int in_lefttoright = 2130968584;
    public static final int loading_process = 2130968585;
    public static final int myanim = 2130968586;
    public static final int order_next_in = 2130968587;
    public static final int order_next_out = 2130968588;
    public static final int order_previous_in = 2130968589;
    public static final int order_previous_out = 2130968590;
    public static final int out_righttoleft = 2130968591;
    public static final int product_center_model2_thirdmenuanim = 2130968592;
    public static final int room_detail_top_in = 2130968593;
    public static final int room_detail_top_out = 2130968594;
    public static final int rota_draw = 2130968595;
    public static final int slide_in_from_bottom = 2130968596;
    public static final int slide_in_from_top = 2130968597;
    public static final int slide_out_to_bottom = 2130968598;
    public static final int slide_out_to_top = 2130968599;
    public static final int translate_rotate = 2130968600;

    /**
     * The constructor has no body and every member is static, so an instance carries no data of
     * its own.
     */
    public R$anim() {
    }
}
