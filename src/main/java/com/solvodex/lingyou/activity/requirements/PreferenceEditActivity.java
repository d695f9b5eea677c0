/*
 * Loads the interest tags from the server into a multiple-choice grid and pre-checks those named
 * in the incoming selection. On confirm it joins the checked tag names in grid order with "|" and
 * returns them. The grid only exists after the network reply, so the initial selection waits in
 * mSelected until the tags arrive.
 */
package com.solvodex.lingyou.activity.requirements;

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
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 从 GET_SPECIALTY 列表选兴趣偏好：调用方以“|”连接的 select_preference 传入当前选择（可带 title），
 * 新选择以同样形式、结果码 SELECT_PREFERENCE_REQ 交回
 */
public class PreferenceEditActivity extends UmengBaseActivity {

    /**
     * Passed to setResult as the result code, so callers must test the returned resultCode against
     * 101 instead of RESULT_OK.
     */
    public static final int SELECT_PREFERENCE_REQ = 101;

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
    @BindView(R.id.title_content)
    TextView mTvTitle;

    /**
     * Holds the tag names in grid order, so a grid position maps straight to a name when reading
     * checked items.
     */
    private final List<String> mTags = new ArrayList<String>();
    /**
     * Matching against tags is by exact name, so a name missing from the server list is silently
     * dropped on confirm.
     */
    private List<String> mSelected = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_journey_preference);
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra("title");
        mTvTitle.setText(TextUtils.isEmpty(title) ? "偏好" : title);
        String select = getIntent().getStringExtra("select_preference");
        if (!TextUtils.isEmpty(select)) {
            // The bar is escaped because split takes a regex in which a bare | means alternation;
            // "A|B" yields ["A", "B"].
            mSelected = new ArrayList<String>(Arrays.asList(select.split("\\|")));
        }
        // 这里只编辑偏好，不要其他需求部分
        otherTv.setVisibility(View.GONE);
        otherNoteTv.setVisibility(View.GONE);
        inputBtn.setVisibility(View.GONE);
        nextBtn.setText("确定");
        // Multiple choice mode must be set before setItemChecked, or the checked states are not
        // tracked.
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
                // Any reply that fails to parse or has a retCode other than "0" leaves the grid
                // empty, with no message.
                if (object == null || !"0".equals(object.getString("retCode"))) {
                    return;
                }
                JSONArray array = object.getJSONArray("result");
                // Clearing first stops a repeated load from appending duplicates.
                mTags.clear();
                for (int i = 0; array != null && i < array.size(); i++) {
                    mTags.add(array.getJSONObject(i).getString("spName"));
                }
                gridView.setAdapter(new ArrayAdapter<String>(PreferenceEditActivity.this,
                        android.R.layout.simple_list_item_multiple_choice, mTags));
                // Checks are applied after setAdapter because the adapter defines which positions
                // exist.
                for (int i = 0; i < mTags.size(); i++) {
                    gridView.setItemChecked(i, mSelected.contains(mTags.get(i)));
                }
            }

            @Override
            public void onError(String error) {
                ToolToast.showShort(error);
            }
        });
    }

    public void clickHandler(View view) {
        switch (view.getId()) {
            case R.id.journey_preference_next_btn:
                StringBuilder sb = new StringBuilder();
                // Holds only the positions checked or unchecked so far; a position never touched
                // reads as false.
                SparseBooleanArray checked = gridView.getCheckedItemPositions();
                for (int i = 0; i < mTags.size(); i++) {
                    // For tags ["A","B","C"] with positions 0 and 2 checked the result is "A|C";
                    // with nothing checked it is "".
                    if (checked != null && checked.get(i)) {
                        if (sb.length() > 0) {
                            sb.append("|");
                        }
                        sb.append(mTags.get(i));
                    }
                }
                Intent data = new Intent();
                data.putExtra("select_preference", sb.toString());
                setResult(SELECT_PREFERENCE_REQ, data);
                finish();
                break;
            // Back finishes without setResult, so the caller gets RESULT_CANCELED and no data.
            case R.id.ll_left_btn_back:
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            default:
                break;
        }
    }
}
