/*
 * Lets the user edit three text sections: what the price includes, what it excludes, and the
 * refund terms. Each section has a live character counter out of 150, and the three are submitted
 * with the USER_MODIFY_EXP command. onCreate reads "text" and "status" from the intent or the
 * rotation bundle, then runs initUI, setData, setListener and hideKeyboard in that order, because
 * the later steps use the views initUI looks up. The right button validates the sections and calls
 * commit. The response goes to the handler, which on retCode "0" returns the joined text, the
 * separate parts and an ok flag to the caller and leaves the page.
 */
package com.solvodex.lingyou.activity.meui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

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
 * 费用说明
 */
public class FeeExplanationActivity extends BaseActivity{
    private static final String TAG = "FeeExplanationActivity";
    private Context context;
    private EditText editFeeContain,editFeeNotContain,editRefundInstructions;
    private TextView tvFeeContain,tvFeeNotContain,tvRefundInstructions;
    private Dialog dialog;
    private AbHttpUtil mAbHttpUtil = null;
    private InputMethodManager manager;
    /**
     * textEds is filled in onClick just before commit, so the result built in the handler carries
     * the text that was actually sent.
     */
    private String texts,status,textEds="";
    //保存的三段原文，随结果交回，下次打开按段填回
    private String[] textParts;

    /**
     * Built with the no-argument constructor while the activity is being constructed, so it runs
     * on the main thread. The network callback posts the raw body here as what=1.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            if (msg.what==1) {
                try {
                    String jsons = (String) msg.obj;
                    JSONObject object = new JSONObject(jsons);
                    // Only retCode "0" sets the result and leaves; any other code keeps the page
                    // open, but retMsg is toasted in both cases. A body without retCode or retMsg,
                    // or one that is not JSON, throws JSONException and shows nothing.
                    if ("0".equals(object.getString("retCode"))) {
                        Intent it = new Intent();
                        // The result carries both forms, the joined text and the separate parts,
                        // because a part may itself contain "/" and the joined text could not be
                        // split back reliably.
                        it.putExtra("text", textEds);
                        it.putExtra("parts", textParts);
                        it.putExtra("ok", true);
                        setResult(CommonActivity.RECODE_RESULT_OK, it);
                        back();
                    }
                    AbToastUtil.showToast(context,object.getString("retMsg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_fee_explanation);
        context = this;
        mAbHttpUtil = AbHttpUtil.getInstance(context);
        // Requests give up after 30000 ms, that is 30 seconds.
        mAbHttpUtil.setTimeout(30000);
        dialog = ProgressBarUtil.getProgressBar(context);
        manager= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//隐藏键盘
        if (savedInstanceState != null) {//屏幕旋转
            texts = savedInstanceState.getString("text");
            status = savedInstanceState.getString("status");
            // After rotation, texts and status come from the values stored in onSaveInstanceState
            // instead of the intent extras.
            SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
        }else {
            texts = getIntent().getStringExtra("text");
            status = getIntent().getStringExtra("status");
        }
        // Counters are attached after setData fills the fields, so the initial fill sets the
        // counters directly rather than through the watchers.
        initUI();
        setData();
        setListener();
        hideKeyboard();
    }

    private void initUI(){
        editFeeContain = (EditText) findViewById(R.id.edit_fee_contain);
        editFeeNotContain = (EditText) findViewById(R.id.edit_fee_not_contain);
        editRefundInstructions = (EditText) findViewById(R.id.edit_refund_instructions);

        tvFeeContain = (TextView) findViewById(R.id.tv_fee_contain);
        tvFeeNotContain = (TextView) findViewById(R.id.tv_fee_not_contain);
        tvRefundInstructions = (TextView) findViewById(R.id.tv_refund_instructions);
    }

    private void setData() {
        // When texts is null or empty nothing is filled, so all three fields stay blank and the
        // counters keep whatever the layout gives them.
        if (!StringUtils.isNull(texts)) {
            try {
                //有三段原文时按段填回（段内可含“/”），没有时才按“/”拆分
                String[] parts = getIntent().getStringArrayExtra("parts");
                // Example: texts "A/B/C" with no parts gives A, B, C, and "A/B/C/D" drops D. With
                // "A/B", the first two fields fill and contents[2] throws
                // ArrayIndexOutOfBoundsException. The catch swallows it, so the third field and
                // all three counters stay unset.
                String[] contents = parts != null ? parts : texts.split("/");
                editFeeContain.setText(contents[0]);
                editFeeNotContain.setText(contents[1]);
                editRefundInstructions.setText(contents[2]);
                // These initial counters use the trimmed length while the watchers count the raw
                // length, so " ab " shows 2/150 here but 4/150 after any edit.
                tvFeeContain.setText(contents[0].trim().length() + "/" + 150);
                tvFeeNotContain.setText(contents[1].trim().length() + "/" + 150);
                tvRefundInstructions.setText(contents[2].trim().length() + "/" + 150);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setListener(){
        editFeeContain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count){
                // Counts every character of the current text, spaces included; typing 12
                // characters shows "12/150".
                int length = s.toString().length();
                tvFeeContain.setText(length + "/" + 150);
            }
            @Override
            public void afterTextChanged(Editable s){
            }
        });

        editFeeNotContain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count){
                int length = s.toString().length();
                tvFeeNotContain.setText(length + "/" + 150);
            }
            @Override
            public void afterTextChanged(Editable s){
            }
        });

        editRefundInstructions.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count){
                int length = s.toString().length();
                tvRefundInstructions.setText(length + "/" + 150);
            }
            @Override
            public void afterTextChanged(Editable s){
            }
        });
    }

    private void hideKeyboard(){
        // onCreate set the window to SOFT_INPUT_STATE_ALWAYS_HIDDEN, which is a different constant
        // from STATE_HIDDEN. So this check passes and the keyboard is hidden whenever some view
        // holds focus.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    protected void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        // Only texts and status are stored; onCreate reads them back in place of the intent
        // extras.
        outState.putString("text",texts);
        outState.putString("status",status);
        SaveInstanceStateUtil.saveInstanceState(outState);
    }
    
    @Override
    protected void onStart(){
        super.onStart();
        // The title is set only when BaseActivity provides a title view.
        if (tvTitle != null) {
            setTextName("费用说明");
        }
        imgFinish.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void onClick(View v){
        super.onClick(v);
        if (v.getId() == R.id.rightbtn) {
            // Status "1" or "4" blocks editing: the page is left and a toast says the profile is
            // under review. Any other value, including null, allows a submit.
            if (!"1".equals(status) && !"4".equals(status)) {
                String textFeeContain = editFeeContain.getText().toString().trim();
                String textFeeNotContain = editFeeNotContain.getText().toString().trim();
                String textRefundInstructions = editRefundInstructions.getText().toString().trim();
                // All three trimmed sections must be non-empty. A single blank section stops the
                // submit with a toast and no request is sent.
                if (!StringUtils.isNull(textFeeContain) && !StringUtils.isNull(textFeeNotContain) && !StringUtils.isNull(textRefundInstructions)) {
                    // Example: "Meals", "Tips" and "Full refund" join to "Meals/Tips/Full refund",
                    // while textParts keeps them apart for the result.
                    textEds = textFeeContain + "/" + textFeeNotContain + "/" +textRefundInstructions;
                    textParts = new String[]{textFeeContain, textFeeNotContain, textRefundInstructions};
                    commit(textFeeContain, textFeeNotContain, textRefundInstructions);
                } else {
                    AbToastUtil.showToast(getBaseContext(), "每项内容不能为空");
                }
            }else {
                back();
                AbToastUtil.showToast(getBaseContext(), "您的资料正在审核中,还不能修改资料");
            }
        }
    }

    /**
     * Sends the three trimmed sections in a GET with the user's id. The progress dialog is shown
     * from onStart until onFinish.
     */
    private void commit(String textFeeContain,String textFeeNotContain,String textRefundInstructions){
        AbRequestParams params = new AbRequestParams();
        params.put("cmd", "USER_MODIFY_EXP");
        params.put("id", MyApplication.userid);
        params.put("priceInclude",textFeeContain );
        params.put("priceExcept",textFeeNotContain );
        params.put("priceRefund",textRefundInstructions);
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
            public void onFailure(int statusCode,String content, Throwable error) {
                // A failure only toasts the error message and leaves the page and fields
                // unchanged, so the user can press submit again.
                AbToastUtil.showToast(context, error.getMessage());
            }
            @Override
            public void onSuccess(int statusCode, String content) {
                // The body is not parsed here; it is handed to the handler as what=1 with the
                // string in obj.
                Log.i(TAG, "返回的json==》》" + content);
                Message msg=Message.obtain();
                msg.what=1;
                msg.obj=content;
                handler.sendMessage(msg);
            }
        });
    }
}
