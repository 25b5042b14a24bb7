/*
 * Builds a paged module query that adds a categoryUUID field and posts it to the message-module
 * endpoint with request code 0; response handling is left to subclasses through onSuccess.
 */
package cn.ixvito.common.notgarble.r.base;

import cn.norbelor.service.xhzm.R;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseMessageActivity extends BaseHttpTitleActivity {


    /**
     * A JSONException while building the payload is printed and no request is sent.
     */
    protected void requestData(String moduleUUID, String layoutUUid, String categoryUUId, int start, int limit, boolean showLoading) {
        try {
            JSONObject jsonObjectList = new JSONObject();
            jsonObjectList.put("moduleUUID", moduleUUID);
            jsonObjectList.put("layout", layoutUUid);
            jsonObjectList.put("start", start);
            jsonObjectList.put("categoryUUID", categoryUUId);
            jsonObjectList.put("limit", limit);
            post(R.string.get_messager_module_data, jsonObjectList, showLoading);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
