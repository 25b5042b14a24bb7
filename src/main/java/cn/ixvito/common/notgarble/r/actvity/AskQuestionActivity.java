/*
 * Screen where the user writes a question with a title, an optional body, an optional category and
 * up to five images, then posts it as a multipart upload. The launch extras supply the category
 * names, their parallel UUIDs, the title bar text and the starting category index. The list of
 * UploadFile entries is shared with the grid adapter and holds the picked images plus an "add"
 * placeholder. Images come from the camera (request 101) or a content picker (100), and both pass
 * through a crop screen (102) whose output file becomes a new list entry. Submitting checks login,
 * validates, posts JSON plus files, and on success returns a BBSArticle built from the form and
 * deletes the local image files.
 */
package cn.ixvito.common.notgarble.r.actvity;

import cn.norbelor.service.xhzm.R;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixvito.common.garble.share.ShareData;
import cn.ixvito.common.notgarble.r.adapter.AskQuestionAdapter;
import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;
import cn.ixvito.common.notgarble.r.basewidget.LookImageActivity;
import cn.ixvito.common.notgarble.r.util.FileUtil;
import cn.ixvito.common.notgarble.r.util.IphoneDialog;
import cn.ixvito.common.notgarble.r.util.ToastUtil;
import cn.ixvito.common.notgarble.r.widget.MyCustomGridView;
import cn.ixvito.common.notgarble.unr.bean.BBSArticle;
import cn.ixvito.common.notgarble.unr.bean.LookImage;
import cn.ixvito.common.notgarble.unr.bean.UploadFile;
import cn.ixvito.common.notgarble.unr.util.StringUtils;
import cn.ixvito.common.notgarble.unr.util.ViewUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

/**
 * @category 发表问答类
 */

public class AskQuestionActivity extends BaseHttpTitleActivity {

    /**
     * Intent extra keys. The category names list and the UUID list are parallel by index,
     * ITEMPOSTION is the index that starts selected, and TITLE is the title bar text.
     */
    public static final String BBSCATEGORY = "bbscategory";
    public static final String ITEMPOSTION = "itempostion";
    public static final String BBSCATEGORYUUID = "bbscategoryUUID";
    public static final String TITLE = "title";

    /**
     * Image source chooser popup, which showPPW builds again on each call.
     */
    PopupWindow pw;
    private LinearLayout ll;
    private Button camera;
    private Button annex;
    private Button cancel;
    /**
     * Path of the newest camera output or crop target. It is reassigned at each capture and crop
     * step and kept across instance state.
     */
    private File tempFile;
    private String photo_dir;
    private AskQuestionAdapter adapter;

    private ImageView title_clear;
    private RelativeLayout sort_rl;
    private TextView sortTv;
    private ImageView showSort;
    IphoneDialog iphoneDialog;
    // 标题编辑框
    EditText postings_title;
    // 内容编辑框
    EditText postings_content;
    // 展示图片的gridview布局
    MyCustomGridView postings_grid;
    // 提交
    private ImageView askQuestion;
    /**
     * Shared with the adapter. Images are kept newest first, and a placeholder with isAdd set
     * stays last while fewer than five images are held.
     */
    List<UploadFile> mList = new ArrayList<UploadFile>();

    /**
     * Parallel to bbscategory; the entry at position is the UUID that is sent and returned.
     */
    private ArrayList<String> bbscategoryUUID;
    ArrayList<String> bbscategory;
    private String sort;

    /**
     * Category dropdown, built lazily the first time ShowSort runs and reused afterwards.
     */
    PopupWindow mPopupWindow;
    /**
     * Index of the chosen category into both lists. It starts at the launch index and is changed
     * by taps in the dropdown.
     */
    int position = 0;
    private ScrollView question_scroll;

    private View rightView;

    private int selePostion;

    private String title;


    /**
     * True while the placeholder holds the last slot. It is false once five images fill the list
     * and the placeholder has been removed; LookOrAddPicture and DelePicture branch on it.
     */
    private boolean isSave = true;

    @Override
    protected int getContentView() {
        // Reads the launch extras into fields and returns the layout id. position starts at the
        // launch index, so that category is used unless the user picks another.
        bbscategory = getIntent().getStringArrayListExtra(BBSCATEGORY);
        bbscategoryUUID = getIntent().getStringArrayListExtra(BBSCATEGORYUUID);
        title = getIntent().getStringExtra(TITLE);
        selePostion = getIntent().getIntExtra(ITEMPOSTION, 0);
        position = selePostion;
        return R.layout.activity_question_answer;
    }

    @Override
    protected String getTitleString() {
        return title;
    }

    @Override
    protected void onSuccess(String t, int stateCode) {

    }

    @Override
    protected void request() {

    }

    @Override
    protected boolean isReturn() {
        return true;
    }

    @Override
    protected void reLoad() {

    }

    @Override
    protected void initView(View view) {
        title_clear = (ImageView) findViewById(R.id.title_clear);
        sort_rl = (RelativeLayout) findViewById(R.id.sort_rl);
        sortTv = (TextView) findViewById(R.id.sort);
        showSort = (ImageView) findViewById(R.id.showSort);
        iphoneDialog = new IphoneDialog(this);
        ll = (LinearLayout) findViewById(R.id.quiestion_answer_root_ll);
        postings_title = (EditText) findViewById(R.id.postings_title);
        postings_content = (EditText) findViewById(R.id.postings_content);
        postings_grid = (MyCustomGridView) findViewById(R.id.postings_grid);
        // The submit icon sits in an inflated view placed in the title bar; its clicks go to this
        // activity's onClick.
        rightView = View.inflate(this, R.layout.askquestion, null);
        askQuestion = (ImageView) rightView
                .findViewById(R.id.askQuestion);

        setRightView(rightView);
        askQuestion.setOnClickListener(this);

        // Seeds the grid with the placeholder, which has an empty path and no bitmap; tapping it
        // opens the source chooser through LookOrAddPicture.
        UploadFile file = new UploadFile("", null);
        file.isAdd = true;
        mList.add(0, file);
        adapter = new AskQuestionAdapter(mList, this);
        postings_grid.setAdapter(adapter);

        setLisetener();
        // The category row is hidden when there is nothing to choose (null, or one entry). With
        // one entry its text is still set below.
        if (bbscategory == null || bbscategory.size() <= 1) {
            sort_rl.setVisibility(View.GONE);
        }

        if (bbscategory != null && bbscategory.size() >= 1) {
            // selePostion must be a valid index into the list, otherwise get throws.
            sortTv.setText(bbscategory.get(selePostion));
        }

        postings_title.setOnClickListener(this);
        postings_content.setOnClickListener(this);

        question_scroll = (ScrollView) findViewById(R.id.question_scroll);
        // 滑动时禁止图片列表和另一个输入框获取焦点
        question_scroll.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (postings_title.hasFocus()) {
                    postings_grid.setFocusable(false);
                    postings_content.setFocusable(false);
                } else {
                    postings_grid.setFocusable(false);
                    postings_title.setFocusable(false);
                }
                return false;
            }
        });

    }

    /**
     * Undoes the focus lock set by the scroll listener, takes focus, then asks the input method
     * manager to show the soft keyboard for this field.
     */
    public void getFocusAndshowSoft(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // 获取输入法管理器
        InputMethodManager manager = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // 显示输入法键盘
        manager.showSoftInput(editText, 0);
    }

    /**
     * Runs on a background thread after a successful post. It recycles each entry's bitmap and
     * deletes its file; the placeholder's empty path names no existing file, so nothing is deleted
     * for it.
     */
    final void deleteFile() {
        new Thread() {
            @Override
            public void run() {
                if (mList != null) {
                    for (UploadFile s : mList) {
                        if (s.bitmap != null) {
                            s.bitmap.recycle();
                        }
                        File file = new File(s.path);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
            }
        }.start();

    }

    /***
     * 上传图片
     */
    private void submit() {

        // 用户状态
        if (!ServiceApplication.getInstance().isLogin()) {
            // When not logged in, login opens with request 200, and returning from it calls
            // refinalNew in onActivityResult; the post is not retried automatically.
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, 200);
        } else {
            // 用户已经登就上传
            String title = postings_title.getText().toString();
            String content = postings_content.getText().toString();
            // 校验标题
            if (checkData(title)) {
                // The progress dialog is cancelled again in every outcome branch below, including
                // both exception handlers.
                iphoneDialog.show();
                try {
                    // Default endpoint, replaced by the category endpoint below whenever a
                    // category list was passed in.
                    String url = getString(R.string.question);
                    AjaxParams mParams = new AjaxParams();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("title", title);
                    if (!StringUtils.isEmpty(content)) {
                        jsonObject.put("content", content);
                    }
                    // size() is never negative, so this branch runs for any non-null list.
                    // bbscategoryUUID must then hold an entry at position.
                    if (bbscategory != null && bbscategory.size() >= 0) {
                        jsonObject.put("categoryUUID", bbscategoryUUID.get(position));
                        url = getString(R.string.questions);
                    }

                    // The question travels as a JSON string in the requestParams form field, next
                    // to the file parts.
                    mParams.put("requestParams", jsonObject.toString());
                    // Each image becomes a file part keyed by its own local path. The placeholder
                    // is skipped because its empty path does not name an existing file.
                    if (mList != null) {
                        for (int i = 0; i < mList.size(); i++) {
                            File file = new File(mList.get(i).path);
                            if (file.exists() && StringUtils.isNotEmpty(mList.get(i).path)) {
                                mParams.put(mList.get(i).path, file);
                            }
                        }
                    }

                    // host and finalHttp come from the base class, and the callback runs once the
                    // upload finishes.
                    finalHttp.postFile(host + url, mParams, new AjaxCallBack<String>() {


                        @Override
                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                            super.onFailure(t, errorNo, strMsg);
                            iphoneDialog.cancel();
                            ToastUtil.show(getString(R.string.commit_failure));
                        }

                        @Override
                        public void onLoading(long count, long current) {
                            super.onLoading(count, current);
                        }

                        @Override
                        public void onSuccess(String t) {
                            Log.e("123", t);
                            try {
                                JSONObject jsonObject = new JSONObject(t);
                                int code = jsonObject.getInt("code");
                                if (200 == code) {
                                    showToast(getString(R.string.commit_success));
                                    deleteFile();
                                    // When a category list exists, the later setResult(200,
                                    // intent) replaces this RESULT_OK, so the caller receives the
                                    // built article.
                                    setResult(RESULT_OK);
                                    iphoneDialog.cancel();
                                    if (bbscategory != null && bbscategory.size() >= 0) {
                                        Intent intent = new Intent();
                                        intent.putExtra("BBSArticle", getReturnData());
                                        setResult(200, intent);
                                    }
                                    finish();
                                } else if (600 == code) {
                                    iphoneDialog.cancel();
                                    // The HTTP client field is cleared before the user is sent to
                                    // login; the request 200 result then calls refinalNew.
                                    finalHttp = null;
                                    Intent intent = new Intent(AskQuestionActivity.this, LoginActivity.class);
                                    startActivityForResult(intent, 200);
                                } else {
                                    iphoneDialog.cancel();
                                    ToastUtil.show(getString(R.string.commit_failure));
                                }
                            } catch (Exception e) {
                                iphoneDialog.cancel();
                                ToastUtil.show(getString(R.string.commit_failure));
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public AjaxCallBack<String> progress(boolean progress, int rate) {
                            return super.progress(progress, rate);
                        }
                    });
                } catch (Exception e) {
                    iphoneDialog.cancel();
                    ToastUtil.show(getString(R.string.commit_failure));
                    e.printStackTrace();
                }
            }
        }
    }

    /***
     * 返回发表的帖子数据
     *
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public BBSArticle getReturnData() {
        // Builds the new post locally so the caller can show it without fetching it again. The
        // counts and favour flag start at "0", the author comes from the application singleton,
        // and the date is the current time as "yyyy-MM-dd HH:mm:ss". The urls are the local paths
        // of the picked images, and the category UUID is the one at position.
        BBSArticle bbs = new BBSArticle();
        String title = postings_title.getText().toString();
        String content = postings_content.getText().toString();
        bbs.title = title;
        bbs.content = content;
        ArrayList<String> urls = new ArrayList<String>();
        for (UploadFile s : mList) {
            if (StringUtils.isNotEmpty(s.path)) {
                urls.add(s.path);
            }
        }
        bbs.urls = urls;
        bbs.favorCount = "0";
        bbs.replyCount = "0";
        bbs.isFavor = "0";
        bbs.createByUrl = ServiceApplication.getInstance().getUserUrl();
        bbs.createByName = ServiceApplication.getInstance().getUserName();
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = formatter.format(curDate);
        bbs.createDate = date;
        bbs.categoryUUID = bbscategoryUUID.get(position);
        return bbs;
    }

    /***
     * 校验数据
     *
     * @param title
     * @return
     */
    public boolean checkData(String title) {
        // Returns true only when the title is non-empty and, if two or more categories exist, the
        // category label is also non-empty. An empty title shows a toast and moves focus to the
        // title field. As a side effect it stores the label in sort.
        boolean flag = false;
        if (StringUtils.isEmpty(title)) {
            ToastUtil.show(getString(R.string.isTitle));
            postings_title.requestFocus();
        } else {
            if (bbscategory != null && bbscategory.size() >= 2) {
                sort = sortTv.getText().toString();
                if (StringUtils.isEmpty(sort)) {
                    ToastUtil.show(getString(R.string.isTitle));
                } else {
                    flag = true;
                }
            } else {
                flag = true;
            }
        }
        return flag;
    }

    public void LookOrAddPicture(int position) {
        // position is the tapped grid index. While the placeholder is present (isSave) it is left
        // out of urls, so the viewer indexes match the images.
        List<UploadFile> list = adapter.getList();
        ArrayList<String> urls = new ArrayList<String>();
        if (isSave) {
            for (int i = 0; i < list.size() - 1; i++) {
                urls.add(list.get(i).path);
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                urls.add(list.get(i).path);
            }
        }

        // Example: for [img2, img1, add] with isSave true, urls is [img2, img1]. Tapping index 2
        // hits the placeholder and opens the chooser, while tapping index 1 opens the viewer at
        // img1.
        if (list.get(position).isAdd) {
            showPPW();
        } else {
            LookImage zoomBean = new LookImage();
            zoomBean.images = urls;
            zoomBean.index = position;
            // The tapped image path is also stored through ShareData before the viewer starts.
            new ShareData().setImagePath(urls.get(position));
            Intent intent = new Intent(this, LookImageActivity.class);
            intent.putExtra("lookImage", zoomBean);
            startActivity(intent);
        }
    }

    protected void showPPW() {
        // A full-screen chooser with camera, gallery and cancel buttons, all handled in onClick.
        View view = LayoutInflater.from(this).inflate(
                R.layout.popwindow_camera_need, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        camera = (Button) view.findViewById(R.id.btn_camera);
        annex = (Button) view.findViewById(R.id.btn_annex);
        cancel = (Button) view.findViewById(R.id.btn_cancel);
        // 设置按钮监听
        camera.setOnClickListener(this);
        annex.setOnClickListener(this);
        cancel.setOnClickListener(this);
        pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        // A touch anywhere the popup content does not consume closes it.
        pw.getContentView().setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                pw.dismiss();
                return true;
            }
        });
        View keyView = view.findViewById(R.id.pop_layout);
        // The inner layout must be focusable in touch mode to receive key events, so the back key
        // can close the popup here.
        keyView.setFocusableInTouchMode(true);

        keyView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isBack = false;

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (pw != null) {
                        pw.dismiss();
                    }
                    isBack = true;
                }
                return isBack;
            }
        });

        // Centred over the root layout of the screen.
        pw.showAtLocation(ll, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // One handler serves the popup buttons, the submit icon, both inputs and the category row.
        // Each popup button first closes the chooser.
        switch (v.getId()) {
            case R.id.btn_camera:
                pw.dismiss();
                camera();
                break;
            case R.id.btn_annex:
                pw.dismiss();
                annex();
                break;
            case R.id.btn_cancel:
                pw.dismiss();
                break;
            case R.id.askQuestion:
                submit();
                break;
            case R.id.postings_title:
                getFocusAndshowSoft(postings_title);
                break;
            case R.id.postings_content:
                getFocusAndshowSoft(postings_content);
                break;
            case R.id.sort_rl:
                // The dropdown opens only when there is more than one category, matching the row
                // being hidden otherwise.
                if (bbscategory != null && bbscategory.size() > 1) {
                    ShowSort(bbscategory);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the system picker for any image; the chosen Uri comes back under request 100.
     */
    private void annex() {
        Intent intent = new Intent();
        /* 开启Pictures画面Type设定为image */
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        intent.setType("image/*");
        /* 使用Intent.ACTION_GET_CONTENT这个Action */
        intent.setAction(Intent.ACTION_GET_CONTENT);
        /* 取得相片后返回本画面 */
        startActivityForResult(intent, 100);
    }

    /**
     * The camera writes straight into a new timestamped cache file through EXTRA_OUTPUT. If the
     * intent cannot start, a toast is shown and no request is pending.
     */
    private void camera() {
        try {
            tempFile = getPhotoFileName();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
            startActivityForResult(intent, 101);
        } catch (Exception e) {
            showToast(getString(R.string.widget_camer_is_null));
            e.printStackTrace();
        }

    }

    /**
     * The name is "IMG_" plus the date and time to the second, ending in .png, inside the
     * application's cache directory. Calls made within the same second return the same path.
     */
    @SuppressLint("SimpleDateFormat")
    private File getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        photo_dir = ServiceApplication.getInstance().getCacheDirPath();
        return new File(photo_dir, dateFormat.format(date) + ".png");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled result is ignored for every request code, so no list entry or file step
        // happens.
        if (resultCode != Activity.RESULT_CANCELED) {
            if (requestCode == 101) {// 表示照相机拍照
                // The camera file is passed to ViewUtil.redressImageView before cropping.
                ViewUtil.redressImageView(tempFile);
                startPhotoZoom(Uri.fromFile(tempFile));
            } else if (requestCode == 100) {
                try {
                    // The chosen image is decoded and written into a new temp file through
                    // ViewUtil.processFile, so the crop screen receives a file Uri. Any failure is
                    // only logged and adds no image.
                    Uri orginalUri = data.getData();
                    Bitmap orginmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(orginalUri));
                    tempFile = getPhotoFileName();
                    ViewUtil.processFile(tempFile, orginmap);

                    startPhotoZoom(Uri.fromFile(tempFile));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 200) {

                // Returning from login with request 200 calls refinalNew; the question is not
                // posted again here.
                refinalNew();
            } else {
                // Every other code, including the crop result 102, adds an image through
                // saveImage1.
                saveImage1(data);
            }
        }
    }

    private void startPhotoZoom(Uri uri) {
        // Starts the crop action on the given image; shearImage sets the crop options.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        shearImage(intent);
    }

    private void shearImage(Intent intent) {

        // The crop writes to a fresh temp path, so tempFile now names the crop output that
        // saveImage1 reads.
        tempFile = getPhotoFileName();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 4);
        intent.putExtra("aspectY", 3);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 400);
        intent.putExtra("outputY", 300);
        // The result comes back as the output file rather than as bitmap data in the returned
        // intent.
        intent.putExtra("return-data", false);
        intent.putExtra("scale", true);// 去黑边
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection

        startActivityForResult(intent, 102);
    }

    private void saveImage1(Intent picdata) {
        // Needs a non-null result intent; without one nothing is added.
        if (picdata != null) {
            Bundle extras = picdata.getExtras();

            try {
                // A copy of the cropped image is saved to another timestamped path, while the list
                // entry keeps the crop file path and a bitmap decoded from it.
                FileUtil.saveMyBitmap(getPhotoFileName(), BitmapFactory.decodeFile(tempFile.getAbsolutePath()));
            } catch (IOException e) {
                e.printStackTrace();
            }
            UploadFile file = new UploadFile(tempFile.getAbsolutePath(), BitmapFactory.decodeFile(tempFile.getAbsolutePath()));
            // Inserted at index 0, so the newest image shows first and the placeholder stays last.
            mList.add(0, file);
            // Example: the fifth image makes the size 6, so the last entry (the placeholder) is
            // removed and isSave turns false, capping the grid at five images.
            if (mList.size() == 6) {
                mList.remove(mList.size() - 1);
                isSave = false;
            }
            adapter.replaceList(mList);
        }
    }

    /**
     * 删除图片
     */
    public void DelePicture(int postion) {

        // With the placeholder present, any index but the last (the placeholder) is removed. When
        // the list is full, the image is removed, a new placeholder is appended and isSave turns
        // true. Example: deleting index 0 from five images leaves four images plus the
        // placeholder.
        List<UploadFile> list = adapter.getList();

        if (isSave) {
            if (list != null && postion != list.size() - 1) {
                list.remove(postion);
            }
        } else {
            if (list != null) {
                list.remove(postion);
                UploadFile addFile = new UploadFile("", null);
                addFile.isAdd = true;
                list.add(addFile);
                isSave = true;
            }
        }
        adapter.notifyDataSetChanged();
    }


    /***
     * 排序弹框
     */
    private void ShowSort(ArrayList<String> mItems) {
        // The dropdown is built once and then toggled. Showing it sets the arrow icon to down, and
        // the dismiss listener sets it back to up.
        if (mPopupWindow == null) {// 一级分类不变，所以就new 一次 避免多次new
            initPopWindow(mItems, sort_rl, sortTv, showSort);
        }
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            // Shown below the arrow icon, shifted left and down by dimension resources so it lines
            // up with the row.
            mPopupWindow.showAsDropDown(showSort, -getResources().getDimensionPixelSize(R.dimen.px_238), getResources().getDimensionPixelSize(R.dimen.px_40));
            if (mPopupWindow.isShowing()) {
                showSort.setImageResource(R.drawable.down_sort);
            }
        }
    }

    /***
     * 初始化分类菜单pw
     *
     * @param mList
     * @param show
     */
    private void initPopWindow(final List<String> mList, View showAsDropDownView, final TextView tv, final ImageView show) {
        // Adds one row per category name, with the divider hidden on the last row. Each text view
        // carries the name as its tag and its index as its id.
        LinearLayout mLayoutContent = (LinearLayout) View.inflate(this,
                R.layout.popwindow_main, null);
        for (int i = 0; i < mList.size(); i++) {
            String text = mList.get(i);
            View parentView = View.inflate(this, R.layout.item_message, null);
            View line = parentView.findViewById(R.id.line);
            if (i == mList.size() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            TextView textView = (TextView) parentView
                    .findViewById(R.id.title);
            textView.setText(text);
            textView.setTag(text);
            // The id doubles as the category index read back in the click handler.
            textView.setId(i);
            mLayoutContent.addView(parentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // 分类点击事件
            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    String key = (String) view.getTag();
                    tv.setText(key);

                    // Updating position here makes submit and getReturnData use the UUID that
                    // matches the label the user picked.
                    position = view.getId();

                    mPopupWindow.dismiss();
                }
            });
        }
        // Wrapped in a scroll view so long category lists stay usable; the width comes from a
        // dimension resource and the height wraps the content.
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(mLayoutContent);
        mPopupWindow = new PopupWindow(scrollView,
                getResources().getDimensionPixelSize(R.dimen.px_276),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.popupwindow_bg_top));
        // Together with the background drawable, these settings let a tap outside or the back key
        // close the dropdown.
        mPopupWindow.setOutsideTouchable(true);

        mPopupWindow.setFocusable(true);

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                show.setImageResource(R.drawable.up_sort);
            }
        });
    }

    private void setLisetener() {
        sort_rl.setOnClickListener(this);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Kept so that, if the activity is recreated while the camera or crop screen is open,
        // onActivityResult can still find the output file through tempFile.
        outState.putSerializable("file", tempFile);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        super.onRestoreInstanceState(savedInstanceState);
        tempFile = (File) savedInstanceState.getSerializable("file");
    }
}
