/*
 * Filter screen with two grids: sex, a single choice that can be cleared, and service kind. The
 * starting state comes from intent extras, where sex index -1 means no choice and a missing kind
 * list becomes empty. Taps on the sex grid toggle mSelectSex, and taps on the kind grid pass the
 * tapped label to the kind adapter. The confirm button returns mSelectKind, the same list object
 * handed to the kind adapter at setup, and mSelectSex under result code FIND_TALENT_SCAN_REQ. The
 * close icon and the dark area finish without a result.
 */
package com.solvodex.lingyou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.fragment.main.FindTalentNewFragment;
import com.solvodex.lingyou.fragment.main.FindTalentScanKindListAdapter;
import com.solvodex.lingyou.fragment.main.FindTalentScanSexListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *  筛选
 */
public class FindTalentScanActivity extends Activity {
    /**
     * A position in this list is the sex value sent back, so 0 is the first entry and 1 is the
     * second.
     */
    static List<String> mSexData = new ArrayList<>();
    /**
     * The kind adapter is given labels from this list rather than positions, so its selection is
     * keyed by text.
     */
    static List<String> mKindData;
    static {
        mSexData.add("男");
        mSexData.add("女");

        mKindData = new ArrayList<>();
        mKindData.add("行程规划");
        mKindData.add("向导");
    }

    /**
     * Both keys are read at startup and written on confirm, so the caller gets back the format it
     * sent.
     */
    public static final String FIND_TALENT_SELECT_SEX_PARAM = "find_talent_select_sex_param";
    public static final String FIND_TALENT_SELECT_KIND_PARAM = "find_talent_select_kind_param";

    @BindView(R.id.rl_find_talent_scan_sex_list)
    RecyclerView mSexList;
    @BindView(R.id.rl_find_talent_scan_kind_list)
    RecyclerView mKindList;

    /**
     * -1 means no sex is chosen, and it stays -1 when the intent lacks the extra.
     */
    int mSelectSex = -1;
    ArrayList<String> mSelectKind = new ArrayList<>();

    private FindTalentScanSexListAdapter mSexAdapter;
    private FindTalentScanKindListAdapter mKindAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_talent_scan);
        ButterKnife.bind(this);

        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        mSelectSex =  intent.getIntExtra(FIND_TALENT_SELECT_SEX_PARAM,mSelectSex);
        // getStringArrayListExtra returns null when the extra is absent, so the next line
        // substitutes an empty list before it reaches the adapter.
        mSelectKind = intent.getStringArrayListExtra(FIND_TALENT_SELECT_KIND_PARAM);
        if (mSelectKind == null) mSelectKind = new ArrayList<>();

        // Four columns with two entries each, so each grid fits on a single row.
        mSexList.setLayoutManager(new GridLayoutManager(this,4));
        mKindList.setLayoutManager(new GridLayoutManager(this,4));

        mSexAdapter = new FindTalentScanSexListAdapter(mSexData,mSelectSex);
        mSexList.setAdapter(mSexAdapter);
        mSexList.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Toggle: with 0 selected, tapping 0 gives -1 (cleared) and tapping 1 gives 1.
                if (position == mSelectSex){
                    mSelectSex = -1;
                }else{
                    mSelectSex = position;
                }
                mSexAdapter.setSelectItem(mSelectSex);
                adapter.notifyDataSetChanged();
            }
        });

        mKindAdapter = new FindTalentScanKindListAdapter(mKindData,mSelectKind);
        mKindList.setAdapter(mKindAdapter);
        mKindList.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // For example, position 1 gives the second kind label, which the adapter then
                // selects or unselects.
                String selectItem = mKindData.get(position);

                mKindAdapter.setSelectItem(selectItem);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.iv_find_talent_scan_close, R.id.tv_find_talent_scan_condition_sure,R.id.tv_find_talent_scan_black_zone})
    public void handlerClick(View view){
        switch (view.getId()){
            // Close and the dark area fall through to the same finish, with no result set.
            case R.id.iv_find_talent_scan_close:
            case R.id.tv_find_talent_scan_black_zone:   // 筛选黑色区域
                finish();
                break;
            // Confirm is the only path that returns the filter to the caller.
            case R.id.tv_find_talent_scan_condition_sure:
                Intent first2siId = new Intent();
                first2siId.putStringArrayListExtra(FIND_TALENT_SELECT_KIND_PARAM, mSelectKind);
                first2siId.putExtra(FIND_TALENT_SELECT_SEX_PARAM, mSelectSex);
                setResult(FindTalentNewFragment.FIND_TALENT_SCAN_REQ, first2siId);
                finish();
                break;
        }
    }
}
