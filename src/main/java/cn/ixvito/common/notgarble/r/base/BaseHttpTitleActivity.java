/*
 * Inflates a subclass layout and sends form-encoded POSTs through FinalHttp to the application
 * host plus a path from a string resource. Any JSON payload is wrapped in one requestParams field,
 * and each response body goes to the abstract onSuccess with the caller's request code. The flags
 * isShowDialog and isShowReLoad are shared by all requests: the postDialog variants set them, they
 * choose between the modal IphoneDialog and the inline loading view, and every response resets
 * them to false and true.
 */
package cn.ixvito.common.notgarble.r.base;

import cn.norbelor.service.xhzm.R;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.util.IphoneDialog;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;
import net.tsz.afinal.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseHttpTitleActivity extends BaseTitleActivity {

    protected String host;
    IphoneDialog iphoneDialog;
    private boolean isDestroy;
    private TextView messageTV;
    private View tip;
    protected boolean isPull = false;
    boolean isPrintResultJson = true;
    boolean isShowDialog = false;
    private boolean isShowReLoad = true;
    /**
     * Read when the activity object is constructed, so ServiceApplication must already have an
     * instance by then; setDialogMessage replaces it, but only the three-argument postDialog
     * copies it into the dialog.
     */
    private String tipMessage = ServiceApplication.getInstance().getString(R.string.loading);

    private void initDialog() {
        iphoneDialog = new IphoneDialog(this);
    }

    public void cancelCollect(String dataUUId) {
        try {
            JSONObject jsonObjectList = new JSONObject();
            jsonObjectList.put("dataUUID", dataUUId);
            isShowReLoad = false;
            // 136 comes back as requestCode in onSuccess so subclasses can tell this response
            // apart; with dialog mode on, a failure closes the dialog and skips updateLoadingView.
            postDialog(R.string.cancelCollect, jsonObjectList, 136, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void collect(String dataUUId, String dataType, String infoFrom, String moduleCode) {
        try {
            JSONObject jsonObjectList = new JSONObject();
            jsonObjectList.put("dataUUID", dataUUId);
            jsonObjectList.put("dataType", dataType);
            jsonObjectList.put("infoFrom", infoFrom);
            jsonObjectList.put("moduleCode", moduleCode);
            isShowReLoad = false;
            // Same pattern as cancelCollect, with 119 as the request code to match in onSuccess.
            postDialog(R.string.saveCollect, jsonObjectList, 119, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected abstract int getContentView();

    protected abstract void initView(View view);

    protected abstract void onSuccess(String t, int requestCode);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isDestroy = false;
        ViewGroup contentView = (ViewGroup) inflater.inflate(getContentView(), null);
        setContentView(contentView);
        host = ServiceApplication.getInstance().host;
        initView(contentView);
        setListener(contentView);
        initDialog();
        // Runs last, after initDialog, because the postDialog paths and the response callbacks use
        // iphoneDialog.
        request();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Read by onFailure, so a request that fails after the activity is destroyed shows no
        // toast.
        isDestroy = true;
    }

    public void onFailure(int requestCode, String strMsg) {
        Log.e("321", "strMsg:" + strMsg);
        // The postDialog variants clear isShowReLoad, so a failed dialog request only closes the
        // dialog; afterwards both flags return to their defaults.
        if (isShowReLoad) {
            updateLoadingView(false);
        }
        isShowDialog = false;
        isShowReLoad = true;
        iphoneDialog.cancel();
        if (!isDestroy) {
            showToast(R.string.invalid_net);
        }

    }

    protected void post(int url, JSONObject json) {
        post(url, json, 0, true);
    }

    protected void post(int url, JSONObject json, int requestCode) {
        post(url, json, requestCode, true);
    }

    public void post(int url, JSONObject json, final int requestCode, final boolean showLoading) {
        // An empty host or a zero resource id sends nothing and ends in the RuntimeException
        // below.
        if (!StringUtils.isEmpty(host) && 0 != url) {
            // In dialog mode the dialog replaces the inline loading view, so this applies only to
            // plain requests that asked for loading.
            if (!isShowDialog && showLoading)
                updateLoadingView(true);
            AjaxParams params = new AjaxParams();
            if (json != null) {
                params.put("requestParams", json.toString());
            }

            if (finalHttp == null) {
                finalHttp = new FinalHttp();
            }
            finalHttp.post(host + getString(url), params, new AjaxCallBack<String>() {
                @Override
                public void onStart() {
                    hideTip();
                    // The flag is read when FinalHttp reports the start: dialog-mode requests show
                    // the dialog, others set the inline loading state to the caller's showLoading.
                    if (isShowDialog) {
                        iphoneDialog.show();
                    } else {
                        upDateLoadingState(showLoading);
                    }
                }

                @Override
                public void onSuccess(String json) {
                    if (isPrintResultJson)
                        Logger.i("http", json);
                    if (isShowDialog) {
                        upDateLoadingState(false);
                        iphoneDialog.cancel();
                    } else {
                        upDateLoadingState(false);
                    }
                    // code 600 means the session is no longer valid
                    if (StringUtils.isNotEmpty(json) && json.contains("\"code\":\"600\"")) {
                        loginActivity();
                    } else {
                        BaseHttpTitleActivity.this.onSuccess(json, requestCode);
                    }
                    // Reset only after the subclass's onSuccess returns, so that handler still
                    // sees dialog mode.
                    isShowDialog = false;
                    isShowReLoad = true;
                }


                @Override
                public void onFailure(Throwable t, int errorNo, final String strMsg) {
                    BaseHttpTitleActivity.this.onFailure(requestCode, strMsg);
                }
            });
            return;
        }
        throw new RuntimeException("host or request url is null！");
    }


    protected void post(int url, JSONObject json, boolean showLoading) {
        post(url, json, 0, showLoading);
    }

    public void postDialog(int url, JSONObject json) {
        // Unlike the three-argument overload, this one leaves the dialog message unchanged.
        isShowDialog = true;
        isShowReLoad = false;
        post(url, json);
    }

    protected void postDialog(int url, JSONObject json, int requestCode) {
        isShowDialog = true;
        isShowReLoad = false;
        iphoneDialog.setMessage(tipMessage);
        post(url, json, requestCode, true);
    }

    protected void postDialog(int url, JSONObject json, int requestCode, boolean showLoading) {
        isShowDialog = true;
        isShowReLoad = false;
        post(url, json, requestCode, showLoading);

    }

    protected void postDialog(int url, JSONObject json, boolean showLoading) {
        // Leaves isShowDialog false, so the request uses the inline loading view and only the
        // reload update on failure is suppressed.
        isShowReLoad = false;
        post(url, json, 0, showLoading);
    }

    protected abstract void reLoad();

    @Override
    public void reLoadData() {
        reLoad();
    }

    protected abstract void request();

    protected void setDialogMessage(int stringId) {
        tipMessage = getString(stringId);
    }

    protected void setDialogMessage(String message) {
        tipMessage = message;
    }

    protected void setListener(View parent) {
    }

    /**
     * Returns true, and shows the tip, when there is nothing to display: a null or empty List,
     * null, or "" return true, while "abc" or a one-element list return false. Null is not a List,
     * so it reaches the second branch.
     */
    protected boolean validate(Object object) {
        if (object instanceof List) {
            List list = (List) object;
            if (list == null || list.size() == 0) {
                showTip();
                return true;
            }

        } else if (object == null || "".equals(object)) {
            showTip();
            return true;
        }
        return false;
    }


}
