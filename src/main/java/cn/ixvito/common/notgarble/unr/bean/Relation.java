/*
 * Holder for a UserDefined list that starts empty.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.util.ArrayList;
import java.util.List;

public class Relation {

	public List<UserDefined> userDefineds = new ArrayList<UserDefined>();
}
