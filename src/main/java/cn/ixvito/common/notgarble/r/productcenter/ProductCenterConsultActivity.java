/*
 * Screen for sending a consultation about one product. getContentView reads the product's uuid and
 * name from the intent. initView binds the form fields, draws a verification image from the Code
 * singleton and wires the buttons. Tapping the image redraws it, and the submit button runs
 * submit. submit checks the fields in a fixed order, showing one toast for the first failure. If
 * all pass, it posts the form as JSON through FinalHttp, then closes the screen on success or
 * shows a toast on failure.
 */
package cn.ixvito.common.notgarble.r.productcenter;

import cn.norbelor.service.xhzm.R;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;

import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;
import cn.ixvito.common.notgarble.r.util.PhoneInfoUtils;
import cn.ixvito.common.notgarble.r.util.ValidateUtils;
import cn.ixvito.common.notgarble.r.widget.modebutton.CommonButton;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;
import net.tsz.afinal.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Description 产品中心咨询提交界面
 */
public class ProductCenterConsultActivity extends BaseHttpTitleActivity {
	private static final String TAG = ProductCenterConsultActivity.class.getSimpleName();
	private EditText et_productcenter_getcontent;
	private EditText et_productcenter_getname;
	private EditText et_productcenter_getphoneno;
	private EditText et_productcenter_getemail;
	private EditText et_productcenter_getaddr;
	private EditText et_productcenter_getverifycode;
	private ImageView iv_productcenter_verifycode;
	private CommonButton submitButton;
	//传递过来的值
	private String productuuid;
	private String productname;
	@Override
	protected int getContentView() {
		// The intent is read here because this runs before initView, so the values are ready
		// before any submit.
		Intent intent = getIntent();
		productuuid = intent.getStringExtra("Productuuid");
		productname = intent.getStringExtra("ProductName");
		return R.layout.activity_productcenter_consultation;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected String getTitleString() {
		return getString(R.string.productcenter_consultation2);
	}
	//验证码布局
    final void genVerifyCode() {
        Bitmap buf_Bmp = Code.getInstance().getBitmap();
        iv_productcenter_verifycode.setImageBitmap(buf_Bmp);
    }
	@Override
	protected void initView(View rootView) {
		et_productcenter_getcontent=(EditText)rootView.findViewById(R.id.et_productcenter_getcontent);
		et_productcenter_getname=(EditText)rootView.findViewById(R.id.et_productcenter_getname);
		et_productcenter_getphoneno=(EditText)rootView.findViewById(R.id.et_productcenter_getphoneno);
		et_productcenter_getemail=(EditText)rootView.findViewById(R.id.et_productcenter_getemail);
		et_productcenter_getaddr=(EditText)rootView.findViewById(R.id.et_productcenter_getaddr);
		et_productcenter_getverifycode=(EditText)rootView.findViewById(R.id.et_productcenter_getverifycode);
		iv_productcenter_verifycode=(ImageView)rootView.findViewById(R.id.iv_productcenter_verifycode);
		submitButton=(CommonButton)rootView.findViewById(R.id.bt_submitconsultation);
		// The first code image is drawn only after its image view has been bound.
		genVerifyCode();
		setListener();
	}

	private void setListener(){
		submitButton.setOnClickListener(new OnClickListener() {  
             
            @Override  
            public void onClick(View v) {  
                submit();  
            }  
        });  
          
        iv_productcenter_verifycode.setOnClickListener(new OnClickListener() {  
              
            @Override  
            public void onClick(View v) {  
                genVerifyCode();  
            }  
        });  
	}
	@Override
	protected boolean isReturn() {
		return false;
	}

	@Override
	protected void request() {

	}

	@Override
	protected void onSuccess(String content, int id) {
		
	}

	@Override
	protected void reLoad() {

	}
	// 咨询记录提交，完成功能
	  FinalHttp net;
	protected void submit() {
		        // Both this code and the typed code are trimmed before comparison, so surrounding
		        // spaces never cause a mismatch.
		        final String strEditText=Code.getInstance().getCode().trim();//获得生成的验证码
		        Logger.d(TAG, "randomcode generated");
		        
		        String getconsultcontent=et_productcenter_getcontent.getText().toString();
				String getcontactname=et_productcenter_getname.getText().toString();
				String getcontactphoneno=et_productcenter_getphoneno.getText().toString();
				String getconsultemail=et_productcenter_getemail.getText().toString();
				String getcontactaddr=et_productcenter_getaddr.getText().toString();
				String inputVerifyCode=et_productcenter_getverifycode.getText().toString().trim();//获得用户输入的验证码
				
				// Content, name and phone are required. If any is empty, only the warning at the
				// final else is shown.
				if(!(TextUtils.isEmpty(getconsultcontent)||TextUtils.isEmpty(getcontactname)||TextUtils.isEmpty(getcontactphoneno))){
					// After the required fields, the checks run in this order: empty code, wrong
					// code, phone length, phone format, then email. Only the first failure
					// produces a toast.
					if(TextUtils.isEmpty(inputVerifyCode)) {
						showToast(R.string.bookpic_inputverifycode);
					}else if(!inputVerifyCode.equals(strEditText)) {  
						showToast(R.string.bookpic_verifycodeerror);
	            }else if(!(getcontactphoneno.length()==11)){
	            	showToast(R.string.bookpic_contactphonenoerror);
	            }
	            else if(!(PhoneInfoUtils.isTel(getcontactphoneno))){  
	                                    showToast(R.string.bookpic_contactphonenoerror);  
	            }else if(!TextUtils.isEmpty(getconsultemail) && !ValidateUtils.isEmail(getconsultemail))
	            {
				showToast(R.string.consultemailerror);
	            }else{
				   net = new FinalHttp();
					// The full address is the base host plus a path from a string resource.
					String url = host + getString(R.string.bookpic_consultlist_submitconsult);
					Logger.i("http", url);
					JSONObject object = new JSONObject();
					try {
						object.put("productUUID", productuuid);
						object.put("name", productname);
						object.put("content", getconsultcontent);
						object.put("fullName", getcontactname);
						object.put("phone", getcontactphoneno);
						// Empty email and address are left out of the JSON rather than sent as
						// empty strings.
						if(!TextUtils.isEmpty(getconsultemail))
						object.put("email", getconsultemail);
						if(!TextUtils.isEmpty(getcontactaddr))
							object.put("address",getcontactaddr);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					AjaxParams params = new AjaxParams();
					// The server receives the whole JSON as one form field named requestParams.
					params.put("requestParams", object.toString());
					net.post(url,params, new AjaxCallBack< String>() {
						@Override
						public void onStart() {
						}
						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {// 加载失败
							// Network or server failure only shows a toast, so the form stays
							// filled and can be submitted again.
							showToast(R.string.service_failed);
						}

						@Override
						public void onSuccess(String content) {// 加载成功
							// The reply body is not inspected, so any successful response closes
							// the screen as submitted.
							finish();
							showToast(R.string.bookpic_consultsubmitsuccess);
						}
					});
	            }
			}else{
				showToast(R.string.bookpic_consultsubmitwarning);
			}
		

	}

}
