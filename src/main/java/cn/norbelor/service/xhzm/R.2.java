package cn.norbelor.service.xhzm;

public final class R {
    public R() {
    }
}
