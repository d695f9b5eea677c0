/*
 * Hosts a pager of child fragments holding one guide page, and opens a search screen or a map
 * screen from two header buttons. Once attached, it registers with MainActivity as the first-load
 * listener. When firstLoad runs, it requests the area list over HTTP if the shared
 * MyApplication.proList is empty, then tells the guide listener to load. The HTTP success callback
 * posts the raw response to handler, which parses it and rebuilds proList. Activity results are
 * passed on to the guide page.
 */
package com.solvodex.lingyou.activity.mainui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.MainActivity;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.guideui.BaiduMapActivity;
import com.solvodex.lingyou.activity.mainui.home.activity.SearchActivity;
import com.solvodex.lingyou.activity.meui.wyly.view.VerticalViewPager;
import com.solvodex.lingyou.adapter.MyFragmentPagerAdapter;
import com.solvodex.lingyou.bean.ResultBean;
import com.solvodex.lingyou.util.JSONparse;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.solvodex.lingyou.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TwoFragment extends Fragment implements MainActivity.FirstLoadListener, View.OnClickListener
{
	private View rootView;
	private LinearLayout searchBtn;
	private ImageView mapBtn;
	private Context context;
	private NoScrollViewPager viewPager;
	private ArrayList<Fragment> fragments;
	private MyFragmentPagerAdapter pagerAdapter;
	private YueGuideFragment yueGuideFragment;
	private AbHttpUtil mAbHttpUtil;
	private Dialog dialog;
	private YueGuideFragmentListener listener1;
	private YueLineFragmentListener listener2;
	/**
	 * Cleared the first time page 1 is selected, so lineOnLoad fires at most once for this
	 * fragment instance.
	 */
	private boolean isfirst=true;
	private Button btnDate,btnLine;
	private int lastIndex=0;
	/**
	 * Created without an explicit looper, so it runs on the thread that created the fragment. A
	 * message with what 1 carries the raw response string from getAear's success callback.
	 */
	private Handler handler=new Handler()
	{
		public void handleMessage(android.os.Message msg)
		{
			switch (msg.what)
			{
			case 1:
				String content=(String) msg.obj;
				try
				{
					ResultBean bean=JSONparse.parseJSON(content);
					if (bean!=null)
					{
						// A retCode of "0" counts as success. The list is cleared first so
						// repeated loads do not pile up entries, and "不限" is placed at index 0.
						// For example, 3 areas from the server give a list of size 4.
						if ("0".equals(bean.getResultcodeMap().get("retCode")))
						{
							MyApplication.proList.clear();
							Map<String, String> map=new HashMap<String, String>();
							map.put("areaName", "不限");
							MyApplication.proList.add(map);
							MyApplication.proList.addAll(bean.getResultlist());
						} else
						{
							// Any other retCode shows the server's retMsg as a toast and leaves
							// proList unchanged.
							AbToastUtil.showToast(context,
									bean.getResultcodeMap().get("retMsg"));
						}

					}
				} catch (Exception e)
				{
					// A parse failure is only printed, and the user sees nothing.
					e.printStackTrace();
				}
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Implemented by the guide page and registered through setYueGuideFragmentListener; firstLoad
	 * calls it.
	 */
	public interface YueGuideFragmentListener
	{
		public void guideonLoad();
	}

	/**
	 * Registered through setYueLineFragmentListener; onPageSelected calls it the first time page 1
	 * is shown.
	 */
	public interface YueLineFragmentListener
	{
		public void lineOnLoad();
	}

	

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// Assumes the host is a MainActivity; any other host throws ClassCastException here.
		MainActivity mainActivity=(MainActivity) activity;
		mainActivity.setFirstLoadListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context=getActivity();
		mAbHttpUtil=AbHttpUtil.getInstance(context);
		// The timeout is 30 seconds. The dialog built below is shown for the whole area request.
		mAbHttpUtil.setTimeout(30000);
		dialog=ProgressBarUtil.getProgressBar(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// Inflated with a null parent, so the root is not attached here; the system adds it after
		// onCreateView returns.
		rootView=inflater.inflate(R.layout.twofragment, null);
		initUI(rootView);
		initViewPager(rootView);
		return rootView;
	}

	

	/**
	 * 初始化布局
	 * 
	 * @param rootView
	 */
	private void initUI(View rootView)
	{
		searchBtn=(LinearLayout) rootView.findViewById(R.id.search_btn);
		mapBtn=(ImageView)rootView.findViewById(R.id.map_btn);
		searchBtn.setOnClickListener(this);
		mapBtn.setOnClickListener(this);
	
		
	}

	/**
	 * 初始化ViewPager
	 */
	private void initViewPager(View rootView)
	{
		viewPager=(NoScrollViewPager) rootView
				.findViewById(R.id.twoFragment_viewpager);
		// Keeps one page on each side of the current one alive instead of destroying it.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setNoScroll(false);
		yueGuideFragment=new YueGuideFragment();
		fragments=new ArrayList<Fragment>();
		fragments.add(yueGuideFragment);
		// The child manager nests the page fragments under this fragment's lifecycle.
		FragmentManager manager=getChildFragmentManager();
		pagerAdapter=new MyFragmentPagerAdapter(manager, fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
	}

	/**
	 * 获取大区
	 */
	private void getAear()
	{
		// An empty base URL is restored through SaveInstanceStateUtil before the request is built.
		if (TextUtils.isEmpty(MyApplication.BASE_URL))
		{
			SaveInstanceStateUtil.setData(context);
		}
		AbRequestParams params=new AbRequestParams();
		params.put("cmd", "GET_AREALIST");
		params.put("parentId", "0");
		mAbHttpUtil.get(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener()
				{

					@Override
					public void onStart()
					{
						// The dialog shows when the request starts and is dismissed in onFinish or
						// onFailure; the isShowing checks keep a second dismiss from running.
						dialog.show();
					}

					@Override
					public void onFinish()
					{
						if (dialog.isShowing())
						{
							dialog.dismiss();
						}
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error)
					{
						AbToastUtil.showToast(context, error.getMessage());
						if (dialog.isShowing())
						{
							dialog.dismiss();
						}
					}

					@Override
					public void onSuccess(int statusCode, String content)
					{
						// Parsing is not done here; the response string is handed to handler with
						// what 1.
						Message msg=Message.obtain();
						msg.obj=content;
						msg.what=1;
						handler.sendMessage(msg);
					}
				});
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Saves application-level values with the fragment state so that setData can restore them
		// later.
		SaveInstanceStateUtil.saveInstanceState(outState);
	}

	/**
	 * 首次加载时获取大区列表并通知约导游页面
	 */
	@Override
	public void firstLoad()
	{
		// The request runs only while proList is empty, so once handler fills the list, later
		// calls skip the network. guideonLoad is called right away and does not wait for the
		// response.
		if (MyApplication.proList.size()==0)
		{
			getAear();
		}
		listener1.guideonLoad();
	}

	public void setYueGuideFragmentListener(YueGuideFragmentListener listener)
	{
		this.listener1=listener;
	}

	public void setYueLineFragmentListener(YueLineFragmentListener listener)
	{
		this.listener2=listener;
	}

	
	
	
	/**
	 * Styles the two tab buttons when the page changes. Position 0 highlights btnDate and position
	 * 1 highlights btnLine, with a left or right rounded white or blue shape.
	 */
	public class MyOnPageChangeListener implements VerticalViewPager.OnPageChangeListener
	{
		@Override
		public void onPageScrollStateChanged(int arg0)
		{
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2)
		{
			
		}

		@Override
		public void onPageSelected(int position)
		{
			if(position==0){
				btnDate.setBackgroundResource(R.drawable.shape_leftradian_white_nobroder_bg);
				btnLine.setBackgroundResource(R.drawable.shape_rightradian_bule_broder_bg);
				btnDate.setTextColor(getResources().getColor(R.color.bg_title));
				btnLine.setTextColor(getResources().getColor(R.color.white));
				
			}else if(position==1){
				btnDate.setBackgroundResource(R.drawable.shape_leftradian_bule_broder_bg);
				btnLine.setBackgroundResource(R.drawable.shape_rightradian_white_nobroder_bg);
				btnDate.setTextColor(getResources().getColor(R.color.white));
				btnLine.setTextColor(getResources().getColor(R.color.bg_title));
				if(isfirst){
					isfirst=false;
					listener2.lineOnLoad();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The target screen is chosen by the clicked view's id. Either screen opens with a
		// slide-in-from-the-right animation.
		Intent intent=null;
		switch (v.getId()) {
		case R.id.search_btn:
			intent = new Intent(getActivity(), SearchActivity.class);
			break;
		case R.id.map_btn:
			intent = new Intent(getActivity(), BaiduMapActivity.class);
			break;
		default:
			break;
		}
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Passes results on to the guide page only if the pager has been built.
		if (yueGuideFragment!=null)
		{
			yueGuideFragment.onActivityResult(requestCode, resultCode, data);
		}
	}
	
}
