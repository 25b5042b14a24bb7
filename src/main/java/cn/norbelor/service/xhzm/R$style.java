/*
 * Maps each style name to its integer Android resource ID, so code can pass a style such as
 * AppTheme or notitle wherever the platform expects a style reference.
 */
package cn.norbelor.service.xhzm;

/**
 * Each ID follows the Android 0xPPTTEEEE layout: 0x7f is the app package, 0x0a is the style type
 * shared by every entry here, and the low four hex digits are the entry index.
 */
public final class R$style {
    /**
     * The entry indices cover 0x0000 to 0x002c with no gap or repeat across all 45 constants, but
     * they are listed by name, so AnimationActivity sits at 0x001c while home_19_title_style holds
     * 0x0000.
     */
    public static final int AnimationActivity = 0x7f0a001c;
    public static final int AnimationFade = 0x7f0a001d;
    public static final int AppBaseTheme = 0x7f0a0005;
    public static final int AppTheme = 0x7f0a0006;
    public static final int CustomWindowTitleBackground = 0x7f0a0009;
    public static final int CustomWindowTitleTheme = 0x7f0a0008;
    public static final int IphoneDialogTheme = 0x7f0a000f;
    public static final int MyDialogTheme = 0x7f0a000e;
    public static final int ThemeResouce = 0x7f0a0010;
    public static final int Widget_Button_Title = 0x7f0a000c;
    public static final int base_home_icon_style = 0x7f0a0026;
    public static final int home_10_title_style = 0x7f0a002c;
    public static final int home_12_item_title_style = 0x7f0a0022;
    public static final int home_13_item_title_style = 0x7f0a0023;
    /**
     * These are compile-time constants, so Java copies their values into every class that reads
     * them, and a changed value here reaches those callers only once they are rebuilt.
     */
    public static final int home_19_title_style = 0x7f0a0000;
    public static final int home_20_item_icon_style = 0x7f0a0025;
    public static final int home_20_item_layout_style = 0x7f0a0024;
    public static final int home_20_title_style = 0x7f0a0001;
    public static final int home_25_prismatic_style = 0x7f0a0027;
    public static final int home_27_hexagon_style = 0x7f0a0028;
    public static final int home_27_title_style = 0x7f0a0029;
    public static final int home_2_tv = 0x7f0a000d;
    public static final int home_30_title_style = 0x7f0a0002;
    public static final int home_34_hexagon_style = 0x7f0a0003;
    public static final int home_34_title_style = 0x7f0a0004;
    public static final int home_6_title_style = 0x7f0a002a;
    public static final int home_7_title_style = 0x7f0a002b;
    public static final int home_9_item_icon_style = 0x7f0a001e;
    public static final int home_9_item_title_style = 0x7f0a001f;
    public static final int notitle = 0x7f0a0007;
    public static final int product_center_consult_content_hint_style = 0x7f0a0021;
    public static final int product_center_consult_title_style = 0x7f0a0020;
    public static final int radioButton = 0x7f0a000a;
    public static final int radioButton_3 = 0x7f0a000b;
    public static final int singleLine = 0x7f0a0011;
    public static final int textColor333_textSize15_selector = 0x7f0a0015;
    public static final int textColor333_textSize16 = 0x7f0a0012;
    public static final int textColor333_textSize16_gravityCenter = 0x7f0a0013;
    public static final int textColor333_textSize16_selector = 0x7f0a0014;
    public static final int textColor333_textSize16_singleLine = 0x7f0a0019;
    public static final int textColor666_textSize16 = 0x7f0a0016;
    public static final int textColor666_textSize16_singleLine = 0x7f0a001a;
    public static final int textColorWhite_textSize13_center = 0x7f0a0017;
    public static final int textColorWhite_textSize16_center = 0x7f0a0018;
    /**
     * Because no two values repeat, a style can be identified from its int alone, for example
     * 0x001b here.
     */
    public static final int textColorWhite_textSize19 = 0x7f0a001b;
}
