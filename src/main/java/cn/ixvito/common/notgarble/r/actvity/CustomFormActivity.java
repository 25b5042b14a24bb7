/*
 * Builds a data-entry form from a layout fetched from the server, collects the answers and posts
 * them back. request() posts the module's UUID (request type 1), and onSuccess turns the "result"
 * JSON into rows through setFormLayout. Each row's id encodes its kind, and formItemClick uses
 * that id to open a date picker, a date-time picker or CustomFormSelectionActivity. The picker
 * listener and onActivityResult write the chosen value back into the row with that id. Tapping the
 * right-hand title icon runs saveForm, which validates every row in order and posts the answers
 * (request type 2).
 */
package cn.ixvito.common.notgarble.r.actvity;

import cn.norbelor.service.xhzm.R;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseRichTextActivity;
import cn.ixvito.common.notgarble.r.util.CommonUtil;
import cn.ixvito.common.notgarble.r.util.SharedPreferencesHelper;
import cn.ixvito.common.notgarble.r.util.ValidateUtils;
import cn.ixvito.common.notgarble.r.widget.wheelview.TimePickerDialog;
import cn.ixvito.common.notgarble.unr.bean.CustomForm;
import cn.ixvito.common.notgarble.unr.bean.CustomFormItem;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomFormActivity extends BaseRichTextActivity {

    private static final String TAG = CustomFormActivity.class.getSimpleName();
    /**
     * Resolved from the application's strings when the class loads; saveForm puts the item name in
     * front of it.
     */
    public static final String EMAIL_TOAST = ServiceApplication.getInstance().getString(R.string.email_toast);

    private static final String MUST_TOAST = ServiceApplication.getInstance().getString(R.string.must_toast);
    private HomeIcon homeIcon;
    private WebView mWebView;
    String formUUID, formAlertKeys;
    /**
     * Id of the row tapped last. formItemClick sets it, and the picker listener uses it to find
     * which row receives the picked value.
     */
    int currentId;
    EditText currentEditText;
    CustomForm customForm;
    /**
     * Rows in display order. setFormLayout fills this list, saveForm reads it to build the
     * request, and clearForm empties each row.
     */
    List<RelativeLayout> relativeLayouts = new ArrayList<RelativeLayout>();
    /**
     * Created on first use and then reused; both pickers share timePickerListener.
     */
    TimePickerDialog mDateDialog, mTimeDialog;

    private TimePickerDialog.OnTimePickerListener timePickerListener = new TimePickerDialog.OnTimePickerListener() {
        @Override
        public void sureButtonCallBack(String labels, String alls, int type) {
            // labels is expected as "year-month-day", optionally followed by " H:MM:SS". For
            // example, "2020-3-5 9:30:00" becomes "2020-03-05 09:30" and is shown as "2020.03.05
            // 09:30".
            String[] itemDates = labels.split("-");
            String year = itemDates[0]; // 解析年份
            String month = itemDates[1]; // 解析月份
            String date = itemDates[2]; // 解析日

            String hour = null;
            String min = null;
            if (date.contains(" ")) {
                String[] itemTimes = date.split(" ");
                date = itemTimes[0];
                // Drops the last three characters, the ":SS" seconds, so "9:30:00" becomes "9:30"
                // before it is split into hour and minute.
                String time = itemTimes[1].substring(0, itemTimes[1].length() - 3); // 解析时间

                String timeHour = time.split(":")[0];
                String timeMin = time.split(":")[1];

                int hourInt = Integer.parseInt(timeHour);

                // Only the hour is zero-padded; the minute is kept as the picker gave it.
                if (hourInt < 10) {
                    hour = "0" + timeHour;
                } else {
                    hour = timeHour + "";
                }
                min = timeMin;

            }
            if (Integer.parseInt(month) < 10) month = "0" + month;
            if (Integer.parseInt(date) < 10) date = "0" + date;
            String timeResult = year + "-" + month + "-" + date + (hour == null ? "" : (" " + hour)) + (min == null ? "" : (":" + min));
            // The row id is not cleared after use, so a later callback writes into the same row.
            currentEditText = (EditText) findViewById(currentId).findViewById(R.id.custom_form_text);
            currentEditText.setText(timeResult.replace("-", "."));
            // Both dialogs are built with setAutoClose(false), so they must be dismissed here.
            // Dismissing whichever exists covers both the date and the date-time case.
            if (mTimeDialog != null) mTimeDialog.dismiss();
            if (mDateDialog != null) mDateDialog.dismiss();
        }


    };

    @Override
    protected int getContentView() {
        // homeIcon is read here because getTitleString and requestFormLayout both dereference it.
        homeIcon = (HomeIcon) getIntent().getSerializableExtra("homeIcon");
        return R.layout.activity_custom_form;
    }

    @Override
    protected void initView(View convertView) {
        ImageView iv = new ImageView(this);
        iv.setImageResource(R.mipmap.v_ic_nav_menu_form);
        // This icon is the activity's submit control, since its clicks reach onClick and so
        // saveForm.
        setRightView(iv);
        iv.setOnClickListener(this);
        mWebView = (WebView) findViewById(R.id.act_scrollview_prompt);
    }

    private void clearForm() {
        for (RelativeLayout ll : relativeLayouts) {
            EditText editText = (EditText) ll.findViewById(R.id.custom_form_text);
            editText.setText(null);
        }
        // Stores formAlertKeys, a comma and formUUID under the preference key "form_alert_key".
        SharedPreferencesHelper.setString(this, "form_alert_key", formAlertKeys + "," + formUUID);
    }

    final void formItemClick(View view) {

        // The id bands come from setFormLayout: 1000+i is radio, 2000+i is checkbox, 3000+i is
        // date and 4000+i is dateTime, where i is the row index. The checks run from highest to
        // lowest because each uses >=. For example, 4005 opens the time picker, 3002 opens the
        // date picker, and 2001 opens the selection screen. Ids below 1000 do nothing.
        currentId = view.getId();

        CustomFormItem item = (CustomFormItem) view.getTag();
        if (currentId >= 4000) {
            showTimeDialog();
        } else if (currentId >= 3000) {
            showDateDialog();
        } else if (currentId >= 1000) {
            Intent intent = new Intent();
            intent.setClass(CustomFormActivity.this, CustomFormSelectionActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("customFormItem", item);
            intent.putExtras(bundle);

            // The row id doubles as the request code, so onActivityResult can find the row again
            // with findViewById.
            startActivityForResult(intent, currentId);
        }
    }

    @Override
    protected boolean isReturn() {
        return true;
    }

    @Override
    protected String getTitleString() {
        return homeIcon.title;
    }

    @Override
    protected void reLoad() {

    }

    @Override
    protected void onSuccess(String resultString, int requestType) {
        // Type 1 is the form-layout response. Only a "code" of "200" builds the form. A parse
        // failure, or any exception while the rows are built, is printed and leaves the form
        // partly built.
        if (requestType == 1) {
            Logger.d(TAG, "result=" + resultString);
            try {
                JSONObject json = new JSONObject(resultString);
                String code = json.getString("code");
                if ("200".equals(code)) {

                    customForm = new Gson().fromJson(json.getString("result"), CustomForm.class);
                    setFormLayout(customForm);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestType == 2) {
            try {
                if (StringUtils.isEmpty(customForm.confirm)) {
                    Logger.d(TAG, "result=" + resultString);
                    JSONObject json = new JSONObject(resultString);
                    json.getString("code");
                    String msg = json.getString("msg");
                    clearForm();
                    showToast(msg);
                    finish();
                } else {
                    Intent intent = new Intent(CustomFormActivity.this, CustomFormConfirmActivity.class);
                    intent.putExtra("confirm", customForm.confirm);
                    intent.putExtra("homeIcon", homeIcon);
                    startActivity(intent);
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void request() {
        requestFormLayout();
    }

    private void requestFormLayout() {
        String appUrl = ServiceApplication.getInstance().host + getString(R.string.form_layout);
        Logger.d(TAG, appUrl);
        JSONObject json = new JSONObject();
        try {
            json.put("moduleUUID", homeIcon.param);
            // Uses request type 1, which onSuccess handles as the form-layout response.
            postDialog(R.string.form_layout, json, 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void saveForm() {
        JSONObject json = null;
        try {
            // Keys are each item's itemKey. If two items share a key, the later value replaces the
            // earlier one.
            json = new JSONObject();
            json.put("formUUID", customForm.uuid);
            for (RelativeLayout ll : relativeLayouts) {
                CustomFormItem customFormItem = (CustomFormItem) ll.getTag();
                EditText editText = (EditText) ll.findViewById(R.id.custom_form_text);
                String text = editText.getText().toString();
                if ("date".equals(customFormItem.itemType)) {
                    // Turns the displayed date back into the server's format. A dateTime value
                    // also gains seconds: "2020.03.05 09:30" becomes "2020-03-05 09:30" and then
                    // "2020-03-05 09:30:00". An empty value stays empty.
                    text = text.replace(".", "-");
                    if ("dateTime".equals(customFormItem.itemContentType)) {
                        if (!CommonUtil.isNullOrEmpty(text)) {
                            text = text + ":00";
                        }
                    }
                }
                // Validation stops at the first failing row: a toast is shown and nothing is
                // posted. The email format is checked only on required items.
                if ("1".equals(customFormItem.isMust) && CommonUtil.isNullOrEmpty(text)) {
                    showToast(MUST_TOAST);
                    return;
                } else if ("1".equals(customFormItem.isMust) && ("email".equals(customFormItem.itemContentType) && !ValidateUtils.isEmail(text))) {
                    showToast(customFormItem.itemName + EMAIL_TOAST);
                    return;
                } else {
                    json.put(customFormItem.itemKey, text);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postDialog(R.string.form_save, json, 2);
    }

    private void setFormLayout(CustomForm customForm) {
        if (!CommonUtil.isNullOrEmpty(customForm.promp)) {
            String themeStyle = "<style>img{max-width:100%}</style>";
            String data = themeStyle + customForm.promp;
            // The prompt HTML is prefixed with a style that caps images at the view width. The
            // WebView is shown only when a prompt exists.
            mWebView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
            mWebView.setVisibility(View.VISIBLE);
        }
        List<CustomFormItem> customFormItems = customForm.items;
        formUUID = customForm.uuid;
        if (!CommonUtil.isNullOrEmpty(customFormItems)) {
            LinearLayout ll = (LinearLayout) findViewById(R.id.activity_custom_form_container);
            // rl carries over between iterations. An itemType that matches no branch therefore
            // reuses the previous row's view, or leaves rl null on the first row.
            RelativeLayout rl = null;
            for (int i = 0; i < customFormItems.size(); i++) {
                CustomFormItem customFormItem = customFormItems.get(i);
                if ("text".equals(customFormItem.itemType)) {
                    rl = (RelativeLayout) getLayoutInflater().inflate(R.layout.include_custom_form_text_item, ll, false);

                } else if ("radio".equals(customFormItem.itemType)) {
                    rl = (RelativeLayout) getLayoutInflater().inflate(R.layout.include_custom_form_option_item, ll, false);
                    // Radio and checkbox rows share one layout. Only the id band tells them apart,
                    // and both bands reach the selection screen.
                    rl.setId(1000 + i);

                } else if ("checkbox".equals(customFormItem.itemType)) {
                    rl = (RelativeLayout) getLayoutInflater().inflate(R.layout.include_custom_form_option_item, ll, false);
                    rl.setId(2000 + i);

                } else if ("date".equals(customFormItem.itemType)) {
                    rl = (RelativeLayout) getLayoutInflater().inflate(R.layout.include_custom_form_date_item, ll, false);

                    // A date row gets an id only for the "date" or "dateTime" content types.
                    // Otherwise it keeps the layout's own id.
                    if ("date".equals(customFormItem.itemContentType)) {
                        rl.setId(3000 + i);
                    } else if ("dateTime".equals(customFormItem.itemContentType)) {
                        rl.setId(4000 + i);
                    }
                } else if ("textarea".equals(customFormItem.itemType)) {
                    rl = (RelativeLayout) getLayoutInflater().inflate(R.layout.include_custom_form_description_item, ll, false);
                }
                if (i != 0) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rl.getLayoutParams();
                    // The 10 is in pixels, and it is skipped for the first row so the list starts
                    // flush.
                    layoutParams.setMargins(0, 10, 0, 0);
                    rl.setLayoutParams(layoutParams);
                }
                EditText et = (EditText) rl.findViewById(R.id.custom_form_text);
                if (!CommonUtil.isNullOrEmpty(customFormItem.itemLength)) {
                    // A non-numeric itemLength makes Integer.parseInt throw NumberFormatException.
                    // onSuccess catches it, and rows from this one on are not added.
                    et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(customFormItem.itemLength))});
                }
                if (!CommonUtil.isNullOrEmpty(customFormItem.itemContentType)) {
                    if ("number".equals(customFormItem.itemContentType)) {
                        et.setInputType(InputType.TYPE_CLASS_NUMBER);
                    } else if ("tel".equals(customFormItem.itemContentType)) {
                        et.setInputType(InputType.TYPE_CLASS_PHONE);
                    } else if ("email".equals(customFormItem.itemContentType)) {
                        et.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    }
                }
                if (!CommonUtil.isNullOrEmpty(customFormItem.itemValue)) {
                    // itemValue is used only as placeholder hint text, not as a prefilled value,
                    // so saveForm never sees it.
                    et.setHint(customFormItem.itemValue);
                }
                rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        formItemClick(view);
                    }
                });
                et.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The EditText's parent is the row, so tapping the field acts like tapping
                        // the row and keeps the id lookup in formItemClick working.
                        formItemClick((View) view.getParent());
                    }
                });

                TextView tv = (TextView) rl.findViewById(R.id.custom_form_label);
                tv.setText(customFormItem.itemName);
                // saveForm and clearForm read the item back from this tag.
                rl.setTag(customFormItem);
                ll.addView(rl);
                relativeLayouts.add(rl);
            }
        }
    }

    @Override
    public void onClick(View v) {
        saveForm();
    }

    private void showDateDialog() {
        if (mDateDialog == null) {
            mDateDialog = new TimePickerDialog(this, R.style.TimeDialogTheme);
            mDateDialog.setAutoClose(false);
            mDateDialog.showHoursAndMins(false);
            mDateDialog.setOnTimePickerListener(timePickerListener);
        }
        mDateDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the selection screen is left without its confirm button. The result
        // code is not checked.
        if (data != null) {
            Bundle extras = data.getExtras();
            String option = extras.getString("resultOption");
            RelativeLayout formItem = (RelativeLayout) findViewById(requestCode);
            EditText formItemText = (EditText) formItem.findViewById(R.id.custom_form_text);
            formItemText.setText(option);
        }
    }

    private void showTimeDialog() {
        if (mTimeDialog == null) {
            mTimeDialog = new TimePickerDialog(this, R.style.TimeDialogTheme);
            mTimeDialog.setAutoClose(false);
            mTimeDialog.showHoursAndMins(true);
            mTimeDialog.setOnTimePickerListener(timePickerListener);
        }
        mTimeDialog.show();
    }
}
