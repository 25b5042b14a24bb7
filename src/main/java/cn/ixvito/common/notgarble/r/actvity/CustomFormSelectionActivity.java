/*
 * Lets the user pick options for one radio or checkbox form item and returns them to
 * CustomFormActivity. Rows are built from the item's comma-separated itemOptions, and each row's
 * CustomFormOption tag holds its index, text and checked flag. Checkbox items get an extra "check
 * all" row. Radio taps clear every other option. The confirm button joins the checked options'
 * text with commas and returns it under "resultOption" with result code 20.
 */
package cn.ixvito.common.notgarble.r.actvity;

import cn.norbelor.service.xhzm.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.BaseTitleActivity;
import cn.ixvito.common.notgarble.r.util.CommonUtil;
import cn.ixvito.common.notgarble.r.widget.modebutton.CommonButton;
import cn.ixvito.common.notgarble.unr.bean.CustomFormItem;
import cn.ixvito.common.notgarble.unr.bean.CustomFormOption;

import java.util.ArrayList;
import java.util.List;

public class CustomFormSelectionActivity extends BaseTitleActivity {

    /**
     * Option rows only. The "check all" row is left out, so it is never part of the result and the
     * toggle loops never reach it.
     */
    List<RelativeLayout> layouts = new ArrayList<RelativeLayout>();
    CustomFormItem customFormItem;
    CommonButton commonButton;
    String itemType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_form_selection);
        // The item parcelled by CustomFormActivity.formItemClick under the same key.
        customFormItem = (CustomFormItem) getIntent().getExtras().get("customFormItem");
        // 初始化View
        initView();
        // 填充data
        requestFormOptionsLayout();
    }

    private void initView() {
        setTitle(customFormItem.itemName);
        commonButton = (CommonButton) findViewById(R.id.activity_custom_form_selection_button);
        commonButton.setOnClickListener(this);
    }

    private void requestFormOptionsLayout() {

        // For example, "A,B,C" yields three rows with indices 0, 1 and 2.
        String[] itemOptions = customFormItem.itemOptions.split(",");
        itemType = customFormItem.itemType;
        LinearLayout containerView = (LinearLayout) findViewById(R.id.activity_custom_form_selection_container);

        if ("checkbox".equals(itemType)) {
            CustomFormOption customFormOption = new CustomFormOption();
            // Index -1 is how onClick tells the "check all" row from a real option.
            customFormOption.index = -1;
            customFormOption.isAll = true;
            RelativeLayout rl = inflateOption(containerView, getString(R.string.check_all));
            rl.setTag(customFormOption);
        }

        for (int i = 0; i < itemOptions.length; i++) {
            String option = itemOptions[i];
            CustomFormOption customFormOption = new CustomFormOption();
            customFormOption.index = i;
            customFormOption.option = option;

            RelativeLayout rl = inflateOption(containerView, option);
            rl.setTag(customFormOption);
            layouts.add(rl);
        }

    }

    private RelativeLayout inflateOption(LinearLayout containerView, String text) {
        RelativeLayout rl = (RelativeLayout) getLayoutInflater().inflate(R.layout.include_custom_form_selection_item, containerView, false);
        TextView tv = (TextView) rl.findViewById(R.id.custom_form_selection_item_text);
        tv.setText(text);
        containerView.addView(rl);
        // Row clicks and the confirm button share onClick; the button is told apart by its view
        // id.
        rl.setOnClickListener(this);
        return rl;
    }

    @Override
    protected boolean isReturn() {
        return true;
    }

    @Override
    protected String getTitleString() {
        // The title comes from setTitle(customFormItem.itemName) in initView instead.
        return null;
    }

    @Override
    public void onClick(View v) {

        if (R.id.activity_custom_form_selection_button == v.getId()) {

            Intent intent = new Intent();
            String result = "";
            for (RelativeLayout ll : layouts) {
                CustomFormOption customFormOption = (CustomFormOption) ll.getTag();
                if (customFormOption.ischeck) {
                    // For example, if A and C are checked this builds "A,C,", and the trailing
                    // comma is removed next. Nothing checked gives "".
                    result += customFormOption.option + ",";
                }
            }
            if (!CommonUtil.isNullOrEmpty(result)) {
                result = result.substring(0, result.length() - 1);
            }
            intent.putExtra("resultOption", result);
            // CustomFormActivity only checks that data is non-null and then reads "resultOption".
            setResult(20, intent);
            finish();
        } else {
            // The "check all" row's own tick and flag change only through the two lines after each
            // branch.
            CustomFormOption customFormOption = (CustomFormOption) v.getTag();
            ImageView ivCheck = (ImageView) v.findViewById(R.id.custom_form_selection_item_checked);
            if (customFormOption.ischeck) {
                // Unchecking "check all" clears every option. For a radio item, unchecking an
                // option clears all the others first, and then this one is unchecked.
                if ("checkbox".equals(itemType) && customFormOption.index == -1) {
                    for (RelativeLayout ll : layouts) {
                        CustomFormOption customFormOption1 = (CustomFormOption) ll.getTag();
                        ImageView ivCheck1 = (ImageView) ll.findViewById(R.id.custom_form_selection_item_checked);
                        ivCheck1.setVisibility(View.INVISIBLE);
                        customFormOption1.ischeck = false;
                    }
                } else if ("radio".equals(itemType)) {
                    for (RelativeLayout ll : layouts) {
                        CustomFormOption customFormOption1 = (CustomFormOption) ll.getTag();
                        ImageView ivCheck1 = (ImageView) ll.findViewById(R.id.custom_form_selection_item_checked);
                        ivCheck1.setVisibility(View.INVISIBLE);
                        customFormOption1.ischeck = false;
                    }
                }
                ivCheck.setVisibility(View.INVISIBLE);
                customFormOption.ischeck = false;
            } else {
                // Checking "check all" ticks every option. For a radio item every option is
                // cleared first, so after this tap only the tapped one stays checked.
                if ("checkbox".equals(itemType) && customFormOption.index == -1) {
                    for (RelativeLayout ll : layouts) {
                        CustomFormOption customFormOption1 = (CustomFormOption) ll.getTag();
                        ImageView ivCheck1 = (ImageView) ll.findViewById(R.id.custom_form_selection_item_checked);
                        ivCheck1.setVisibility(View.VISIBLE);
                        customFormOption1.ischeck = true;
                    }
                } else if ("radio".equals(itemType)) {
                    for (RelativeLayout ll : layouts) {
                        CustomFormOption customFormOption1 = (CustomFormOption) ll.getTag();
                        ImageView ivCheck1 = (ImageView) ll.findViewById(R.id.custom_form_selection_item_checked);
                        ivCheck1.setVisibility(View.INVISIBLE);
                        customFormOption1.ischeck = false;
                    }
                }
                ivCheck.setVisibility(View.VISIBLE);
                customFormOption.ischeck = true;
            }
        }
    }
}
