/*
 * Shows one expert question and its reply, read-only, from a record passed in the starting intent
 * rather than fetched. initView finds the views, puts a share button in the title bar and calls
 * setData to fill the views from that record. Tapping a picture opens the full-screen image
 * viewer, and tapping share opens a share dialog. The request, onSuccess and reLoad hooks are
 * empty, so no network work happens here.
 */
package cn.ixvito.common.notgarble.r.actvity;

import cn.norbelor.service.xhzm.R;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvito.common.garble.share.ShareData;
import cn.ixvito.common.notgarble.r.adapter.AskExpertsDetailAdapter;
import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;
import cn.ixvito.common.notgarble.r.basewidget.LookImageActivity;
import cn.ixvito.common.notgarble.r.util.MyShareDialog;
import cn.ixvito.common.notgarble.r.widget.BImageView;
import cn.ixvito.common.notgarble.r.widget.MyCustomGridView;
import cn.ixvito.common.notgarble.unr.bean.AskExpertInfo;
import cn.ixvito.common.notgarble.unr.bean.LookImage;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

/**
 * 我的咨询问题界面
 */
public class AskExpertsDetailActivity extends BaseHttpTitleActivity {
	
	private BImageView useImage;
	
	private TextView title;
	private TextView contant;
	private TextView creatName;
	private MyCustomGridView carPicture;
	private TextView creatDay;
	private TextView replyContent;
	private View righrView;
	private ImageView share;
	
	AskExpertInfo info;
	
	private AskExpertsDetailAdapter adapter;

	@Override
	protected int getContentView() {
		// The record comes from the "AskExpertInfo" extra and must be set before setData runs,
		// since setData and both click handlers read it.
		info = (AskExpertInfo) getIntent().getExtras().getSerializable("AskExpertInfo");
		
		return R.layout.ask_experts_detail_layout;
	}
	
	@Override
	protected void initView(View view) {
		
		useImage = (BImageView)findViewById(R.id.geren_ArticleTitleActivity_userImagev);
		title = (TextView)findViewById(R.id.geren_ArticleTitleActivity_title);
		contant = (TextView)findViewById(R.id.geren_ArticleTitleActivity_contant);
		creatName = (TextView)findViewById(R.id.geren_ArticleTitleActivity_userName);
		carPicture = (MyCustomGridView)findViewById(R.id.geren_ArticleTitleActivity_gridview);
		creatDay = (TextView)findViewById(R.id.geren_ArticleTitleActivity_creatDay);
		replyContent = (TextView)findViewById(R.id.geren_ArticleTitleActivity_content);
		
		// The share icon comes from its own layout and goes into the title bar's right slot; its
		// clicks reach this activity's onClick.
		righrView = View.inflate(this, R.layout.share_frame_layout, null);
		share = (ImageView)righrView.findViewById(R.id.share_file);
		setRightView(righrView);

		
		// Called only after every view above has been found, because it writes into them.
		setData();
		
		share.setOnClickListener(this);
		carPicture.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				LookImage images=new LookImage();
				// The viewer gets the whole URL list plus the tapped position as its start index,
				// so tapping the third thumbnail opens at index 2.
				images.images=info.urls;
				images.index=position;
				
				ShareData sd = new ShareData();
				sd.setImagePath(info.urls.get(position));
				
				Intent intent =new Intent(AskExpertsDetailActivity.this, LookImageActivity.class);
				intent.putExtra("lookImage", images);
				startActivity(intent);
			}
		});
	}
	
	private void setData(){
		if(info != null){
			
			// An empty or missing avatar URL passes null to setPhoto, leaving the fallback image
			// to BImageView.
			if(StringUtils.isNotEmpty(info.createByUrl)){
				useImage.setPhoto(info.createByUrl);
			}else{
				useImage.setPhoto(null);
			}
			
			title.setText(info.title);
			contant.setText(info.content);
			// A blank author name shows the generic users string instead.
			if(StringUtils.isEmpty(info.createByName)){
				creatName.setText(getString(R.string.users));
			}else{
				creatName.setText(info.createByName);
			}
			// Each dash in the date string is replaced by a dot before display.
			creatDay.setText(info.createDate.replace("-", "."));
			replyContent.setText(info.replyContent);
			
			// With no URL list the grid is hidden rather than left empty.
			if(info.urls != null){
				adapter = new AskExpertsDetailAdapter(info.urls, AskExpertsDetailActivity.this);
				carPicture.setAdapter(adapter);
			}else{
				carPicture.setVisibility(View.GONE);
			}
		}
	}
	@Override
	protected String getTitleString() {
		return getString(R.string.ask_the_question_title);
	}

	@Override
	protected void request() {
		
	}

	@Override
	protected void onSuccess(String result, int tag) {
		
	}

	@Override
	protected void reLoad() {
		
	}
	@Override
	protected boolean isReturn() {
		return true;
	}

	@Override
	public void onClick(View view) {
		ShareData sd = new ShareData();
		// The first image, if there is one, becomes the share image; the title and the share link
		// are always sent.
		if(info.urls != null && info.urls.size() >0){
			sd.setImagePath(info.urls.get(0));
		}
		sd.setExtraUrl(info.title);
		sd.setShareUrl(modelBiz.version.shareUrl);
		
		MyShareDialog sdi = new MyShareDialog(this,sd);
		sdi.show();
	}
}
