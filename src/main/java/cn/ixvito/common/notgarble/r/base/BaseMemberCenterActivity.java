/*
 * Shows the member-center avatar and background from a saved URL or local path and lets the user
 * replace either from the gallery or camera, then crops, uploads and, once the server accepts it,
 * records the file path. The public field flag (1 avatar, 2 background) and tempFile carry the
 * choice through a chain of activity results: picker or camera, crop, then getImage, which uploads
 * and redraws; both go into the instance state so the chain survives recreation. onCreate also
 * fetches red-mark info for the subclass.
 */
package cn.ixvito.common.notgarble.r.base;

import cn.norbelor.service.xhzm.R;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.actvity.MyInfoForCarActivity;
import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;
import cn.ixvito.common.notgarble.r.util.ImageUtil;
import cn.ixvito.common.notgarble.r.util.IphoneDialog;
import cn.ixvito.common.notgarble.r.util.SelectImagePPW;
import cn.ixvito.common.notgarble.r.widget.BImageView;
import cn.ixvito.common.notgarble.unr.bean.Remind;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;
import cn.ixvito.common.notgarble.unr.util.StringUtils;
import cn.ixvito.common.notgarble.unr.util.ViewUtil;

import java.io.File;
import java.io.FileNotFoundException;

import com.google.gson.Gson;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;
import net.tsz.afinal.log.Logger;

import org.json.JSONObject;

public abstract class BaseMemberCenterActivity extends BaseTitleActivity {

    static final String TAG = BaseMemberCenterActivity.class.getSimpleName();

    /**
     * Request codes that onActivityResult uses to tell the camera, crop and gallery results apart.
     */
    private final int CAMERA_CODE = 101;
    private final int ZOOM_CODE = 102;
    private final int ANNEX_CODE = 100;
    /**
     * Pixel size of the cropped avatar; the background crop uses 400 by 200 instead.
     */
    private final int imageW = 100;
    private final int imageH = 100;

    SelectImagePPW selectImagePPW;
    private File tempFile;
    protected IphoneDialog iphoneDialog;


    final void annex() {
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, ANNEX_CODE);
    }

    final void camera() {
        try {
            // The camera writes its picture into this file instead of returning it, so tempFile
            // must be set before launch and kept until the CAMERA_CODE result. Any exception while
            // creating the file or starting the camera ends in a toast.
            tempFile = selectImagePPW.getPhotoFileName();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
            startActivityForResult(intent, CAMERA_CODE);
        } catch (Exception e) {
            showToast(R.string.set_headimage_tips);
            e.printStackTrace();
        }
    }

    private void getImage(Intent data) {
        // Reads the bitmap the crop activity returned under "data" because return-data is set; a
        // missing intent, extras or bitmap leaves both the upload and the view untouched.
        if (data != null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                Bitmap image = extras.getParcelable("data");
                if (image != null) {
                    // The upload starts before the view is updated; the path is stored only later,
                    // when the server reports success.
                    upDataPhoto(image);
                    setImage(image);
                }
            }
        }
    }

    @Override
    protected String getTitleString() {
        return getString(R.string.titlemy_message);
    }

    private void requestRedmarkInfo() {
        // Posts with no parameters; only a response whose code is the string "200" has its result
        // converted to Remind for the subclass, while parse errors and network failures are only
        // logged. Relies on finalHttp, which onCreate creates first.
        String url = ServiceApplication.getInstance().host + getString(R.string.url_showRedMarkInfo);
        Logger.d(TAG, url);
        AjaxParams params = new AjaxParams();
        finalHttp.post(url, params, new AjaxCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String json) {
                Logger.d(TAG, "result=" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if ("200".equals(jsonObject.getString("code"))) {
                        Remind remind = new Gson().fromJson(jsonObject.getString("result"), Remind.class);
                        requestRedmarkInfoSuccess(remind);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                Logger.e(TAG, "strMsg=" + strMsg);
            }
        });
    }

    protected abstract void requestRedmarkInfoSuccess(Remind remind);

    final void saveImage() {
        // Runs only after a successful upload, storing tempFile's path as the avatar for flag 1 or
        // the background for flag 2; any other flag stores nothing.
        switch (flag) {
            case 1:
                ServiceApplication.getInstance().setUserImage(tempFile.getAbsolutePath());
                break;
            case 2:
                ServiceApplication.getInstance().setUserBg(tempFile.getAbsolutePath());
                break;
            default:
                break;
        }
    }

    /**
     * 1 selects the avatar and 2 the background in every switch of this class; set by the picker
     * listener and by initTopView when it draws a stored local image.
     */
    public int flag;

    private void setImage(Bitmap image) {
        // With center model 1 the avatar is rounded and placed on a circular background drawable;
        // other models clear the background. A null bitmap, such as a stored path that does not
        // decode, falls back to the model's default header.
        switch (flag) {
            case 1:
                if (ServiceApplication.getInstance().getCenterModel() == 1) {
                    if (image != null)
                        image = ImageUtil.getRoundedCornerBitmap(image);
                    bg.setBackgroundResource(R.drawable.pgs_anvi_circal800_600);
                } else {
                    bg.setBackgroundResource(0);
                }
                if (image != null) {
                    this.image.setImageBitmap(image);
                } else {
                    if (ServiceApplication.getInstance().getCenterModel() == 1) {
                        this.image.setImageResource(R.drawable.pgs_home_header);
                    } else {
                        this.image.setImageResource(R.drawable.pgs_home_header2B);

                    }
                }
                break;
            case 2:
                bgimage.setImageBitmap(image);
                break;
            default:
                break;
        }

    }

    private void startPhotoZoom(File f) {
        // Crops tempFile in place, with the same Uri as input and EXTRA_OUTPUT, and return-data
        // also sends the bitmap back for getImage. Avatar crops are 1:1 at 100 by 100, backgrounds
        // 2:1 at 400 by 200.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(tempFile), "image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        intent.putExtra("crop", "true");
        switch (flag) {
            case 1:
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                intent.putExtra("outputX", imageW);
                intent.putExtra("outputY", imageH);
                break;
            case 2:
                intent.putExtra("aspectX", 2);
                intent.putExtra("aspectY", 1);
                intent.putExtra("outputX", 400);
                intent.putExtra("outputY", 200);
                break;
            default:
                break;
        }
        intent.putExtra("return-data", true);
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, ZOOM_CODE);
    }

    private void upDataPhoto(Bitmap bitmap) {
        // The upload endpoint follows flag: the avatar resource for 1, the background resource for
        // 2.
        int url = 0;
        switch (flag) {
            case 1:
                url = R.string.updataBigphoto;
                break;
            case 2:
                url = R.string.updatabg;
                break;
            default:
                break;
        }
        AjaxParams params = new AjaxParams();
        // tempFile is handed to processFile with the cropped bitmap before it is attached, and its
        // absolute path serves as the form field name; a FileNotFoundException from attaching it
        // shows a toast.
        processFile(tempFile, bitmap);
        try {
            params.put(tempFile.getAbsolutePath(), tempFile);
            final String r = host.concat(getString(url));
            finalHttp.post(r,
                    params, new AjaxCallBack<String>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String json) {
                    Logger.d(TAG, "json=" + json);
                    try {
                        HttpJsonResult result = GsonUtils.getBean(json, HttpJsonResult.class);
                        // The server's message is shown whether or not the upload succeeded; only
                        // success records the path through saveImage.
                        if (result.isSuccess()) {
                            saveImage();
                        }
                        showToast(result.msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    showToast(R.string.request_error);
                }
            });
        } catch (FileNotFoundException e) {
            showToast(R.string.create_image_error);
            e.printStackTrace();
        }
    }

    protected void initTopView() {
        // The listener stores the flag it receives before launching the gallery or camera, so
        // later results know which picture is being replaced; cancel does nothing.
        selectImagePPW = new SelectImagePPW(this, new SelectImagePPW.SelectImagePPWLintener() {
            @Override
            public void cancelClick(int flag) {

            }

            @Override
            public void annexClick(int flag) {
                BaseMemberCenterActivity.this.flag=flag;
                annex();
            }

            @Override
            public void cameraClick(int flag) {
                BaseMemberCenterActivity.this.flag=flag;
                camera();
            }
        });


        bg = findViewById(R.id.bmc_header_bg);
        image = (BImageView) findViewById(R.id.setting_image);
        bgimage = (BImageView) findViewById(R.id.bmc_bg_image);

        // The avatar prefers the saved URL; without one a saved local file is decoded and drawn
        // through setImage with flag 1, and with neither the model's default header is shown with
        // the header background cleared.
        final String userUrl = ServiceApplication.getInstance().getUserUrl();
        final String userPath = ServiceApplication.getInstance().getUserPath();

        if (StringUtils.isNotEmpty(userUrl)) {
            if (ServiceApplication.getInstance().getCenterModel() == 2) {
                bg.setBackgroundResource(0);
            }
            image.setPhoto(userUrl);
        } else if (StringUtils.isNotEmpty(userPath)) {
            Bitmap b = BitmapFactory.decodeFile(userPath);
            flag = 1;
            setImage(b);
        } else
        {
            bg.setBackgroundResource(0);
            if (ServiceApplication.getInstance().getCenterModel() == 1) {
                image.setImageResource(R.drawable.pgs_home_header);
            } else {
                image.setImageResource(R.drawable.pgs_home_header2B);
            }

        }

        // The background likewise prefers the URL, then the local file with flag 2; with neither,
        // the view stays as inflated. flag keeps the last value set here until the user picks a
        // picture.
        final String userBgUrl = ServiceApplication.getInstance().getUserBgUrl();
        final String userBgPath = ServiceApplication.getInstance().getUserBgPath();
        if (StringUtils.isNotEmpty(userBgUrl)) {
            bgimage.setURL(userBgUrl);
        } else if (StringUtils.isNotEmpty(userBgPath)) {
            flag = 2;
            Bitmap b = BitmapFactory.decodeFile(userBgPath);
            setImage(b);
        }

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImagePPW.show(1);
            }
        });

        bgimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImagePPW.show(2);
            }
        });

        // name is looked up here and written in onResume, so initTopView must have run before the
        // first onResume.
        name = (TextView) findViewById(R.id.ami_name_txt);
        findViewById(R.id.ami_personal_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPersonalInfoActivity();
            }
        });
    }


    protected void startPersonalInfoActivity() {
        startActivity(new Intent(this, MyInfoForCarActivity.class));
    }


    @Override
    protected boolean isReturn() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, crop or gallery result is ignored and the current pictures stay.
        if (resultCode == Activity.RESULT_CANCELED) {
        } else {
            switch (requestCode) {
                case CAMERA_CODE:
                    // The camera result carries no bitmap; the picture is in tempFile, which goes
                    // to redressImageView and then to the crop.
                    redressImageView(tempFile);
                    startPhotoZoom(tempFile);
                    break;
                case ZOOM_CODE:
                    getImage(data);
                    break;
                case ANNEX_CODE:
                    try {
                        // The picked image is decoded from its content Uri with a sampled size,
                        // then passed with a fresh tempFile to ViewUtil.processFile before that
                        // file is cropped. A FileNotFoundException from opening the stream is only
                        // printed.
                        Uri mImageCaptureUri = data.getData();
                        Bitmap bitmap = ImageUtil.decodeSampleSizeBitmap(
                                getContentResolver()
                                        .openInputStream(mImageCaptureUri),
                                1048576);
                        tempFile = selectImagePPW.getPhotoFileName();
                        ViewUtil.processFile(tempFile, bitmap);
                        startPhotoZoom(tempFile);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before requestRedmarkInfo, which posts through it.
        finalHttp = new FinalHttp();

        iphoneDialog = new IphoneDialog(this);
        iphoneDialog.setMessage(getString(R.string.personal_data));

        requestRedmarkInfo();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the file and target chosen before the camera or crop activity took over, since
        // this activity may be recreated meanwhile; a missing flag key keeps the current value.
        tempFile = (File) savedInstanceState.getSerializable("file");
        flag = savedInstanceState.getInt("flag", flag);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on each resume so a name changed on the personal info screen shows on return.
        name.setText(ServiceApplication.getInstance().getUserName());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("file", tempFile);
        outState.putInt("flag", flag);
        super.onSaveInstanceState(outState);
    }

    /**
     * Overridable hooks over ViewUtil; upDataPhoto and the camera branch go through them, while
     * the gallery branch calls ViewUtil.processFile directly.
     */
    protected void processFile(File file, Bitmap bitmap) {
        ViewUtil.processFile(file, bitmap);
    }

    protected void redressImageView(File file) {
        ViewUtil.redressImageView(file);
    }

    private BImageView image;
    private BImageView bgimage;
    private View bg;
    private TextView name;

}
