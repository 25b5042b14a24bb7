/*
 * Turns each response into a ModuleDataResult and passes it to success only when isSuccess holds,
 * whatever the request code; an unsuccessful result, or any exception while parsing or inside
 * success, is printed and dropped. requestData posts a paged module query with request code 0.
 */
package cn.ixvito.common.notgarble.r.base;

import cn.norbelor.service.xhzm.R;
import cn.ixvito.common.notgarble.unr.bean.ModuleDataResult;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseListActivity extends BaseHttpTitleActivity {

    @Override
    protected void onSuccess(String json, int requestCode) {
        try {
            ModuleDataResult result = GsonUtils.getBean(json, ModuleDataResult.class);
            if (result.isSuccess()) {
                success(result);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void requestData(String uuid, String leftUUId, int start, int limit, boolean showLoading) {
        try {
            JSONObject jsonObjectList = new JSONObject();
            jsonObjectList.put("moduleUUID", uuid);
            jsonObjectList.put("layout", leftUUId);
            jsonObjectList.put("start", start);
            jsonObjectList.put("limit", limit);
            post(R.string.get_module_data, jsonObjectList, showLoading);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected abstract void success(ModuleDataResult result);
}
