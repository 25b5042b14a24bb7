/*
 * Extends HttpJsonResult with a ReserveKtv list in ktvReserve, null until assigned.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

import java.util.List;

public class ReserveKtvParam extends HttpJsonResult {
    private static final long serialVersionUID = 1L;
    public List<ReserveKtv> ktvReserve;
}
