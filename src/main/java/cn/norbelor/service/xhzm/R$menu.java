/*
 * Holds the integer Android resource ID of the single menu resource.
 */
package cn.norbelor.service.xhzm;

public final class R$menu {
    public static final int main = 0x7f0c0000;
}
