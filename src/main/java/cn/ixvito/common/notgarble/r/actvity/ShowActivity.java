/*
 * Screen for posting a question with text, up to five photos and the device location. Camera shots
 * (request 101) are compressed by ProcessImageTask, and cropped gallery picks (request 100) go
 * through saveImage. Both put the photo at the head of mList, which the grid adapter shows with a
 * trailing add tile while isSave is true. locate starts the Baidu client, and MyLocationListener
 * fills latitude, longitude and detailLocation. The send button needs at least one picture. It
 * then either opens login (request 200) or posts a JSON description plus the photo files. mList is
 * parked in the application object across recreation, and its bitmaps and files are removed when
 * the screen finishes.
 */
package cn.ixvito.common.notgarble.r.actvity;

import cn.norbelor.service.xhzm.R;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ixvito.common.garble.share.ShareData;
import cn.ixvito.common.notgarble.r.adapter.AskQuestionAdapter;
import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseTitleActivity;
import cn.ixvito.common.notgarble.r.basewidget.LookImageActivity;
import cn.ixvito.common.notgarble.r.util.IphoneDialog;
import cn.ixvito.common.notgarble.r.util.ToastUtil;
import cn.ixvito.common.notgarble.r.widget.MyCustomGridView;
import cn.ixvito.common.notgarble.unr.bean.LookImage;
import cn.ixvito.common.notgarble.unr.bean.UploadFile;
import cn.ixvito.common.notgarble.unr.util.MyLog;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;
import net.tsz.afinal.log.Logger;

import org.json.JSONObject;

public class ShowActivity extends BaseTitleActivity {
    /**
     * Also used as the log tag by ProcessImageTask.
     */
    public static final String TAG = ShowActivity.class
            .getSimpleName();
    /**
     * 表示Activity的参数.
     */
    public static final String PATH = "path";
    private MyCustomGridView postings_grid;     //选择图片时缩略图
    private String photo_dir;  //保存目录
    /**
     * Target file of the current camera shot or crop. It is kept in the instance state so that a
     * result arriving after recreation still finds the file.
     */
    File tempFile;
    /**
     * Shared with ProcessImageTask, MyLocationListener's sibling code and the adapter. Photos come
     * newest first, and while isSave is true the last entry is the add tile.
     */
    List<UploadFile> mList = new ArrayList<UploadFile>();   //用来保存
    TextView address;
    AskQuestionAdapter adapter;
    private LocationClient locationClient;// 声明定位客户端
    private LocationClient mLocClient;
    /**
     * Created at field initialisation with this activity, so location results write into this
     * instance's fields.
     */
    private BDLocationListener bdLocationListener = new MyLocationListener(this);
    /**
     * Sent as the address while no located address (detailLocation) is there.
     */
    private String addressStr = ServiceApplication.getInstance().getString(R.string.no_location_txt);// 详细地址
    /**
     * 纬度.
     */
    double latitude;
    /**
     * 经度.
     */
    double longitude;

    LatLng latLng;
    String detailLocation;
    /**
     * 拍照，相册，取消的menu.
     */
    PopupWindow pw;
    /**
     * 相机按钮.
     */
    private Button camera;
    /**
     * 相册按钮.
     */
    private Button annex;

    /**
     * 关闭按钮.
     */
    private Button cancel;

    /**
     * One dialog is reused both for "compressing" and for "publishing"; its message is reset
     * before each show.
     */
    IphoneDialog iphoneDialog;
    /**
     * 问题的详情.
     */
    private EditText content;
    /**
     * 相机相册按钮的点击事件.
     */
    @Override
    public void onClick(View v) {
        // The first three ids come from the popup menu. The send button's id is set to 1 in
        // initView.
        switch (v.getId()) {
            case R.id.camera:
                pw.dismiss();
                camera();
                break;
            case R.id.annex:
                pw.dismiss();
                annex();
                break;
            case R.id.cancel:
                pw.dismiss();
                break;
            // At least one picture must be picked before submit runs.
            case 1: //发布按钮的点击事件
                if(adapter.getPicCount()==0){   //用来提示用户 请选择图片
                    showToast(getString(R.string.must_annex));
                    return;
                }
                submit();
            default:
                break;
        }
    }

    protected String getTitleString() {
        return getString(R.string.issue_activity_title);
    }

    private String pathIV;

    /**
     * 禁用返回按钮.
     */
    @Override
    protected boolean isReturn() {
        // Returning false keeps the base class from offering a back action on the title.
        return false;
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restored so that a camera or crop result after recreation still knows which file to
        // read.
        tempFile = (File) savedInstanceState.getSerializable("tempFile");
        // Takes back the list parked in onSaveInstanceState, so thumbnails picked before
        // recreation are kept, and shows it in the grid; after a process restart nothing is parked.
        List<UploadFile> parked = ServiceApplication.getInstance().getUploadFiles();
        if (parked != null) {
            mList = parked;
            // isSave is recomputed from the last entry. The list is never empty here, since every
            // removal path either keeps the add tile or re-adds one.
            isSave = mList.get(mList.size() - 1).isAdd;
            // The adapter already exists because onCreate, which runs initView, is called before
            // onRestoreInstanceState.
            adapter.replaceList(mList);
        }

    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("tempFile", tempFile);
        // The list, bitmaps included, is kept in the application object instead of the Bundle.
        // onRestoreInstanceState takes it back from there.
        ServiceApplication.getInstance().setUploadFiles(mList);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show);
        iphoneDialog = new IphoneDialog(this);
        Intent intent = getIntent();
        pathIV = intent.getStringExtra(PATH);
        // initView must run before locate, because MyLocationListener writes into the address view
        // that initView looks up.
        initView();
        locate();
    }

    private void initView() {

        ImageView forward = new ImageView(this);

        // Id 1 routes this button's clicks to the send case in onClick.
        forward.setId(1);

        forward.setImageResource(R.drawable.title_button_send);

        forward.setOnClickListener(this);

        setRightView(forward);
        // The add tile has an empty path and no bitmap. submit skips it because its path fails the
        // non-empty check.
        UploadFile uploadFile = new UploadFile("", null);
        uploadFile.isAdd = true;

        // With a PATH picture the list starts as [picture, add tile]; otherwise it starts as [add
        // tile].
        if (StringUtils.isNotEmpty(pathIV)) {
            UploadFile uploadFile2 = new UploadFile(pathIV, BitmapFactory.decodeFile(pathIV));
            mList.add(0, uploadFile2);
            mList.add(1, uploadFile);
        } else {
            mList.add(0, uploadFile);
        }
        postings_grid = (MyCustomGridView) findViewById(R.id.postings_photo_grid); //连接队列显示在GridVIew里面
        adapter = new AskQuestionAdapter(mList, this);
        postings_grid.setAdapter(adapter); //设置显示效果
        address = (TextView) findViewById(R.id.address);
        View backTo = findViewById(R.id.back); //返回按钮
        content = (EditText) findViewById(R.id.content);
        clearMethod((ImageView) backTo, content);
    }

    /**
     * 定位
     */
    private void locate() {
        locationClient = new LocationClient(getApplicationContext());

        LocationClientOption option = new LocationClientOption();

        // Asking for the address is what gives MyLocationListener an address string to show.
        option.setIsNeedAddress(true);

        locationClient.setLocOption(option);

        locationClient.registerLocationListener(bdLocationListener);

        locationClient.start();

        // After start, this asks for a fix. The result arrives asynchronously in
        // MyLocationListener.
        locationClient.requestLocation();

    }

    /**
     * Kept in a field so that the dialog's cancel listener can reach the running task.
     */
    ProcessImageTask mProcessImageTask;

    private void processImage(File tempFile) {
        if (iphoneDialog == null) {
            iphoneDialog = new IphoneDialog(this);
        }
        iphoneDialog.setMessage(getString(R.string.image_compressing));
        // Making the dialog cancelable lets the user abort compression. The listener below cancels
        // the task only while it is RUNNING.
        iphoneDialog.setCancelable(true);
        iphoneDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                Logger.d(TAG, "onCancel():status=" + mProcessImageTask.getStatus());
                if (mProcessImageTask != null)
                    if (mProcessImageTask.getStatus().equals(ProcessImageTask.Status.RUNNING))
                        mProcessImageTask.cancel(true);
            }
        });
        iphoneDialog.show();
        mProcessImageTask = new ProcessImageTask(this);
        mProcessImageTask.execute();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters before stopping, so no location result reaches a destroyed activity.
        locationClient.unRegisterLocationListener(bdLocationListener);
        locationClient.stop();
        if (iphoneDialog != null) {
            iphoneDialog.dismiss();
        }
        // Recycles the bitmaps and removes the cached photo files once the screen is gone for
        // good; a screen recreated by the system takes them back in onRestoreInstanceState.
        if (isFinishing()) {
            deleteFile();
        }
    }

    /**
     * Runs on a new thread. It recycles each bitmap, deletes each existing file at an entry's path
     * (including a picture passed in through PATH), and then clears the parked list. A successful
     * post calls it and then finish, so onDestroy runs it a second time.
     */
    final void deleteFile() {

        new Thread() {

            public void run() {
                if (null != mList) {
                    for (UploadFile file : mList) {
                        if (null != file.bitmap)
                            file.bitmap.recycle();
                        File fileall = new File(file.path);
                        if (fileall.exists()) {
                            fileall.delete();
                        }
                    }
                    ServiceApplication.getInstance().setUploadFiles(null);
                }
            }

            ;
        }.start();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 0 is a cancelled result and is ignored. 101 is a camera shot, 100 is a gallery crop, and
        // 200 is login, which only acts on -1.
        if (resultCode != 0) {
            if (requestCode == 101) {
                processImage(tempFile);
            }
            if (requestCode == 100) {
                saveImage();
            }
            if (requestCode == 200) {
                if (resultCode == -1) {
                    refinalNew();
                }

            }

        }
    }

    private void shearImage(Intent intent) {
        // The crop writes a 700x700 square JPEG into a fresh cache file. With return-data false,
        // saveImage reads the result from tempFile instead of from the intent.
        tempFile = getPhotoFileName();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 700);
        intent.putExtra("outputY", 700);
        intent.putExtra("return-data", false);
        intent.putExtra("scale", true);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());// 输出图片格式
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, 100);
    }

    /**
     * 把图片保存起来 并显示
     */
    private void saveImage() {
        // Unlike camera shots, cropped picks are decoded on the main thread without compression.
        // The same six-entry cap follows.
        UploadFile uploadFile = new UploadFile(tempFile.getAbsolutePath(), BitmapFactory.decodeFile(tempFile.getAbsolutePath()));
        mList.add(0, uploadFile);
        if (mList.size() == 6) {
            mList.remove(mList.size() - 1);
            isSave = false;
        }
        adapter.replaceList(mList);
    }

    /**
     * True while the list ends with the add tile; false once five photos fill the list.
     */
    boolean isSave = true;

    protected void showPPW() {
        /*
         * 初始化弹出框.
		 */
        if (pw == null || !pw.isShowing()) {
            /*
			 * 初始化弹出窗口布局.
			 */
            View popupWindow = LayoutInflater.from(this).inflate(
                    R.layout.home_bottom_photo, null);

            popupWindow.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

            camera = (Button) popupWindow.findViewById(R.id.camera);

            annex = (Button) popupWindow.findViewById(R.id.annex);

            cancel = (Button) popupWindow.findViewById(R.id.cancel);

            camera.setOnClickListener(this);

            annex.setOnClickListener(this);

            cancel.setOnClickListener(this);

            pw = new PopupWindow(popupWindow, ViewGroup.LayoutParams.FILL_PARENT,

                    ViewGroup.LayoutParams.FILL_PARENT);

            pw.setFocusable(true);

            pw.setOutsideTouchable(true);

            // A touch anywhere on the content dismisses the popup. Button clicks still reach
            // onClick, which dismisses it too.
            pw.getContentView().setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    pw.dismiss();

                    return true;

                }

            });

            final View popWindow = popupWindow.findViewById(R.id.main_ly);

            // The view has to be focusable in touch mode for the key listener to receive the back
            // key.
            popWindow.setFocusableInTouchMode(true);

            popWindow.setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    boolean isBack = false;

                    // 捕获返回键按下的事件.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (pw != null) {
                            pw.dismiss();
                        }
                        isBack = true;

                    }

                    return isBack;

                }

            });

            pw.showAtLocation(postings_grid, Gravity.CENTER, 0, 0);

        }

    }

    /**
     * 生成拍照和相册裁剪用的图片文件.
     *
     * @return 缓存目录下的图片文件
     */
    @SuppressLint("SimpleDateFormat")
    private File getPhotoFileName() {
        // Names are unique only to the second, so two shots within the same second get the same
        // file name.
        Date dateTaken = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmss");
        // Photos go into a "photo" folder under the application's cache directory, which is
        // created on first use.
        photo_dir = ServiceApplication.getInstance().getCacheDirPath() + File.separator
                + "photo";
        File dir = new File(photo_dir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(photo_dir, dateFormat.format(dateTaken) + ".jpg");

    }

    private void camera() {
        try {
            // Any failure while preparing the file or starting the camera shows the no_sdcard
            // toast instead.
            tempFile = getPhotoFileName();
            Intent intentFromCapture = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);// "android.media.action.IMAGE_CAPTURE"
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
            startActivityForResult(intentFromCapture, 101);
        } catch (Exception e) {
            showToast(getString(R.string.no_sdcard));
            e.printStackTrace();
        }

    }

    /**
     * 相册的选择
     */
    private void annex() {
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK);
        intentFromGallery.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // The gallery pick is sent through the crop extras in shearImage and comes back as request
        // 100.
        shearImage(intentFromGallery);
    }

    private void submit() {
        // When the user is not logged in, nothing is posted. The result of the login screen comes
        // back as request 200.
        if (!ServiceApplication.getInstance().isLogin()) {
            Intent intentLogin = new Intent(this, LoginActivity.class);
            startActivityForResult(intentLogin, 200);
        } else {
            // 显示发布中对话框
            iphoneDialog.setMessage(getString(R.string.publishing));
            iphoneDialog.show();
            try {
                String content_s = content.getText().toString();
                String post_note = getString(R.string.submit_ask);
                AjaxParams params = new AjaxParams();
                JSONObject requestJson = new JSONObject();
                requestJson.put("content", content_s);
                requestJson.put("address", StringUtils.isNotEmpty(detailLocation) ? detailLocation : addressStr);
                // Before the first fix both values are the default 0.0, so "0.0,0.0" is sent.
                requestJson.put("coordinate", latitude + "," + longitude);
                requestJson.put("picCount", adapter.getPicCount());
                params.put("requestParams", requestJson.toString());
                if (mList != null) {
                    // Each existing file becomes a part keyed by its own path. The add tile's
                    // empty path never becomes a part.
                    for (int i = 0; i < mList.size(); i++) {
                        File file = new File(mList.get(i).path);
                        if (file.exists() && StringUtils.isNotEmpty(mList.get(i).path)) {
                            params.put(mList.get(i).path, file);
                        }
                    }
                }


                finalHttp.postFile(
                        host + post_note,
                        params, new AjaxCallBack<String>() {
                            @Override
                            public void onFailure(Throwable t, int errorNo,
                                                  String strMsg) {
                                super.onFailure(t, errorNo, strMsg);
                                iphoneDialog.cancel();
                                MyLog.writeToFile(strMsg + ":errorNo:" + t.getMessage());
                                ToastUtil.show(getString(R.string.volley_errorListener));
                            }

                            @Override
                            public void onSuccess(String strResult) {
                                try {
                                    JSONObject jsonObject = new JSONObject(strResult);
                                    // Code 200 sets result 888, deletes the photos and finishes.
                                    // Code 600 goes to loginActivity. Any other code only shows
                                    // the message.
                                    int result_code = jsonObject.getInt("code");
                                    String msg = jsonObject.getString("msg");
                                    showToast(msg);
                                    iphoneDialog.cancel();
                                    if (200 == result_code) {
                                        setResult(888);
                                        deleteFile();
                                        finish();
                                    } else if (600 == result_code)
                                    {
                                        loginActivity();
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 删除图片的方法
     *
     * @param i 图片位置
     */
    public void DelePicture(int i) {
        // While isSave is true, the last index is the add tile and is never removed. When the list
        // is full, removing a photo appends a new tile. For example, deleting index 2 from five
        // photos leaves four photos plus the tile, with isSave true.
        List<UploadFile> list = adapter.getList();
        if (isSave) {
            if (null != list) {
                if (i != list.size() - 1)
                    list.remove(i);
            }
        } else {
            if (null != list) {
                list.remove(i);
                UploadFile uploadFile = new UploadFile("", null);
                uploadFile.isAdd = true;
                list.add(uploadFile);
                isSave = true;
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * 查看和添加图片的方法
     *
     * @param i 图片位置
     */
    public void LookOrAddPicture(int i) {
        Log.e("Lookweizhi", "" + i);
        List<UploadFile> list = adapter.getList();
        ArrayList<String> images = new ArrayList<String>();
        // The add tile is left out of images, so photo indexes in images match those in the list.
        if (isSave) {
            for (int j = 0; j < list.size() - 1; j++) {
                images.add(list.get(j).path);
            }
        } else {
            for (int j = 0; j < list.size(); j++) {
                images.add(list.get(j).path);
            }
        }
        // A tap on the add tile opens the camera; a tap on a photo opens the viewer at that index.
        if (list.get(i).isAdd) {
            camera();
        } else {
            LookImage lookImage = new LookImage();
            lookImage.images = images;
            lookImage.index = i;
            ShareData shareDate = new ShareData();
            shareDate.setImagePath(images.get(i));
            Intent intent = new Intent(ShowActivity.this, LookImageActivity.class);
            intent.putExtra("lookImage", lookImage);
            startActivity(intent);
        }
    }
}
