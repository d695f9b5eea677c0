/*
 * Static helpers for common UI chores: toasts, a strike-through flag, a ScrollView focus setting,
 * a two-button AlertDialog and server error handling. getResult takes a response JSON object and
 * returns 1 when it has a "T" object. Otherwise it reads the code under "S", and if that code is
 * in its built-in error table it logs and toasts the matching message and returns 0. errorMsg
 * gives fixed text for a handful of codes.
 */
package com.solvodex.lingyou.base.tools;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvodex.lingyou.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * UI utility
 */
public final class UIUtils {

	/**
	 * This is the one Toast reused by toast(String), which updates its text with setText.
	 * toast(String, int) replaces it with a newly made Toast.
	 */
	private static Toast mToast;

	/** 通用方法，直接显示Toast，显示时长由参数指定。 */
	public static void toast(String msg, int toastLength) {
		mToast = Toast.makeText(MyApplication.getContext(), msg, toastLength);
		mToast.show();
	}

	// 设置的数字是否在范围之内
	public static boolean rangeInDefined(long current, long min, long max) {
		// This is true only when min <= current <= max, with both bounds inclusive. For example,
		// current 5 with min 1 and max 10 gives max 5 and min 5, so the result is true. Current 12
		// gives 12 against 10, so the result is false. If min is greater than max, no value
		// passes.
		return Math.max(min, current) == Math.min(current, max);
	}

	/** 通用方法，直接显示Toast，长度标记是短长度。 */
	public static void toast(String msg) {
		if (mToast == null) {// toast null exception
			mToast = Toast.makeText(MyApplication.getContext(), msg,
					Toast.LENGTH_SHORT);
		} else {
			mToast.setText(msg);
		}
		mToast.show();
	}

	/** getResources方法，通过在strings.xml中文字添加提示信息 */
	public static void toast(int message) {
		// The resource id is turned into text and then shown through the shared-Toast path.
		toast(MyApplication.getContext().getResources().getString(message));
	}

	public static void forTextViewAddMiddleLine(TextView tv) {
		tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中间加线
	}

	/**
	 * 防止scrollView加载后就自动滚动到最底部
	 */
	public static void forbidScollViewToBottom(ScrollView sv) {
		sv.setDescendantFocusability(ScrollView.FOCUS_AFTER_DESCENDANTS);
		sv.setFocusable(true);
		sv.setFocusableInTouchMode(true);
		sv.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent arg1) {
				// Returning false leaves the touch free for normal scrolling; the only effect is
				// to move focus onto the ScrollView.
				v.requestFocusFromTouch();
				return false;
			}
		});
	}
	//封装dialog，确定，取消
	public static Dialog diao_oncl(Context context,String titel,String mesg,DialogInterface.OnClickListener ok_clickListener,DialogInterface.OnClickListener back_clickListener,View view,String[] strings){
		// When ok_clickListener is non-null, strings[0] must hold the positive label, and when
		// back_clickListener is non-null, strings[1] must hold the negative label. A null or empty
		// message is left out, and show() both displays the dialog and returns it.
		AlertDialog.Builder builder2 = new AlertDialog.Builder(context);  
	    if(view != null){  
	    	 builder2.setView(view);  
	    }  
	    if(mesg != null&&!mesg.equalsIgnoreCase("")){  
	    	 builder2.setMessage(mesg);  
	    }  
	    builder2.setTitle(titel);  
	    if(ok_clickListener != null){  
	    	 builder2.setPositiveButton(strings[0],ok_clickListener);  
	    }  
	    if(back_clickListener != null){  
	    	 builder2.setNegativeButton(strings[1],back_clickListener);  
	    }  
	    return builder2.show();
	}
	public static String errorMsg(int errCode) {
		String result = "";
		// Codes not matched below keep this generic text with the number appended. Codes -908 and
		// -910 both map to the same text.
		result = "错误代码" + errCode;
		if (errCode == -908) {
			result = "密码不正确";
		} else if (errCode == -909) {
			result = "手机号已注册";
		} else if (errCode == -910) {
			result = "密码不正确";
		} else if (errCode == -907) {
			result = "手机号码不正确";
		}else if (errCode == -1) {
			result = "请检查网络";
		}
		return result;
	}
	public static int getResult(JSONObject jsonObje) {
		int result = 0;
       
		
		JSONObject jsonObject = jsonObje;
		String resultkey = "ukey";
		try {
			// If a "T" object is present the method returns 1 at once. If it is missing,
			// getJSONObject throws, jsonObject stays the input object, and the code is read from
			// "S".
			jsonObject = jsonObje.getJSONObject("T");
			if (jsonObject != null) {
				return 1;
			}
		} catch (JSONException e1) {
			resultkey = "S";
		}

		// Entries are separated by "=" and each entry splits on "@" into a numeric code and its
		// message.
		String str_errorlist = "-901@GET提交的信息验证不正确。"
				+ "=-902@用户的时间有误。"
				+ "=-903@缺少DQid（二级地区ID）参数或参数值为空"
				+ "=-904@缺少mp（餐厅工作范围,1为找餐厅，2为找外卖）参数或参数值为空"
				+ "=-905@缺少st（图片类型，ss:超小，s:小，n:正常，b:大，bb:超大）参数或参数值为空"
				+ "=-906@缺少mid（餐厅ID）参数或参数值为空"
				+ "=-907@phone（手机号）为空或（phone）手机号不正确。"
				+ "=-908@password（密码）不正确。"
				+ "=-909@phone（手机号）已经被注册"
				+ "=-910@newpassword（密码）不正确"
				+ "=-912@无效的ukey或者ukey过期。"
				+ "=-913@验证码错误"
				+ "=-914@tcode(验证码)过期"
				+ "=-920@无效的用户地址的ID"
				+ "=-921@订单号为空"
				+ "=-922@操作失败"
				+ "=-923@订单状态不正确"
				+ "=-924@peoplenum（用餐人数）不能为空"
				+ "=-925@roomname(房间名称)不能为空"
				+ "=-926@mealtime(用餐时间)不能为空"
				+ "=-931@address（用户地址）不能为空"
				+ "=-932@lat(纬度)，lng（经度）地址坐标的经纬度不能为空"
				+ "=-933@uname(联系人姓名)不能为空"
				+ "=-934@utel(联系电话)不能为空或电话格式不正确（不能有“-”）"
				+ "=-935@用户地址数量已经达到上限"
				+ "=-936@商户或者菜品已经收藏"
				+ "=-941@短信已经发送(请稍后)；"
				+ "=-942@删除时收藏ID不能为空；"
				+ "=-951@参数错误！（mrid与foodid不能都为空）"
				+ "=-952@推荐id（mrid）不能为空"
				+ "=-961@同步参数（data）为空"
				+ "=-962@缺少quanpinyin参数或参数值为错误"
				+ "=-963@缺少mname参数或参数值为错误"
				+ "=-964@缺少aid（代理商ID）或参数值为错误"
				+ "=-965@缺少fsid（主打菜系id）"
				+ "=-966@缺少mtid（餐厅类型id）"
				+ "=-967@缺少mdid（商圈id）"
				+ "=-971@发票抬头长度不够（invoicetitle），大于等于2个字"
				+ "=-972@发票保存条数已经达到上限（5条）"
				+ "=-973@删除发票抬头id不能为空"
				+ "=-501@后台设置错误，请联系管理员"
				+ "=-502@系统错误，请联系管理员";

		String[] str_e = str_errorlist.split("=");
		String[][] errorlist = new String[str_e.length][];
		// 2 判断返回结果
		boolean result2 = false;
		try {
			// A missing key throws, and the method then returns 0 without checking the table.
			String returnStr = jsonObject.getString(resultkey);
			if (returnStr != null) {
				result2 = true;
			}
			System.out.println("return 1");

		} catch (JSONException e1) {
			result2 = false;
			System.out.println("return 0" + resultkey);
			return result;
		}

		if (result2 == true) {
			// optInt reads the value as an int and falls back to 1 when it cannot be parsed. For
			// example, {"S":-913} gives -913.
			result = jsonObject.optInt(resultkey, 1);
		}
		for (int i = 0; i < errorlist.length; i++) {
			// Each entry is split only when it is reached in the loop. For example, "-913@…"
			// becomes {"-913", message}. A match logs and toasts the message, sets the result to 0
			// and ends the loop. Any code not in the table passes through unchanged.
			errorlist[i] = str_e[i].split("@");
			if (result == new Integer(errorlist[i][0]).intValue()) {
				Log.e("mscsystem", errorlist[i][1]);
				UIUtils.toast(errorlist[i][1]);
				result = 0;
				break;
			}
		}
		return result;
	}
}
