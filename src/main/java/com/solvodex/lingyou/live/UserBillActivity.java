/*
 * Shows the user's bills as four pages, switched by a radio group instead of by the pager's own
 * navigation. getInitData fills the fragment list and sets the pager adapter. onCheckedChanged
 * maps each radio id to a fixed page index, so the order of the fragment list and those indexes
 * must match. Views come from annotation binding, and the back image closes the screen.
 */
package com.solvodex.lingyou.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.adapter.BillFragmentPagerAdapter;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.live.fragment.HnBillReceiveFragment;
import com.solvodex.lingyou.live.fragment.HnBillRechargeFragment;
import com.solvodex.lingyou.live.fragment.HnBillSendFragment;
import com.solvodex.lingyou.live.fragment.HnBillWithDrawFragment;
import com.solvodex.lingyou.live.fragment.HnViewPagerBaseFragment;
import com.solvodex.lingyou.live.view.HnNoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class UserBillActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {


    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.rb_Receipt)
    RadioButton mRbReceipt;
    @BindView(R.id.rb_Gifts)
    RadioButton mRbGifts;
    @BindView(R.id.rb_Recharge)
    RadioButton mRbRecharge;
    @BindView(R.id.rb_Withdraw)
    RadioButton mRbWithdraw;
    @BindView(R.id.rg_type)
    RadioGroup mRgType;
    @BindView(R.id.vp_bill)
    HnNoScrollViewPager mVpBill;


    /**
     * Order is fixed: receive, send, recharge, withdraw, matching page indexes 0 to 3 used in
     * onCheckedChanged.
     */
    private List<HnViewPagerBaseFragment> mFragments;
    private BillFragmentPagerAdapter billPagerAdapter;

    @Override
    public int getContextViewId() {
        return R.layout.activity_user_bill;
    }

    @Override
    public void getInitView() {

        // The receipt button is checked before the listener is attached, so this initial check
        // does not call onCheckedChanged.
        mRgType.check(R.id.rb_Receipt);
        mRgType.setOnCheckedChangeListener(this);
    }

    @Override
    public void getInitData() {
        mFragments = new ArrayList<>();
        mFragments.add(HnBillReceiveFragment.newInstance());
        mFragments.add(HnBillSendFragment.newInstance());
        mFragments.add(HnBillRechargeFragment.newInstance());
        mFragments.add(HnBillWithDrawFragment.newInstance());
        // The adapter gets the same list object that holds the four fragments, so its page count
        // comes from that list.
        billPagerAdapter = new BillFragmentPagerAdapter(getSupportFragmentManager(), mFragments);
        mVpBill.setAdapter(billPagerAdapter);
    }

    /**
     * Package-private so the generated binding class in this package can call it.
     */
    @OnClick(R.id.iv_back)
    void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_back:
                finish();
                break;
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        switch (checkedId) {

            case R.id.rb_Receipt:
                mVpBill.setCurrentItem(0, false);
                break;
            case R.id.rb_Gifts:
                mVpBill.setCurrentItem(1, false);
                break;
            case R.id.rb_Recharge:
                mVpBill.setCurrentItem(2, false);
                break;
            case R.id.rb_Withdraw:
                mVpBill.setCurrentItem(3, false);
                break;

        }
    }
}
