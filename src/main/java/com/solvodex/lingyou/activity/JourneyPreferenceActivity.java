/*
 * Second step of posting a trip request. It reads destination and days from the starting intent
 * and shows them in the header. It loads the selectable preference tags with GET_SPECIALTY into a
 * multi-choice grid and lets the user add free-text needs through InputNeedsActivity. Publishing
 * does not send anything from here: it gathers the checked tag names and hands them, with
 * destination, days and the extra text, to FastLoginActivity. mTags keeps the tag names in grid
 * order, so a grid position is also an index into it.
 */
package com.solvodex.lingyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.base.UmengBaseActivity;
import com.solvodex.lingyou.network.NetworkUtil;
import com.solvodex.lingyou.util.ToolToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 发布出行需求的第二步：首页传来 destination 和 days，这里选偏好、补充其他需求，
 * 再到 FastLoginActivity 发出需求
 */
public class JourneyPreferenceActivity extends UmengBaseActivity {

    /**
     * Request code that onActivityResult checks to recognise the reply from InputNeedsActivity.
     */
    private static final int REQ_OTHER_NEED = 1;

    @BindView(R.id.journey_preference_next_btn)
    Button nextBtn;
    @BindView(R.id.journey_preference_select_tv)
    TextView topTv;
    @BindView(R.id.journey_preference_expect_tv)
    TextView expectTv;
    @BindView(R.id.journey_preference_other_need_tv)
    TextView otherTv;
    @BindView(R.id.journey_preference_other_need_note_tv)
    TextView otherNoteTv;
    @BindView(R.id.journey_preference_other_need_btn)
    TextView inputBtn;
    @BindView(R.id.title_back)
    ImageView backBtn;
    @BindView(R.id.journey_preference_gridview)
    GridView gridView;

    private String destination;
    private String days;
    /**
     * Stays empty until InputNeedsActivity returns text, and it is passed on as the demand extra
     * even then.
     */
    private String otherNeed = "";
    private final List<String> mTags = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_journey_preference);
        ButterKnife.bind(this);
        destination = getIntent().getStringExtra("destination");
        days = getIntent().getStringExtra("days");
        topTv.setText(destination + "  " + days + "天");
        // Multiple choice is set here so getCheckedItemPositions in publish can report several
        // selected tags once the adapter arrives.
        gridView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        loadTags();
    }

    private void loadTags() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cmd", "GET_SPECIALTY");
        NetworkUtil.getInstance().send(params, new NetworkUtil.NetworkCallbackListener() {
            @Override
            public void response(String result) {
                JSONObject object = JSON.parseObject(result);
                // Any reply that does not parse or whose retCode is not "0" is ignored silently,
                // and the grid keeps no adapter.
                if (object == null || !"0".equals(object.getString("retCode"))) {
                    return;
                }
                JSONArray array = object.getJSONArray("result");
                // The list is cleared before refilling so a reload does not mix old and new names.
                // A null result array leaves it empty.
                mTags.clear();
                for (int i = 0; array != null && i < array.size(); i++) {
                    mTags.add(array.getJSONObject(i).getString("spName"));
                }
                gridView.setAdapter(new ArrayAdapter<String>(JourneyPreferenceActivity.this,
                        android.R.layout.simple_list_item_multiple_choice, mTags));
            }

            @Override
            public void onError(String error) {
                ToolToast.showShort(error);
            }
        });
    }

    /**
     * Dispatches clicks by view id for the next button, the other-need button and the back arrow.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.journey_preference_next_btn:
                publish();
                break;
            case R.id.journey_preference_other_need_btn:
                Intent intent = new Intent(this, InputNeedsActivity.class);
                // Any earlier text is passed as data. The first time, no extra is added.
                if (!TextUtils.isEmpty(otherNeed)) {
                    intent.putExtra("data", otherNeed);
                }
                startActivityForResult(intent, REQ_OTHER_NEED);
                break;
            case R.id.title_back:
                finish();
                // Back slides out to the right, the reverse of the transition used in publish.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            default:
                break;
        }
    }

    /**
     * 需求由 FastLoginActivity 发出，它先用短信验证码确认手机号
     */
    private void publish() {
        ArrayList<String> preference = new ArrayList<String>();
        SparseBooleanArray checked = gridView.getCheckedItemPositions();
        // Walks mTags rather than the sparse array so the result keeps grid order. For example,
        // tags [A, B, C] with positions 0 and 2 checked give [A, C]. A null checked array gives an
        // empty list.
        for (int i = 0; i < mTags.size(); i++) {
            if (checked != null && checked.get(i)) {
                preference.add(mTags.get(i));
            }
        }
        Intent intent = new Intent(this, FastLoginActivity.class);
        intent.putExtra("destination", destination);
        intent.putExtra("days", days);
        intent.putStringArrayListExtra("preference", preference);
        intent.putExtra("demand", otherNeed);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // InputNeedsActivity 以结果码 1 交回，文字在 result 里
        if (requestCode == REQ_OTHER_NEED && resultCode == 1 && data != null) {
            // The returned text replaces any earlier text. A cancelled input returns a different
            // result code, so the old text is kept.
            otherNeed = data.getStringExtra("result");
            otherNoteTv.setText(otherNeed);
        }
    }
}
