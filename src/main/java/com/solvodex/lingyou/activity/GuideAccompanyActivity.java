/*
 * Form for a guide's accompany service: price, service cities, service content, and what the price
 * does and does not include. initView finds the views and makes the city row and the submit button
 * call onClick. doBusiness sets the city label width, creates the progress dialog, and, when the
 * network is up, loads the saved values with command GET_USER_EXP. Submit validates the form and
 * sends USER_MODIFY_EXP; on success it broadcasts "refreshData" and finishes. The city row opens
 * SelectDestinationActivity, and onActivityResult writes the returned cities into tvServiceCity
 * joined by "|". That label text is what the next picker launch and the submit read.
 */
package com.solvodex.lingyou.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.base.BaseActivity;
import com.solvodex.lingyou.bean.GuideSerciceBean;
import com.solvodex.lingyou.bean.UpdateGuideServiceBean;
import com.solvodex.lingyou.network.DataEngine;
import com.solvodex.lingyou.network.UserNetWorkService;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.ToolHttp;
import com.solvodex.lingyou.util.ToolLog;
import com.solvodex.lingyou.util.ToolPhone;
import com.solvodex.lingyou.util.ToolToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Response;

public class GuideAccompanyActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout rejectReasonLayout;
    private TextView tvStatus,tvRejectReason;
	private RelativeLayout activityCustomTrip;
	/**
	 * The last list returned by the destination picker, merged with the label's cities the next
	 * time the picker opens.
	 */
	private ArrayList<String> selectCityList = new ArrayList<String>();
	private ArrayList<String> mySelectCityList = new ArrayList<String>();
	private  ArrayList<String> lastCityList = new ArrayList<String>();
	private  ArrayList<String> resultCityList = new ArrayList<String>();
	/**
	 * Removes duplicates when merging label cities with selectCityList; a HashSet has no fixed
	 * order, so the merged list may come out in any order.
	 */
	private Set<String> set = new HashSet<String>();
	/**
	 * The result code the destination picker is expected to return, matched in onActivityResult.
	 */
	public static final int serviceCity = 1;
	private EditText etAccompanyPrice,etServiceContent,etPriceInclude,etPriceNoInclude;
	private RelativeLayout serviceCityLayout;
	private TextView tvServiceCity;
	private Dialog progressDialog;
	private Button submitBtn;
	/**
	 * Request code for the destination picker, checked in onActivityResult after the result code.
	 */
	private static final int SELECT_DESTINATION = 5;

	@Override
	public int bindLayout() {
		return R.layout.activity_guide_accompany;
	}

	@Override
	public void initParms(Bundle parms) {

	}

	@Override
	public void initView(View view) {
		initBackTitleBar("陪同服务", getResources().getColor(R.color.black));
		setButtomLine(0);

		rejectReasonLayout = (RelativeLayout) findViewById(R.id.rejectReasonLayout);
		tvStatus = (TextView) findViewById(R.id.status);
		tvRejectReason = (TextView) findViewById(R.id.rejectReason);
		activityCustomTrip = (RelativeLayout) findViewById(R.id.activity_custom_trip);
		etAccompanyPrice = (EditText) findViewById(R.id.et_accompany_price);
		serviceCityLayout = (RelativeLayout) findViewById(R.id.serviceCityLayout);
		tvServiceCity = (TextView) findViewById(R.id.tv_serviceCity);
		etServiceContent = (EditText) findViewById(R.id.et_service_content);
		etPriceInclude = (EditText) findViewById(R.id.et_price_include);
		etPriceNoInclude = (EditText) findViewById(R.id.et_price_no_include);
		submitBtn = (Button) findViewById(R.id.submit_btn);

		serviceCityLayout.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
	}

	@Override
	public void doBusiness(Context mContext) {
		// The label's max ems grow with screen width: 960 or less gives 12, 1080 gives 14, and
		// wider gives 15.
		int width = ToolPhone.getScreenWidth(mContext);
		if(width<=960){
			tvServiceCity.setMaxEms(12);
		} else if(width<=1080){
			tvServiceCity.setMaxEms(14);
		} else{
			tvServiceCity.setMaxEms(15);
		}
		// valueOf("END") resolves to TruncateAt.END, so long city lists end in an ellipsis on one
		// line.
		tvServiceCity.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		tvServiceCity.setSingleLine(); 
		// Created before initData, which shows and dismisses this dialog.
		progressDialog = ProgressBarUtil.showDialog(mContext, R.string.progressMessage);
		// With no network nothing loads, the dialog is never shown, and the fields stay empty.
		if (ToolHttp.checkNetwork()) {
			initData();
		}
	}

	public void initData(){
		Map<String, Object> params = new HashMap<>();
		params.put("cmd", "GET_USER_EXP");
		params.put("id", MyApplication.userId);

		progressDialog.show();
		Call<GuideSerciceBean> call= DataEngine.getServiceApiByClass(UserNetWorkService.class).getGuideSercice(params);
		call.enqueue(new retrofit2.Callback<GuideSerciceBean>() {
			@Override
			public void onResponse(Call<GuideSerciceBean> call, Response<GuideSerciceBean> response) {
				GuideSerciceBean g = response.body();
				// A missing body or result dismisses the dialog and leaves the form blank.
				if (g == null || g.getResult() == null) {
					progressDialog.dismiss();
					return;
				}
				GuideSerciceBean.GuideService gg = g.getResult();
				String price = gg.getPrice();
				String serviceCity = gg.getServiceAdd();
				String serviceContent = gg.getServiceContent();
				String priceInclude = gg.getPriceInclude();
				String priceExcept = gg.getPriceExcept();
                String status = gg.getStatus();
                String rejectReason = gg.getRejectReason();

                // Only status "2" shows the rejection row, labelled as not passed, with the
                // server's reason; any other status hides it.
                if("2".equals(status)){
                	rejectReasonLayout.setVisibility(View.VISIBLE);
                	tvStatus.setText("未通过");
                	tvRejectReason.setText(rejectReason);
                }else {
                	rejectReasonLayout.setVisibility(View.GONE);
                }
                // The stored price is divided by 100 with integer division: "15000" shows as 150
                // and "15050" also as 150. A non-numeric value is logged, that field stays empty,
                // and the other fields are still filled.
                try {
                    etAccompanyPrice.setText(""+(Integer.parseInt(price) / 100));
                } catch (NumberFormatException e) {
                    ToolLog.e("返回向导服务数据错误:", e.getMessage());
                }
				tvServiceCity.setText(serviceCity);
				etServiceContent.setText(serviceContent);
				etPriceInclude.setText(priceInclude);
				etPriceNoInclude.setText(priceExcept);

				progressDialog.dismiss();
			}

			@Override
			public void onFailure(Call<GuideSerciceBean> call, Throwable t) {
				progressDialog.dismiss();
				ToolLog.e("返回向导服务数据错误:", t.getMessage());
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.submit_btn:
				updateGuideSercice();
				break;
			case R.id.serviceCityLayout:
				Intent intent = new Intent(GuideAccompanyActivity.this, SelectDestinationActivity.class);
				String selectStr =tvServiceCity.getText().toString();
				// The placeholder means no city is chosen yet, so all lists are cleared and an
				// empty list is sent. The break inside this branch keeps the activity from being
				// started twice.
				if(("请选择服务城市").equals(selectStr)){
					set.clear();
					mySelectCityList.clear();
					lastCityList.clear();
					resultCityList.clear();
					intent.putStringArrayListExtra("selectCity", resultCityList);
					intent.putExtra("type", "customTripServiceCity");
					startActivityForResult(intent, SELECT_DESTINATION);
					break;
				}else if(!"".equals(selectStr)&&!TextUtils.isEmpty(selectStr)){
					set.clear();
					mySelectCityList.clear();
					lastCityList.clear();
					resultCityList.clear();
					String[] str = selectStr.split("\\|");
			
						for (int i = 0; i < str.length; i++) {
							mySelectCityList.add(str[i]);
						}
					set.addAll(mySelectCityList);
					set.addAll(selectCityList);
					Iterator<String> it = set.iterator();
					while (it.hasNext()) {
						String city = it.next();
						lastCityList.add(city + "|");
					}
					String resultCity = "";
					for (String lastCity : lastCityList) {
						resultCity += lastCity;
					}
					resultCity = resultCity.substring(0, resultCity.length() - 1);
					ToolLog.e("resultCity===========", resultCity);
					String[] result = resultCity.split("\\|");
					for (int i = 0; i < result.length; i++) {
						resultCityList.add(result[i]);
					}
					intent.putStringArrayListExtra("selectCity", resultCityList);
				}
				// An empty label reaches here with no selectCity extra at all.
				intent.putExtra("type", "customTripServiceCity");
				startActivityForResult(intent, SELECT_DESTINATION);
				break;
		}
	}

	public void updateGuideSercice(){
		String price = etAccompanyPrice.getText().toString().trim();
		String serviceCity = tvServiceCity.getText().toString().trim();
		String serviceContent = etServiceContent.getText().toString().trim();
		String priceInclude = etPriceInclude.getText().toString().trim();
		String priceExcept = etPriceNoInclude.getText().toString().trim();
		// Checks run in field order, and only the first empty field's message is shown.
		if(TextUtils.isEmpty(price)){
			ToolToast.showLong( "请输入陪同费");
		}else if(TextUtils.isEmpty(serviceCity)){
			ToolToast.showLong( "请选择服务城市");
		}else if(TextUtils.isEmpty(serviceContent)){
			ToolToast.showLong( "请输入服务内容");
		}else if(TextUtils.isEmpty(priceInclude)){
			ToolToast.showLong( "请输入费用包含情况说明");
		}else if(TextUtils.isEmpty(priceExcept)){
			ToolToast.showLong( "请输入费用不含情况说明");
		}else{
			Map<String,String> interParam = new HashMap<>();
			interParam.put("cmd", "USER_MODIFY_EXP");
			Map<String, Object> params = new HashMap<>();
			params.put("cmd", "USER_MODIFY_EXP");
			params.put("id", MyApplication.userId);
			// Whole units entered are multiplied by 100 before sending (150 becomes 15000), the
			// reverse of the division on load.
			params.put("price", Integer.parseInt(price)*100);
			// The placeholder text is not empty, so it passes the checks above and is caught here
			// instead.
			if(serviceCity.contains("请选择")){
				ToolToast.showLong( "请选择服务城市");
			}else {
				params.put("serviceAdd", serviceCity);
				params.put("serviceContent", serviceContent);
				params.put("priceInclude", priceInclude);
				params.put("priceExcept", priceExcept);
				Call<UpdateGuideServiceBean> call = DataEngine.getServiceApiByClass(UserNetWorkService.class).updateGuideSercice(params, interParam);
				call.enqueue(new retrofit2.Callback<UpdateGuideServiceBean>() {
					@Override
					public void onResponse(Call<UpdateGuideServiceBean> call, Response<UpdateGuideServiceBean> response) {
						UpdateGuideServiceBean g = response.body();
						// retCode "0" means success: the server's message is shown, a
						// "refreshData" broadcast goes out to any listener, and the form closes.
						if (g != null && "0".equals(g.getRetCode())) {
							Toast.makeText(GuideAccompanyActivity.this, g.getRetMsg(), Toast.LENGTH_SHORT).show();
							Intent intent = new Intent();
							intent.setAction("refreshData");
							sendBroadcast(intent);
							GuideAccompanyActivity.this.finish();
						} else {
							ToolToast.showShort( "保存数据失败");
						}
					}

					// A network failure is logged. The user stays on the form and sees a failure
					// message.
					@Override
					public void onFailure(Call<UpdateGuideServiceBean> call, Throwable t) {
						ToolLog.e("返回修改向导服务数据错误:", t.getMessage());
						ToolToast.showShort( "保存数据失败");
					}
				});
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The switch is on resultCode, and requestCode is checked inside it, so both must match.
		switch (resultCode) {
			case serviceCity:
				if (requestCode == SELECT_DESTINATION) {
					selectCityList = data.getStringArrayListExtra("selectCity");
					// [A, B] becomes "A|B" in black. An empty list restores the gray placeholder,
					// which onClick and updateGuideSercice treat as no city.
					if (selectCityList.size() > 0) {
						StringBuilder builder = new StringBuilder();
						for (int i = 0; i < selectCityList.size(); i++) {
							builder.append(selectCityList.get(i) + "|");
						}

						String result = builder.toString();
						result = result.substring(0, result.length() - 1);
						tvServiceCity.setText(result);
						tvServiceCity.setTextColor(getResources().getColor(R.color.black));
					} else {
						tvServiceCity.setText("请选择服务城市");
						tvServiceCity.setTextColor(getResources().getColor(R.color.gray_font_color));
					}
				}
				break;
		}
	}
}
