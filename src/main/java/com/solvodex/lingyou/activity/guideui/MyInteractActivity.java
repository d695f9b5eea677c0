/*
 * Shows the guide's current tour and its interaction tools. onCreate builds the views and calls
 * getInteract, whose GET_INTERACTION response goes through the handler into setData; setData fills
 * the screen and, when a remaining time is given, starts countDown. The countdown's timer posts
 * UPDATE_TIME to the same handler once a second, and when it reaches zero it sets timeError. The
 * action buttons check hasAct, memberNum and timeError, in that order. The tip and comment dialogs
 * store the chosen audience in all, and pushInteract then sends it with message type 1 or 2.
 */
package com.solvodex.lingyou.activity.guideui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.bean.ReturnBean;
import com.solvodex.lingyou.util.JSONparse;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInteractActivity extends Activity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	private MyApplication app;
	private Context context;

	private LinearLayout backBtn;
	private LinearLayout rightBtn;
	// 界面内容
	private TextView lineTv;
	/**
	 * Clicking this view opens the list of users who scanned the code, but only when hasAct is
	 * true.
	 */
	private TextView numTv;// 点击跳转带团互动信息列表
	private TextView timeTv;
	private TextView timeErrorTv;
	private TextView explain1Tv;
	private TextView explain2Tv;
	private TextView explain3Tv;
	// 带团互动
	private Button informBtn;
	private Button tipBtn;
	private Button commentBtn;
	private Button productBtn;

	private Dialog dialog; // 等待条
	private ReturnBean bean; // 解析后的返回数据
	/**
	 * This is the field map of bean as read in setData. The click handlers and the dialogs read
	 * actiId, actiTitle and the member fields from it, so it must not be null once hasAct is true.
	 */
	private Map<String, String> map; // 请求返回值
	/**
	 * This is set only by setData, and it is true only when the response held a non-empty actiId.
	 */
	private boolean hasAct = false; // 判断包含有效行程

	private AbHttpUtil mAbHttpUtil;
	/**
	 * These are the message.what codes shared by the HTTP callbacks, the timer task and the
	 * handler.
	 */
	private final int GET_INTERACT_SUCCESS = 1;
	private final int UPDATE_TIME = 2;
	private final int PUSH_INTERACT_SUCCESS = 3;
	/**
	 * Holds "0" or "1". It is reset to "0" each time a dialog opens and set by onCheckedChanged,
	 * and pushInteract sends it as the all parameter.
	 */
	private String all; // 是否全团
	private RadioGroup group;
	private RadioButton radio0, radio1;

	private int memberNum;
	/**
	 * This is 0 while time remains and becomes 1 once the countdown reaches 00:00:00. A value of 1
	 * blocks the four action buttons.
	 */
	private int timeError = 0;

	private Timer timer;
	private TimerTask timerTask;
	/**
	 * Set in onDestroy so that a countDown call made after destruction does not start a new timer.
	 */
	private boolean destroyed = false;

	private String actiImg;
	private int hour;
	/**
	 * These hold -1 until setData parses leftTime. The handler decrements hour, minute and second
	 * in place on each tick.
	 */
	private int minute = -1;
	private int second = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_interact);
		app = (MyApplication) getApplication();
		context = this;
		app.addActivity(this);
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		// The timeout is in milliseconds, so 30000 is 30 seconds.
		mAbHttpUtil.setTimeout(30000);
		dialog = ProgressBarUtil.getProgressBar(context);
		// Saved state is restored before initView and getInteract, so anything it restores is in
		// place before the request is built.
		if (savedInstanceState != null) {
			SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
		}
		initView();
		// Runs after initView, because the response eventually reaches setData, which writes to
		// the views found there.
		getInteract();
	}

	@SuppressWarnings("deprecation")
	public void initView() {

		((TextView) findViewById(R.id.title)).setText("带团互动");

		backBtn = (LinearLayout) findViewById(R.id.backbtn);
		rightBtn = (LinearLayout) findViewById(R.id.rightbtn);

		lineTv = (TextView) findViewById(R.id.ing_line_tv);
		numTv = (TextView) findViewById(R.id.code_num_tv);
		timeTv = (TextView) findViewById(R.id.time_tv);
		timeErrorTv = (TextView) findViewById(R.id.time_error_tv);
		explain1Tv = (TextView) findViewById(R.id.explain1_tv);
		explain2Tv = (TextView) findViewById(R.id.explain2_tv);
		explain3Tv = (TextView) findViewById(R.id.explain3_tv);

		informBtn = (Button) findViewById(R.id.send_inform_btn);
		tipBtn = (Button) findViewById(R.id.small_tip_btn);
		commentBtn = (Button) findViewById(R.id.beg_comment_btn);
		productBtn = (Button) findViewById(R.id.push_product_btn);

		backBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
		numTv.setOnClickListener(this);

		informBtn.setOnClickListener(this);
		tipBtn.setOnClickListener(this);
		commentBtn.setOnClickListener(this);
		productBtn.setOnClickListener(this);

		// 文字说明
		String txt1 = "1、您只能对<font color='black'>正在出团</font>期间内扫您二维码名片的游客发送互动；";
		explain1Tv.setText(Html.fromHtml(txt1));

	}

	/**
	 * Called only from the handler after bean has been parsed to a non-null value. A missing or
	 * empty actiId is treated as having no active tour, so the screen shows zero scans and hasAct
	 * is cleared.
	 */
	public void setData() {
		map = bean.getMapContent();
		if (map != null && map.get("actiId") != null
				&& !"".equals(map.get("actiId"))) {

			hasAct = true;
			lineTv.setText(map.get("actiTitle"));

			// This value is parsed with no guard, so actiMemberNum must be a numeric string
			// whenever actiId is set; otherwise Integer.valueOf throws.
			memberNum = Integer.valueOf(map.get("actiMemberNum"));
			String txt = "扫码人数&nbsp;&nbsp;<font color='#00CACA'>" + memberNum
					+ "</font> 人";
			numTv.setText(Html.fromHtml(txt));

			// A missing or empty days value counts as 0, which keeps the third explanation hidden.
			// Only a value of 3 or more shows it.
			int days = 0;
			if (map.get("days") != null && map.get("days").length() > 0) {
				days = Integer.valueOf(map.get("days"));
			}
			if (days > 2) {
				explain3Tv.setVisibility(View.VISIBLE);
			} else {
				explain3Tv.setVisibility(View.GONE);
			}
			// 剩余秒数（48小时内），开始倒计时
			if (map.get("leftTime") != null && map.get("leftTime").length() > 0) {
				// Splits the remaining seconds into hours, minutes and seconds. For example,
				// 100000 gives hour 27, minute 46 (2800 / 60) and second 40.
				int left = Integer.valueOf(map.get("leftTime"));
				hour = left / 3600;
				minute = left % 3600 / 60;
				second = left % 60;
				countDown();
			}

		} else {
			hasAct = false;
			lineTv.setText("当前无出团行程");
			String txt = "扫码人数&nbsp;&nbsp;<font color='#00CACA'>0</font>人";
			numTv.setText(Html.fromHtml(txt));
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// 返回
		case R.id.backbtn:
			// The activity is removed from the application's list before finish, which mirrors the
			// addActivity call in onCreate.
			app.removeActivity(this);
			finish();
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
			break;

		// 互动详情
		case R.id.rightbtn:
			if (hasAct) {
				intent = new Intent(context, InteractDetailActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			} else {
				AbToastUtil.showToast(context, "当前无出团行程");
			}
			break;

		// 查看扫码用户
		case R.id.code_num_tv:
			if (hasAct) {
				intent = new Intent(context, InteractInfoActivity.class);
				// memberNum is passed here as the raw string from map, while the send-inform case
				// below passes the parsed int.
				intent.putExtra("which", 1);
				intent.putExtra("actiId", map.get("actiId"));
				intent.putExtra("memberNum", map.get("actiMemberNum"));
				intent.putExtra("actiImg", map.get("actiImg"));
				intent.putExtra("actiTitle", map.get("actiTitle"));
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			} else {
				AbToastUtil.showToast(context, "当前无出团行程");
			}
			break;

		// 发送通知
		case R.id.send_inform_btn:
			if (hasAct) {
				if (memberNum > 0) {
					// timeError is 1 only after the countdown has run out, so any of these actions
					// is refused once the window has closed.
					if (timeError != 1) {
						intent = new Intent(context, SendInformActivity.class);
						intent.putExtra("actiId", map.get("actiId"));
						intent.putExtra("memberNum", memberNum);
						intent.putExtra("actiTitle", map.get("actiTitle"));
						startActivity(intent);
						overridePendingTransition(R.anim.slide_in_right,
								R.anim.slide_out_left);
					} else {
						AbToastUtil.showToast(context, "已超出48小时");
					}
				} else {
					AbToastUtil.showToast(context, "暂无描码用户");
				}
			} else {
				AbToastUtil.showToast(context, "当前无出团行程");
			}
			break;

		// 求点评
		case R.id.beg_comment_btn:
			if (hasAct) {
				if (memberNum > 0) {
					if (timeError != 1) {
						showCommentBuilder();
					} else {
						AbToastUtil.showToast(context, "已超出48小时");
					}
				} else {
					AbToastUtil.showToast(context, "暂无描码用户");
				}
			} else {
				AbToastUtil.showToast(context, "当前无出团行程");
			}
			break;

		// 微打赏
		case R.id.small_tip_btn:
			if (hasAct) {
				if (memberNum > 0) {
					if (timeError != 1) {
						showTipBuilder();
					} else {
						AbToastUtil.showToast(context, "已超出48小时");
					}
				} else {
					AbToastUtil.showToast(context, "暂无描码用户");
				}
			} else {
				AbToastUtil.showToast(context, "当前无出团行程");
			}
			break;

		// 推荐商品
		case R.id.push_product_btn:
			if (hasAct) {
				if (memberNum > 0) {
					if (timeError != 1) {
						// Even when every check passes, this button only shows a toast and sends
						// no request.
						AbToastUtil.showToast(context, "暂无商品推送");
					} else {
						AbToastUtil.showToast(context, "已超出48小时");
					}
				} else {
					AbToastUtil.showToast(context, "暂无描码用户");
				}
			} else {
				AbToastUtil.showToast(context, "当前无出团行程");
			}
			break;

		default:
			break;
		}
	}

	// 微打赏
	public void showTipBuilder() {
		// all is reset so that a choice made in an earlier dialog does not carry over. It changes
		// only if the user checks a radio button.
		all = "0";
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("互动：微打赏");
		View view = LayoutInflater.from(context).inflate(
				R.layout.pullstroke_dialog_view, null);
		TextView strokename = (TextView) view
				.findViewById(R.id.pullstroke_dialog_view_strokename);
		strokename.setText("行程：" + map.get("actiTitle"));
		// The group and radio fields are replaced with this dialog's views, because
		// onCheckedChanged compares against radio0.
		group = (RadioGroup) view.findViewById(R.id.radioGroup);
		group.setOnCheckedChangeListener(this);
		radio0 = (RadioButton) view.findViewById(R.id.radio0);
		radio1 = (RadioButton) view.findViewById(R.id.radio1);
		builder.setView(view);
		// The dialog is not cancelable, so only the OK or Cancel button can close it. OK sends
		// type 1.
		builder.setCancelable(false);
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						pushInteract(1);
					}
				});
		builder.setNegativeButton("取消", null);
		builder.show();
	}

	// 求点评
	public void showCommentBuilder() {
		all = "0";
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("互动：评行程");
		View view = LayoutInflater.from(context).inflate(
				R.layout.pullstroke_dialog_view, null);
		TextView strokename = (TextView) view
				.findViewById(R.id.pullstroke_dialog_view_strokename);
		strokename.setText("行程：" + map.get("actiTitle"));
		group = (RadioGroup) view.findViewById(R.id.radioGroup);
		group.setOnCheckedChangeListener(this);
		radio0 = (RadioButton) view.findViewById(R.id.radio0);
		// This reuses the tip dialog's layout but relabels the first option, and OK sends type 2.
		radio0.setText("未评价用户");
		radio1 = (RadioButton) view.findViewById(R.id.radio1);
		builder.setView(view);
		builder.setCancelable(false);
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						pushInteract(2);
					}
				});
		builder.setNegativeButton("取消", null);
		builder.show();
	}

	// 获取带团互动
	private void getInteract() {
		if (TextUtils.isEmpty(MyApplication.BASE_URL)) {
			// Called when BASE_URL is empty, before the URL is read for the request below.
			SaveInstanceStateUtil.setData(this);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "GET_INTERACTION");
		params.put("userId", MyApplication.userid);
		mAbHttpUtil.get(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
						dialog.show();
					}

					@Override
					public void onFinish() {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
						// The progress dialog is dismissed here as well as in onFinish. The
						// isShowing check keeps the second dismiss from acting on a dialog that is
						// already closed.
						AbToastUtil.showToast(context, error.getMessage());
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						// The raw body is handed to the handler, which parses it and updates the
						// views on the main thread.
						Message msg = Message.obtain();
						msg.what = GET_INTERACT_SUCCESS;
						msg.obj = content;
						handler.sendMessage(msg);
					}

				});
	}

	// 微打赏和求点评
	private void pushInteract(int type) {
		if (TextUtils.isEmpty(MyApplication.BASE_URL)) {
			SaveInstanceStateUtil.setData(this);
		}
		AbRequestParams params = new AbRequestParams();
		params.put("cmd", "PUSH_WXMSG");
		params.put("msgType", type + "");
		// actiId comes from map, which holds a value here because the dialogs are reachable only
		// when hasAct is true.
		params.put("actiId", map.get("actiId"));
		params.put("userId", MyApplication.userid);
		params.put("all", all);
		mAbHttpUtil.get(MyApplication.BASE_URL, params,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
						dialog.show();
					}

					@Override
					public void onFinish() {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
						AbToastUtil.showToast(context, error.getMessage());
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						Message msg = Message.obtain();
						msg.what = PUSH_INTERACT_SUCCESS;
						msg.obj = content;
						handler.sendMessage(msg);
					}
				});
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_INTERACT_SUCCESS:
				String jsonstr = (String) msg.obj;
				Log.e("interact", "json = " + jsonstr);
				// A null result from the parser leads to a failure toast, and the screen keeps its
				// current contents.
				bean = JSONparse.parseJSON2(jsonstr);
				if (bean != null) {
					setData();
				} else {
					AbToastUtil.showToast(context, "获取失败");
				}
				break;

			// Each tick subtracts one second, borrowing from minutes and then from hours, and pads
			// every field to two digits. For example, 01:00:00 becomes 00:59:59 and 00:10:00
			// becomes 00:09:59.
			case UPDATE_TIME:
				if (hour == 0) {
					if (minute == 0) {
						// This case is reached on the tick after the display first shows zero. For
						// example, 00:00:01 shows 00:00:00 on one tick, and the next tick sets
						// timeError and stops the timer.
						if (second == 0) {
							timeTv.setText("00 : 00 : 00");
							timeError = 1;
							timeErrorTv.setText("(" + "已超出48小时" + ")");
							if (timer != null) {
								timer.cancel();
								timer = null;
							}
							if (timerTask != null) {
								timerTask = null;
							}

						} else {
							second -= 1;
							if (second >= 10) {
								timeTv.setText("00 : 0" + minute + " : "
										+ second);
							} else {
								timeTv.setText("00 : 0" + minute + " : 0"
										+ second);
							}
						}

					} else {
						if (second == 0) {
							second = 59;
							minute -= 1;
							if (minute >= 10) {
								timeTv.setText("00 : " + minute + " : "
										+ second);
							} else {
								timeTv.setText("00 : 0" + minute + " : "
										+ second);
							}

						} else {
							second -= 1;
							if (second >= 10) {
								if (minute >= 10) {
									timeTv.setText("00 : " + minute + " : "
											+ second);
								} else {
									timeTv.setText("00 : 0" + minute + " : "
											+ second);
								}
							} else {
								if (minute >= 10) {
									timeTv.setText("00 : " + minute + " : 0"
											+ second);
								} else {
									timeTv.setText("00 : 0" + minute + " : 0"
											+ second);
								}
							}
						}
					}
				} else {
					if (minute == 0) {
						if (second == 0) {
							minute = 59;
							hour -= 1;
							second = 59;
							if (hour >= 10) {
								if (minute >= 10) {
									timeTv.setText(hour + " : " + minute
											+ " : " + second);
								} else {
									timeTv.setText(hour + " : " + "0" + minute
											+ " : " + second);
								}
							} else {
								if (minute >= 10) {
									timeTv.setText("0" + hour + " : " + minute
											+ " : " + second);
								} else {
									timeTv.setText("0" + hour + " : 0" + minute
											+ " : " + second);
								}
							}
						} else {
							second -= 1;
							if (hour >= 10) {
								if (second >= 10) {
									if (minute >= 10) {
										timeTv.setText(hour + " : " + minute
												+ " : " + second);
									} else {
										timeTv.setText(hour + " : " + "0"
												+ minute + " : " + second);
									}
								} else {
									if (minute >= 10) {
										timeTv.setText(hour + " : " + minute
												+ " : 0" + second);
									} else {
										timeTv.setText(hour + " : " + "0"
												+ minute + " : 0" + second);
									}
								}
							} else {
								if (second >= 10) {
									if (minute >= 10) {
										timeTv.setText("0" + hour + " : "
												+ minute + " : " + second);
									} else {
										timeTv.setText("0" + hour + " : 0"
												+ minute + " : " + second);
									}
								} else {
									if (minute >= 10) {
										timeTv.setText("0" + hour + " : "
												+ minute + " : 0" + second);
									} else {
										timeTv.setText("0" + hour + " : 0"
												+ minute + " : 0" + second);
									}
								}
							}
						}
					} else {
						if (second == 0) {
							second = 59;
							minute -= 1;
							if (hour >= 10) {
								if (minute >= 10) {
									timeTv.setText(hour + " : " + minute
											+ " : " + second);
								} else {
									timeTv.setText(hour + " : " + "0" + minute
											+ " : " + second);
								}
							} else {
								if (minute >= 10) {
									timeTv.setText("0" + hour + " : " + minute
											+ " : " + second);
								} else {
									timeTv.setText("0" + hour + " : 0" + minute
											+ " : " + second);
								}
							}
						} else {
							second -= 1;
							if (hour >= 10) {
								if (second >= 10) {
									if (minute >= 10) {
										timeTv.setText(hour + " : " + minute
												+ " : " + second);
									} else {
										timeTv.setText(hour + " : " + "0"
												+ minute + " : " + second);
									}
								} else {
									if (minute >= 10) {
										timeTv.setText(hour + " : " + minute
												+ " : 0" + second);
									} else {
										timeTv.setText(hour + " : " + "0"
												+ minute + " : 0" + second);
									}
								}
							} else {
								if (second >= 10) {
									if (minute >= 10) {
										timeTv.setText("0" + hour + " : "
												+ minute + " : " + second);
									} else {
										timeTv.setText("0" + hour + " : 0"
												+ minute + " : " + second);
									}
								} else {
									if (minute >= 10) {
										timeTv.setText("0" + hour + " : "
												+ minute + " : 0" + second);
									} else {
										timeTv.setText("0" + hour + " : 0"
												+ minute + " : 0" + second);
									}
								}
							}
						}
					}
				}

				break;
			case PUSH_INTERACT_SUCCESS:
				String jsons = (String) msg.obj;
				try {
					JSONObject jb = new JSONObject(jsons);
					// retMsg is shown only when a retCode key is present. If retMsg is missing,
					// getString throws, and the catch block below just prints the stack trace.
					if (jb.has("retCode")) {
						AbToastUtil.showToast(context, jb.getString("retMsg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
			default:
				break;
			}
			// The base handleMessage is called after every case, including codes that are not
			// handled here.
			super.handleMessage(msg);
		}
	};

	// 倒计时
	public void countDown() {
		// Shows the starting value at once, before the first tick, with single digits padded. For
		// example, hour 5, minute 3 and second 7 show as 05 : 03 : 07.
		if (hour >= 10) {
			if (minute >= 10) {
				if (second >= 10) {
					timeTv.setText(hour + " : " + minute + " : " + second);
				} else {
					timeTv.setText(hour + " : " + minute + " : 0" + second);
				}
			} else {
				if (second >= 10) {
					timeTv.setText(hour + " : 0" + minute + " : " + second);
				} else {
					timeTv.setText(hour + " : 0" + minute + " : 0" + second);
				}
			}
		} else {
			if (minute >= 10) {
				if (second >= 10) {
					timeTv.setText("0" + hour + " : " + minute + " : " + second);
				} else {
					timeTv.setText("0" + hour + " : " + minute + " : 0"
							+ second);
				}
			} else {
				if (second >= 10) {
					timeTv.setText("0" + hour + " : 0" + minute + " : "
							+ second);
				} else {
					timeTv.setText("0" + hour + " : 0" + minute + " : 0"
							+ second);
				}
			}
		}

		// The task runs on the Timer's own thread, so it only posts UPDATE_TIME and lets the
		// handler touch the views.
		timerTask = new TimerTask() {

			@Override
			public void run() {
				Message msg = new Message();
				msg.what = UPDATE_TIME;
				handler.sendMessage(msg);
			}
		};
		// If the response arrives after onDestroy, the method stops here and no timer is scheduled
		// on a finished activity.
		if (destroyed) {
			return;
		}
		timer = new Timer();
		// The first tick comes one second after start, and each later tick follows one second
		// after the one before.
		timer.schedule(timerTask, 1000, 1000);
	}

	@Override
	protected void onDestroy() {
		// The flag is set before the timer is cancelled, so a countDown that runs later will not
		// schedule a new one.
		destroyed = true;
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask = null;
		}
		app.removeActivity(this);
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with restoreInstanceState in onCreate.
		SaveInstanceStateUtil.saveInstanceState(outState);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Choosing radio0 sends "0", and any other choice in the group sends "1".
		if (radio0.getId() == checkedId) {
			all = "0";
		} else {
			all = "1";
		}
	}

}
