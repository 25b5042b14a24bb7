/*
 * Side menu list fragment for HomeActivity_35. It reads a list of BaseHomeBean from its arguments,
 * shows it through Home35ListAdapter, and handles its own item clicks. A click asks the activity
 * to open the screen for that position and closes the sliding menu half a second later.
 */
package cn.ixvito.common.notgarble.r.fragment;

import cn.norbelor.service.xhzm.R;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import cn.ixvito.common.notgarble.r.actvity.Home35ListAdapter;
import cn.ixvito.common.notgarble.r.base.BaseFragment;
import cn.ixvito.common.notgarble.r.home.model_35.HomeActivity_35;
import cn.ixvito.common.notgarble.unr.bean.BaseHomeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧拉菜单列表Fragment
 */
public class Home35ListFragment extends BaseFragment  implements OnItemClickListener{

	/**
	 * Arguments key under which the caller must store an ArrayList of BaseHomeBean.
	 */
	public static final String DATA_KEY = "date_key";
	private ListView mListView;

	/**
	 * Arguments must hold the list under DATA_KEY before the view is created.
	 */
	private void initView(View view) {
		@SuppressWarnings("unchecked")
		ArrayList<BaseHomeBean> date = (ArrayList<BaseHomeBean>)getArguments().getSerializable(DATA_KEY);
		mListView = (ListView) view.findViewById(R.id.listView);

		setlistener();
		setData(date);
	}

	private void setData(List<BaseHomeBean> date){
		Home35ListAdapter adapter = new Home35ListAdapter(date,getActivity());
		mListView.setAdapter(adapter);
	}
	
	private void setlistener(){
		mListView.setOnItemClickListener(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home35_menu_layout, container,false);
		initView(view);
		return view;
	}

	/**
	 * The hosting activity must be a HomeActivity_35, since it is cast without a check.
	 */
	@Override
	public void onItemClick(AdapterView<?> view, View arg1, int position,long arg3) {

		final HomeActivity_35 activity = ((HomeActivity_35)getActivity()); 
		//开始跳转界面
		activity.startActivity(position);
		
		//延迟500ms关闭侧拉菜单
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				activity.toggleSlidingMenu();
			}
		}, 500);

	}
}
