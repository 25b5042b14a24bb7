/*
 * Member info response bundling the member, the sex options and the reserved cars; all three
 * fields start non-null.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员信息
 *
 */
public class MemberResult extends HttpJsonResult {

    private static final long serialVersionUID = 1L;

    public Member member = new Member();

    public List<Sex> sexDictionary = new ArrayList<Sex>();

    public List<ReserveCars> reserveCars = new ArrayList<ReserveCars>();
}
