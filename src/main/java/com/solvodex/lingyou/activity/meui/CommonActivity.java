/*
 * Edits one free-text or numeric profile field, chosen by the "common" extra, and saves it to the
 * server. onCreate takes the field name, initial text and review status from the intent, or the
 * field name and status from saved state. setData prefills the edit box or shows a hint for that
 * field, and the right button validates the input and sends it through commit. The server reply
 * comes back through handler, which on success returns the trimmed text to the caller with
 * RECODE_RESULT_OK. The minimum and maximum group sizes are cross-checked against each other using
 * values cached in the "chat" preferences.
 */
package com.solvodex.lingyou.activity.meui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;
import com.solvodex.lingyou.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用页面
 *
 */
public class CommonActivity extends BaseActivity {

    /**
     * Result code the caller checks for a successful save; the result intent carries "text" and
     * "ok".
     */
    public static final int RECODE_RESULT_OK = 12345;
    private ImageView imgFinish;
    private Context context;
    // 类型：如服务内容
    private String commonType = "";
    private LinearLayout layoutFinish;
    /**
     * Initial value from the intent; when non-empty it replaces any per-field default in setData.
     */
    private String text = "";
    /**
     * Review status from the caller; "1" and "4" block saving in onClick.
     */
    private String status;
    private AbHttpUtil mAbHttpUtil;
    private Dialog dialog;
    private SharedPreferences sp;
    private EditText editText;

    private static final String TAG = "CommonActivity";

    /**
     * Trimmed input captured in onClick and returned to the caller after the server confirms.
     */
    private String edText ="";
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                try {
                    String json = (String) msg.obj;
                    JSONObject object = new JSONObject(json);
                    // Only a "0" retCode closes the screen with a result; the server's retMsg is
                    // shown either way.
                    if ("0".equals(object.getString("retCode"))){
                        Intent intent = new Intent();
                        intent.putExtra("text",edText);
                        intent.putExtra("ok",true);
                        setResult(RECODE_RESULT_OK,intent);
                        back();
                    }
                    AbToastUtil.showToast(context, object.getString("retMsg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_common_info);
        context = this;
        // Holds the cached "min" and "max" group sizes that commit's cross-checks read and write.
        sp = getSharedPreferences("chat",MODE_PRIVATE);
        mAbHttpUtil = AbHttpUtil.getInstance(context);
        mAbHttpUtil.setTimeout(30000);
        dialog = ProgressBarUtil.getProgressBar(context);
        if (savedInstanceState != null) {
            commonType = savedInstanceState.getString("common");
            status = savedInstanceState.getString("status");
            SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
        } else {
            commonType = getIntent().getStringExtra("common");
            text = getIntent().getStringExtra("text");
            status = getIntent().getStringExtra("status");
        }
        initUI();
        setData();
        setListener();
    }

    private void initUI() {
        editText = (EditText) findViewById(R.id.edit_text_common);
        layoutFinish = (LinearLayout) findViewById(R.id.rightbtn);
        imgFinish = (ImageView) findViewById(R.id.right_finish);
        imgFinish.setVisibility(View.VISIBLE);
    }

    /**
     * 设置显示的数据
     */
    private void setData() {
        // Given text takes priority. Otherwise the field name picks a default: the service-content
        // field gets real prefilled text, and the other fields get only a hint.
        if (text != null && !"".equals(text)) {
            editText.setText(text);
        } else if ("服务内容".equals(commonType)) {
            editText.setText("服务意识强，性格开朗！待人接物得体大方。热情、周到、细致的服务，生动活泼的讲解。导游持国家旅游局颁发的《导游证》提供服务，保证服务质量。导游坚持三不原则：不私自带客人进入收取回佣的购物店；不私自增加约定行程之外的其他消费点；不推荐客人进入非法性的消费场所。优秀导游全程陪同讲解，为您提供吃、住、行、游、购、娱等各方面的向导服务。");

        } else if ("其他说明".equals(commonType)) {
            editText.setHint("不提供发票服务");
        } else if ("服务费用".equals(commonType)){
            editText.setHint("请输入服务费用，导游服务费中包含购买保险费用，游客不额外付费");
        } else if("最大人数".equals(commonType)){
            editText.setHint("最大为99");
        } else if ("最低人数".equals(commonType)){
            editText.setHint("最低人数为1");
        }
    }

    /**
     * 设置监听事件
     */
    private void setListener() {
        layoutFinish.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The title is set in onStart through tvTitle and setTextName, neither of which is
        // declared in this class.
        if (tvTitle != null && !"".equals(commonType)) {
            setTextName(commonType);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("common", commonType);
        outState.putString("status", status);
        SaveInstanceStateUtil.saveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rightbtn:
                // Profiles under review leave the screen without sending anything.
                if ("1".equals(status) || "4".equals(status)) {
                    back();
                    AbToastUtil.showToast(getBaseContext(), "您的资料正在审核中,还不能修改资料");
                    return;
                }
                // Stored in the field so that the handler can return exactly what was sent.
                edText = editText.getText().toString().trim();
                if (StringUtils.isNull(edText)) {
                    AbToastUtil.showToast(getBaseContext(), "内容不能为空");
                    return;
                }
                commit(edText);
                break;
        }
    }
    /**
     * 校验并提交修改的内容
     */
    private void commit(String text) {
        AbRequestParams params = new AbRequestParams();
        params.put("cmd", "USER_MODIFY_EXP");
        params.put("id", MyApplication.userid);
        // Any exception during validation, such as a parse error, abandons the save before the
        // request is sent.
        try {
            if ("服务内容".equals(commonType)) { //服务内容
                params.put("serviceContent", text);
            } else if ("其他说明".equals(commonType)) {
                params.put("other",text);
            } else if ("服务费用".equals(commonType)){
                // Length is checked before parsing, so Integer.parseInt only ever sees at most
                // five characters and cannot overflow; the next check then requires a whole number
                // below 100000.
                if (text.length()>=6){ //最大值为99999
                    AbToastUtil.showToast(getBaseContext(), "最大费用只能输入99999");
                    return;
                } else {
                    if (!(StringUtils.isWholeNumber(text) && Integer.parseInt(text)<100000)){
                        AbToastUtil.showToast(getBaseContext(), "只能输入1-99999之间的数字");
                        return;
                    }
                }
                // The price is sent multiplied by 100, so "250" goes out as "25000".
                params.put("price",(Integer.parseInt(text)*100)+"");
            }else if ("最大人数".equals(commonType)){
                if (text.length()>=3){
                    AbToastUtil.showToast(getBaseContext(), "只能输入1-99之间的数字");
                    return;
                } else {
                    if (!(StringUtils.isWholeNumber(text) && Integer.parseInt(text)<100)){
                        AbToastUtil.showToast(getBaseContext(), "只能输入1-99之间的数字");
                        return;
                    }
                }
                // Compared with the cached minimum, which defaults to "1" when none was saved.
                if (!StringUtils.isComparisonSiz(text, sp.getString("min","1"))){ //最大肯定要比最小的大
                    AbToastUtil.showToast(getBaseContext(), "输入数字要大于最低人数");
                    return;
                }
                // Cached before the request is sent, for the next minimum check to read.
                sp.edit().putString("max",text).commit();
                params.put("maxNum",text);

            }else if ("最低人数".equals(commonType)){
                if (text.length()>=3){
                    AbToastUtil.showToast(getBaseContext(), "只能输入1-30之间的数字");
                    return;
                } else if (!StringUtils.isWholeNumber(text) || Integer.parseInt(text)>30){
                    AbToastUtil.showToast(getBaseContext(), "只能输入1-30之间的数字");
                    return;
                }
                // Here the same comparison against the cached maximum (default "30") must fail for
                // the value to be accepted, mirroring the maximum branch.
                if (StringUtils.isComparisonSiz(text,sp.getString("max","30"))){ //最大肯定要比最小的大
                    AbToastUtil.showToast(getBaseContext(), "输入数字要小于最大人数");
                    return;
                }
                sp.edit().putString("min",text).commit();
                params.put("minNum",text);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return ;
        }
        // For field names not matched above, the request carries only the command and the user id.
        mAbHttpUtil.get(MyApplication.BASE_URL, params,new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                AbToastUtil.showToast(context, error.getMessage());
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // The reply is logged and handed to handler with what 1, the only message that
                // handler acts on.
                Log.i(TAG,"返回的json==》》"+content);
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = content;
                handler.sendMessage(msg);
            }
        });
    }
}
