/*
 * Shows a module's custom forms in an expandable list, using a CenterIcon passed in the launching
 * intent. getContentView stores that icon; its title becomes the screen title and its param keys
 * the form-page request. The JSON reply is parsed with Gson, and its formDatas are bound through a
 * MyCustomFormAdapter. The group expand and click callbacks keep only one group open and keep the
 * adapter's arrow state matched to the list.
 */
package cn.ixvito.common.notgarble.r.actvity;

import cn.norbelor.service.xhzm.R;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ExpandableListView.OnGroupCollapseListener;
import android.widget.ExpandableListView.OnGroupExpandListener;

import cn.ixvito.common.notgarble.r.adapter.MyCustomFormAdapter;
import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;
import cn.ixvito.common.notgarble.unr.bean.CenterIcon;
import cn.ixvito.common.notgarble.unr.bean.MyCustomForm;

import com.google.gson.Gson;

import net.tsz.afinal.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的定制表单
 *
 */
public class MyCustomFormActivity extends BaseHttpTitleActivity implements OnChildClickListener, OnGroupClickListener, OnGroupCollapseListener, OnGroupExpandListener {
	private final static String TAG=MyCustomFormActivity.class.getSimpleName();
	ExpandableListView expandableListView;
	MyCustomFormAdapter adapter;
	MyCustomForm myCustomForm;
	private CenterIcon centerIcon;
	@Override
	protected int getContentView() {
		// The icon is read here because getTitleString and request both read its fields
		// afterwards.
		this.centerIcon=(CenterIcon)getIntent().getSerializableExtra("centerIcon");
		return R.layout.main_expandablelistview;
	}
	@Override
	protected String getTitleString() {
		return centerIcon.title;
	}
	@Override
	protected void initView(View view) {
		expandableListView=(ExpandableListView)findViewById(R.id.expandable_list_view);
		expandableListView.setOnGroupExpandListener(this);
		expandableListView.setOnGroupCollapseListener(this);	
		expandableListView.setOnGroupClickListener(this);	
		expandableListView.setOnChildClickListener(this);	
		
		
	}

	@Override
	public void onClick(View v) {
		
	}
	@Override
	protected boolean isReturn() {
		return true;
	}
	@Override
	protected void reLoad() {
		
	}

	@Override
	protected void request() {
		String url = ServiceApplication.getInstance().host + getString(R.string.formPage);
		Logger.d(TAG, url);
		JSONObject json=new JSONObject();
		try
		{
			json.put("moduleUUID", centerIcon.param);
			// Start 0 with limit 10000 asks for every form in a single page; this screen has no
			// load-more.
			json.put("start", 0);
			json.put("limit", 10000);
			// Request code 1 is the only code that onSuccess handles.
			postDialog(R.string.formPage, json,1);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
	}
	@Override
	protected void onSuccess(String result, int requestCode) {
		if (requestCode==1)
		{
			Logger.d(TAG, "result="+result);
			try
			{
				JSONObject object=new JSONObject(result);
				// Only a code of "200" is acted on; any other code leaves the list unbound and
				// shows no tip.
				if ("200".equals(object.getString("code")))
				{
					Gson gson=new Gson();
					myCustomForm=gson.fromJson(object.getString("result"), MyCustomForm.class);
					// A null or empty formDatas shows the tip instead of binding an empty adapter.
					if (null!=myCustomForm.formDatas&&!myCustomForm.formDatas.isEmpty())
					{
						setDate(myCustomForm);
					}
					else
					{
						showTip();
					}
					
				}
				
			}
			catch (Exception e)
			{
				
				// Parse errors, including missing keys, are only printed, so the screen stays as
				// it was.
				e.printStackTrace();
			}
		}
	}
	private void setDate(MyCustomForm customForm)
	{
		adapter=new MyCustomFormAdapter(this, customForm.formDatas);
		expandableListView.setAdapter(adapter);
	}
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		return false;
	}
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
       // ExpandableListView calls this before it toggles the group, so a group that is expanded
       // now is about to collapse and its arrow is reset first. Returning false lets the list do
       // the toggle itself.
       if ((null!=adapter)&&expandableListView.isGroupExpanded(groupPosition))//判断展开列表的时候才执行箭头动画
       {
    	   adapter.collapseGroupArrow(groupPosition);
       }
		return false ;
	}
	@Override
	public void onGroupCollapse(int groupPosition) {
		
	}
	@Override
	public void onGroupExpand(int groupPosition) {
		
		if (null!=adapter) {
			// Gives accordion behaviour. With four groups, expanding group 2 collapses groups 0, 1
			// and 3 and resets their arrows, then sets group 2's arrow to expanded. Before an
			// adapter exists nothing happens.
			for (int i = 0; i < adapter.getGroupCount(); i++) {  
		        if (groupPosition != i) {  
		        	expandableListView.collapseGroup(i);
		        	adapter.collapseGroupArrow(i);
		        }  
		     } 
			adapter.expandGroupArrow(groupPosition);
		}
		
	}

}
