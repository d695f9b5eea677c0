/*
 * Shows how many travel lines and products the current user has in their shop, and opens the
 * matching list screen on tap. initData starts loadData, which shows a progress dialog and then
 * calls getData to send an asynchronous Retrofit request. Both callbacks dismiss the dialog, and
 * only a response with a body reaches processData, which writes the two labels. The labels and
 * click handler are bound through ButterKnife in initView, so the bindings exist before initData
 * fills them.
 */
package com.solvodex.lingyou.fragment.main;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.MyLineListActivity;
import com.solvodex.lingyou.activity.MyProductListActivity;
import com.solvodex.lingyou.bean.MallProductsBean;
import com.solvodex.lingyou.fragment.chat.BaseFragment;
import com.solvodex.lingyou.network.DataEngine;
import com.solvodex.lingyou.network.UserNetWorkService;
import com.solvodex.lingyou.util.ProgressBarUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 类说明：我的商城
 */

public class MyMallFragment extends BaseFragment {

	/**
	 * Created on the first load and reused on later loads, so repeated loads do not stack dialogs.
	 */
	private Dialog progressDialog;
	Unbinder unbinder;
	@BindView(R.id.tv_my_lines_num)
	TextView mLinesNum;
	@BindView(R.id.tv_my_product_num)
	TextView mProductNum;

	@Override
	protected View initView() {

		View view = View.inflate(mActivity, R.layout.fragment_mymall, null);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void initData() {
		loadData();
	}

	//网络请求获取数据
	private void loadData() {
		//加载进度条
		if (progressDialog == null) {
			progressDialog = ProgressBarUtil.showDialog(mActivity, R.string.progressMessage);
		}
		progressDialog.show();

		getData();
	}

	/**
	 * 访问网络获取信息
	 */
	private void getData() {
		Map<String, Object> map = new HashMap<>();
		// The request is a command map carrying the command name and the user id held by the
		// application.
		map.put("cmd", "GET_PRODUCT_NUM");
		map.put("userId", MyApplication.userId);

		Call<MallProductsBean> call = DataEngine.getServiceApiByClass(UserNetWorkService.class).getProductsNum(map);
		call.enqueue(new Callback<MallProductsBean>() {
			@Override
			public void onResponse(Call<MallProductsBean> call, Response<MallProductsBean> response) {
				//隐藏请求框
				if (progressDialog != null){
					progressDialog.dismiss();
				}

				// body() is null on a non-2xx response, so it is only processed when present.
				MallProductsBean mallProductsBean = response.body();
				if (mallProductsBean != null) {
					processData(mallProductsBean);
				}
			}

			@Override
			public void onFailure(Call<MallProductsBean> call, Throwable t) {
				// On failure only the dialog is hidden; the labels keep their layout text.
				if (progressDialog != null){
					progressDialog.dismiss();
				}

			}
		});
	}

	/**
	 * 请求成后处理数据
	 */
	private void processData(MallProductsBean mallProductsBean) {

		//线路种类数
		if (mallProductsBean.getResult().getLineNum() == 0) {
			// A zero line count shows a grey prompt instead of a number; otherwise a count of 3
			// reads "已有3条线路" in orange. getResult must not be null here.
			mLinesNum.setText("分销平台线路可获得收益");
			mLinesNum.setTextColor(0xff999999);
		} else {
			mLinesNum.setText("已有" + mallProductsBean.getResult().getLineNum() + "条线路");
			mLinesNum.setTextColor(0xffFF6D00);
		}

		//商品种类数
		if (mallProductsBean.getResult().getProductNum() == 0) {
			// Same rule for products: grey prompt at zero, otherwise the count in orange.
			mProductNum.setText("特产、旅游相关商品");
			mProductNum.setTextColor(0xff999999);
		} else {
			mProductNum.setText("已有" + mallProductsBean.getResult().getProductNum() + "个商品");
			mProductNum.setTextColor(0xffFF6D00);
		}
	}


	/**
	 * Both containers route here, and the clicked view's id picks which list activity starts.
	 */
	@OnClick({R.id.rl_my_product_container, R.id.rl_my_lines_container})
	public void HandClick(View view){
		switch (view.getId()){
			case R.id.rl_my_product_container:
				Intent takePhoto = new Intent(mActivity,MyProductListActivity.class);
				startActivity(takePhoto);
				break;
			case R.id.rl_my_lines_container:
				Intent travelMal = new Intent(mActivity,MyLineListActivity.class);
				startActivity(travelMal);
				break;
			default:
				break;
		}
	}

}
