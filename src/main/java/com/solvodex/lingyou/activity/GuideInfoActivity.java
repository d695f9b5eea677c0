/*
 * Shows a guide's profile screen: a header with a background image, avatar, name, sex icon, follow
 * counts and an expandable introduction, above a three-tab pager of content fragments. initParms
 * reads the guide id and user id from the launch parameters. initView builds the pager and
 * fragments from that id. doBusiness opens a progress dialog and starts initData, which posts a
 * USERINFO request. The Retrofit callback fills the header views and closes the dialog once the
 * request returns or fails.
 */
package com.solvodex.lingyou.activity;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.adapter.TabLayoutAdapter;
import com.solvodex.lingyou.base.BaseActivity;
import com.solvodex.lingyou.base.Operation;
import com.solvodex.lingyou.bean.GuideInfoBean;
import com.solvodex.lingyou.fragment.main.GuideLiveFragment;
import com.solvodex.lingyou.fragment.main.GuideShopFragment;
import com.solvodex.lingyou.fragment.main.GuideSmallVideoFragment;
import com.solvodex.lingyou.network.DataEngine;
import com.solvodex.lingyou.network.UserNetWorkService;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.ToolImage;
import com.solvodex.lingyou.util.ToolLog;
import com.solvodex.lingyou.view.PagerSliding.PagerSlidingTabStrip;
import com.solvodex.lingyou.view.textview.ExpandableTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GuideInfoActivity extends BaseActivity {

    private Toolbar toolbar;
    private PagerSlidingTabStrip tabs;
    private ViewPager viewPager;
    /**
     * Titles and fragments are kept in matching order, so title 0 goes with fragment 0, as both
     * are added in initView.
     */
    private List<String> mTitle = new ArrayList<String>();
    private List<Fragment> mFragment = new ArrayList<>();
    private TabLayoutAdapter adapter;
    private Context mContext;
    private Dialog progressDialog;
    /**
     * Guide id, sent in the request and passed to every tab fragment; userId is sent alongside it.
     */
    private String id;
    private String userId;
    private ImageView guideInfoBg;
    private ImageView guideSex;
    private ImageView guideHeaderImage;
    private TextView guideNickNmae;
    private TextView info;
    private ExpandableTextView guideIntroduce;

    @Override
    public int bindLayout() {
        return R.layout.activity_guide_info;
    }

    @Override
    public void initParms(Bundle parms) {
        // Both values are converted with toString, so the launch parameters must contain "id" and
        // "userId".
        Operation oper = new Operation(this);
        Object o = oper.getParameter("id");
        id = o.toString();
        Object o2 = oper.getParameter("userId");
        userId = o2.toString();
    }

    @Override
    public void initView(View view) {
        hiddeTitleBar();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.mipmap.icon_back2);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Tab titles, in the same order as the three fragments added below.
        mTitle.add("录播");
        mTitle.add("小视频");
        mTitle.add("商城");
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        // Each fragment is created with the guide id, so initParms must have set id before this
        // runs.
        mFragment.add(GuideLiveFragment.newInstance(id));
        mFragment.add(GuideSmallVideoFragment.newInstance(id));
        mFragment.add(GuideShopFragment.newInstance(id));
        adapter = new TabLayoutAdapter(getSupportFragmentManager(), mTitle, mFragment);
        viewPager.setAdapter(adapter);
        // A limit equal to the tab count (3) keeps every tab's fragment alive while switching
        // pages, so their content is not rebuilt.
        viewPager.setOffscreenPageLimit(mTitle.size());
        //设置默认显示哪个fragment
        viewPager.setCurrentItem(0);
        tabs.setViewPager(viewPager);

        guideInfoBg = (ImageView) findViewById(R.id.guideInfoBg);
        guideSex = (ImageView) findViewById(R.id.guideSex);
        guideHeaderImage = (ImageView) findViewById(R.id.guideHeaderImage);
        guideNickNmae = (TextView) findViewById(R.id.guideNickNmae);
        info = (TextView) findViewById(R.id.info);
        guideIntroduce = (ExpandableTextView) findViewById(R.id.guideIntroduce);
    }

    @Override
    public void doBusiness(Context mContext) {
        this.mContext = mContext;
        // The dialog is created here and shown inside initData, so initData depends on this field
        // being set first.
        progressDialog = ProgressBarUtil.showDialog(this, R.string.progressMessage);
        initData();
    }

    public void initData() {
        Map<String, Object> params = new HashMap<>();
        // cmd selects the USERINFO action; id and userId are the values read in initParms.
        params.put("cmd", "USERINFO");
        params.put("id", id);
        params.put("userId", userId);
        progressDialog.show();
        Call<GuideInfoBean> call = DataEngine.getServiceApiByClass(UserNetWorkService.class).getGuideInfo(params);
        // enqueue runs the request in the background and delivers the callback on the main thread,
        // where the views can be updated directly.
        call.enqueue(new Callback<GuideInfoBean>() {
            @Override
            public void onResponse(Call<GuideInfoBean> call, Response<GuideInfoBean> response) {
                GuideInfoBean g = response.body();
                // Retrofit gives a null body for an unsuccessful response; in that case only the
                // dialog is closed and the header keeps its layout defaults.
                if (g == null) {
                    progressDialog.dismiss();
                    return;
                }
                String bigImageUrl = g.getResult().getMainImg();
                String headerUrl = g.getResult().getIcon2();
                String nickName = g.getResult().getUserName();
                String sex = g.getResult().getSex();
                String fs = g.getResult().getFollowers();
                String gz = g.getResult().getFollowings();
                String introduce = g.getResult().getIntroduction();
                guideNickNmae.setText(nickName);
                // Followings come first, then followers: gz "12" and fs "30" give "关注12粉丝30".
                info.setText("关注" + gz + "粉丝" + fs);
                // "0" selects the man icon; any other value, including null, shows the woman icon.
                if ("0".equals(sex)) {
                    guideSex.setBackgroundResource(R.mipmap.icon_man);
                } else {
                    guideSex.setBackgroundResource(R.mipmap.icon_woman);
                }
                guideIntroduce.setText(introduce);
                // The background goes through the rounded-image helper, using the context stored
                // in doBusiness, while the avatar is set straight from the parsed URI.
                ToolImage.glideDisplayRoundedImage(mContext, bigImageUrl, guideInfoBg);
                guideHeaderImage.setImageURI(Uri.parse(headerUrl));
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<GuideInfoBean> call, Throwable t) {
                // On a network or parsing failure the message is logged and the dialog closed, and
                // the header stays unfilled.
                ToolLog.e("返回我的产品列表数据错误:", t.getMessage());
                progressDialog.dismiss();
            }
        });
    }
}
