/*
 * Shows a vertical list of sort options, highlights the index received from the launching intent,
 * and returns the tapped index to the caller. onCreate binds the views and then calls initData,
 * which builds the adapter from the shared static label list. A tap records the position in the
 * adapter, puts it in the result intent under FIND_TALENT_REQ_PARAM, sets result code
 * FindTalentNewFragment.FIND_TALENT_SORT_REQ and finishes. The close icon and the dark area finish
 * without setting a result.
 */
package com.solvodex.lingyou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.fragment.main.FindTalentSortListAdapter;
import com.solvodex.lingyou.fragment.main.FindTalentNewFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 头部排序选择
 */
public class FindTalentHeaderSortActivity extends Activity {
    /**
     * One extra name serves both directions: the caller sends the current sort index under it, and
     * the chosen index comes back under it.
     */
    public static final String FIND_TALENT_REQ_PARAM = "find_talent_req_param";

    @BindView(R.id.rl_find_talent_sort_list)
    RecyclerView mSortList;
    /**
     * Positions in this list are the values passed around, so index 0 is the first label;
     * reordering the entries changes what a stored index means to the caller.
     */
    public static List<String> mSortListData = new ArrayList<>();
    static {
        mSortListData.add("自动排序");
        mSortListData.add("服务人次");
        mSortListData.add("评分");
    }

    /**
     * Used as the fallback when the intent carries no index, so a launch without the extra
     * highlights the first option.
     */
    int mDefaultSelectItem = 0;

    private FindTalentSortListAdapter mAdapter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_talent_sort);
        // Must run before initData, because binding is what fills mSortList.
        ButterKnife.bind(this);

        initData();
    }

    private void initData() {
        mSortList.setLayoutManager(new LinearLayoutManager(this));

        Intent intent = getIntent();

        // For example, a launch with 2 highlights the third label.
        mDefaultSelectItem = intent.getIntExtra(FIND_TALENT_REQ_PARAM,mDefaultSelectItem);

        mAdapter = new FindTalentSortListAdapter(mSortListData,mDefaultSelectItem);
        mSortList.setAdapter(mAdapter);
        mSortList.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter is told the new position and redrawn before the result is sent.
                mDefaultSelectItem = position;
                mAdapter.setSelectItem(mDefaultSelectItem);
                adapter.notifyDataSetChanged();

                Intent first2siId = new Intent();
                first2siId.putExtra(FIND_TALENT_REQ_PARAM, mDefaultSelectItem);
                // The result code is the fragment's constant, not RESULT_OK, so the caller must
                // match it against FIND_TALENT_SORT_REQ.
                setResult(FindTalentNewFragment.FIND_TALENT_SORT_REQ, first2siId);
                finish();
            }
        });
    }

    /**
     * No result is set on these paths, so the caller receives RESULT_CANCELED and keeps its
     * previous sort.
     */
    @OnClick({R.id.iv_find_talent_close, R.id.tv_find_talent_sort_black_zone})
    public void handClick(View view){
        switch (view.getId()){
            case R.id.iv_find_talent_close:
            // Falls through from the close icon case, so both views simply finish.
            case R.id.tv_find_talent_sort_black_zone:
                finish();
        }
    }
}
