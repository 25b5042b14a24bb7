/*
 * Gives 57 attribute names fixed int values that together fill every integer from 2130771968 to
 * 2130772024, each exactly once. Names are listed in character order, not value order: fromDegrees
 * holds the lowest value and border_color the highest. As static final ints set from literals, the
 * values are copied into calling classes at compile time, so a change here reaches only code that
 * is recompiled.
 */
package cn.norbelor.service.xhzm;

public final class R$attr {
    public static final int allowSingleTap = 2130771999;
    public static final int animateOnClick = 2130772000;
    public static final int behindOffset = 2130771983;
    public static final int behindScrollScale = 2130771985;
    public static final int behindWidth = 2130771984;
    /**
     * border_width and border_color are separate from riv_border_width and riv_border_color: the
     * unprefixed pair holds 2130772023 and 2130772024, the prefixed pair 2130771973 and
     * 2130771974.
     */
    public static final int border_color = 2130772024;
    public static final int border_width = 2130772023;
    public static final int bottomOffset = 2130771997;
    public static final int childSize = 2130771970;
    public static final int content = 2130771996;
    public static final int direction = 2130771994;
    public static final int drawSelectorOnTop = 2130772020;
    public static final int fadeDegree = 2130771991;
    public static final int fadeEnabled = 2130771990;
    public static final int fromDegrees = 2130771968;
    public static final int handle = 2130771995;
    public static final int leftHolderWidth = 2130771971;
    public static final int mode = 2130771980;
    public static final int numColumns = 2130772021;
    /**
     * The 19 names starting with ptr hold the consecutive run 2130772001 through 2130772019,
     * though the listing puts them in a different order; ptrRefreshableViewBackground is the first
     * of the run and ptrDrawableBottom the last.
     */
    public static final int ptrAdapterViewBackground = 2130772017;
    public static final int ptrAnimationStyle = 2130772013;
    public static final int ptrDrawable = 2130772007;
    public static final int ptrDrawableBottom = 2130772019;
    public static final int ptrDrawableEnd = 2130772009;
    public static final int ptrDrawableStart = 2130772008;
    public static final int ptrDrawableTop = 2130772018;
    public static final int ptrHeaderBackground = 2130772002;
    public static final int ptrHeaderSubTextColor = 2130772004;
    public static final int ptrHeaderTextAppearance = 2130772011;
    public static final int ptrHeaderTextColor = 2130772003;
    public static final int ptrListViewExtrasEnabled = 2130772015;
    public static final int ptrMode = 2130772005;
    public static final int ptrOverScroll = 2130772010;
    public static final int ptrRefreshableViewBackground = 2130772001;
    public static final int ptrRotateDrawableWhilePulling = 2130772016;
    public static final int ptrScrollingWhileRefreshingEnabled = 2130772014;
    public static final int ptrShowIndicator = 2130772006;
    public static final int ptrSubHeaderTextAppearance = 2130772012;
    /**
     * The eight riv_ names form their own consecutive run, from riv_corner_radius at 2130771972 to
     * riv_tile_mode_y at 2130771979.
     */
    public static final int riv_border_color = 2130771974;
    public static final int riv_border_width = 2130771973;
    public static final int riv_corner_radius = 2130771972;
    public static final int riv_mutate_background = 2130771975;
    public static final int riv_oval = 2130771976;
    public static final int riv_tile_mode = 2130771977;
    public static final int riv_tile_mode_x = 2130771978;
    public static final int riv_tile_mode_y = 2130771979;
    public static final int selectorDrawable = 2130771993;
    public static final int selectorEnabled = 2130771992;
    public static final int shadowDrawable = 2130771988;
    public static final int shadowWidth = 2130771989;
    public static final int textSize = 2130772022;
    public static final int toDegrees = 2130771969;
    public static final int topOffset = 2130771998;
    public static final int touchModeAbove = 2130771986;
    public static final int touchModeBehind = 2130771987;
    public static final int viewAbove = 2130771981;
    public static final int viewBehind = 2130771982;

    public R$attr() {
    }
}
