/*
 * Shows a ranking of fan contributions for the user id passed in the Intent, fetched in one server
 * request. getInitView sets the title and attaches an adapter to the still empty contribuBean
 * list. getInitData reads the id and starts the request. The request callbacks switch between the
 * loading, list, empty and error panels through the four view-state methods, and on success they
 * append the results to contribuBean and notify the adapter. The adapter must exist before a
 * success response arrives, because the callback uses mAdapter.
 */
package com.solvodex.lingyou.live;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.adapter.HnRankingAdapter;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.live.bean.ContriModel;
import com.solvodex.lingyou.live.bean.Contribu;
import com.solvodex.lingyou.live.common.Constants;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.utils.AppManager;
import com.solvodex.lingyou.live.utils.HnToast;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝贡献榜
 */
public class FansContributionActivity extends BaseActivity {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.login_back_img)
    ImageView mLoginBackImg;
    @BindView(R.id.login_back_tv)
    TextView mLoginBackTv;
    @BindView(R.id.login_title_tv)
    TextView mLoginTitleTv;
    @BindView(R.id.logint_goregiter_tv)
    TextView mLogintGoregiterTv;
    @BindView(R.id.login_top_rela)
    RelativeLayout mLoginTopRela;
    @BindView(R.id.error_lr)
    LinearLayout mErrorLr;
    @BindView(R.id.load_lr)
    LinearLayout mProgressLr;
    @BindView(R.id.nodata_lr)
    LinearLayout mNodataLr;

    /**
     * Taken from the Intent extra and may be null; in that case the request is sent without a rid
     * parameter.
     */
    private String mUserId;//用户id
    private LinearLayoutManager mLayoutManager;
    private HnRankingAdapter mAdapter;
    /**
     * This list instance is handed to the adapter and filled later by the success callback, so new
     * rows appear only after notifyDataSetChanged.
     */
    private List<Contribu> contribuBean = new ArrayList<>();

    @Override
    public int getContextViewId() {
        return R.layout.activity_fans_contribution;
    }

    @Override
    public void getInitView() {
        mLoginTitleTv.setText(HnUiUtils.getString(R.string.homepage_fans_contribution_list));
        mLogintGoregiterTv.setVisibility(View.GONE);
        initRecycleView();

    }

    @Override
    public void getInitData() {
        Intent intent = getIntent();
        mUserId = intent.getStringExtra(Constants.Intent.USER_ID);
        executeNet();
    }

    /**
     * 初始化recycleView
     */
    private void initRecycleView() {
        mLayoutManager = new LinearLayoutManager(HnUiUtils.getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(mLayoutManager);
        // setHasFixedSize tells the RecyclerView that changes to the adapter's content do not
        // change its own size, which lets it skip some layout passes.
        mRecyclerview.setHasFixedSize(true);

        mAdapter = new HnRankingAdapter(this, contribuBean);

        mRecyclerview.setAdapter(mAdapter);
    }

    private void executeNet() {
        // Shows the progress panel and hides the list before the request is sent; only the
        // callbacks below move the screen out of this state.
        loadView();
        RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        if (mUserId != null) {
            param.put("rid", mUserId);
        }
        // Only the first page of 10 entries is requested; nothing in this class asks for later
        // pages.
        param.put("page", "1");
        param.put("pagesize", "10");
        CommonUtil.request(this, "/app/1/getRankTotal", param, "粉丝贡献榜", new HNResponseHandler<ContriModel>(this, ContriModel.class) {
            @Override
            public void hnSuccess(String response) {

                // model is the response parsed by HNResponseHandler into a ContriModel, and getD()
                // holds the ranking rows.
                Logger.d("--粉丝贡献榜数据--" + model.getD().size());
                // A size of zero shows the no-data panel; for example, three rows call
                // succeedView, grow contribuBean from 0 to 3 and redraw the list.
                if (model.getD().size() <= 0) {
                    emptyDataView();
                } else {
                    succeedView();
                    // addAll appends to the list; executeNet is called only from getInitData, so
                    // the list starts out empty.
                    contribuBean.addAll(model.getD());
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // Hides the list and the progress panel, shows the error panel, then shows the
                // server's message as a short toast.
                errorView();
                HnToast.showToastShort(msg);
            }
        });


    }

    @OnClick({R.id.login_back_img, R.id.login_back_tv})
    public void onClick(View view) {
        // Both back ids share one branch, which finishes the activity through AppManager instead
        // of calling finish() directly.
        switch (view.getId()) {
            case R.id.login_back_img:
            case R.id.login_back_tv:
                AppManager.getInstance().finishActivity(this);
                break;
        }
    }

    @Override
    public void loadView() {
        mRecyclerview.setVisibility(View.GONE);
        mProgressLr.setVisibility(View.VISIBLE);
    }

    @Override
    public void succeedView() {
        // Only this state method checks for a null panel; when mProgressLr is null, neither view
        // changes.
        if (null != mProgressLr) {
            mProgressLr.setVisibility(View.GONE);
            mRecyclerview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void errorView() {
        // mNodataLr is left as it is here.
        mRecyclerview.setVisibility(View.GONE);
        mProgressLr.setVisibility(View.GONE);
        mErrorLr.setVisibility(View.VISIBLE);
    }

    @Override
    public void emptyDataView() {
        // The error panel is hidden as well, so the empty state replaces an error panel that was
        // showing before.
        mRecyclerview.setVisibility(View.GONE);
        mProgressLr.setVisibility(View.GONE);
        mErrorLr.setVisibility(View.GONE);
        mNodataLr.setVisibility(View.VISIBLE);
    }
}
