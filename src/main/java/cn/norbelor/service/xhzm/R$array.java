/*
 * Names four int constants listed by name, so forum_report holds the lowest value, 2131427328.
 */
package cn.norbelor.service.xhzm;

public final class R$array {
    public static final int around_names = 2131427330;
    public static final int around_names2 = 2131427331;
    public static final int forum_report = 2131427328;
    public static final int weekdays = 2131427329;

    public R$array() {
    }
}
