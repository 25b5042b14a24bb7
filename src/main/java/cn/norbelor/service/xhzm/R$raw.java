/*
 * Holds the integer Android resource ID of the raw resource androidpn.
 */
package cn.norbelor.service.xhzm;

public final class R$raw {
    public static final int androidpn = 0x7f050000;
}
