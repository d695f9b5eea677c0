/*
 * Shows a requirement bill as three parts: a custom-fee line, a guide line that is hidden when no
 * guide is needed, and a grand total. loadDataOnce takes the bill from FragmentFactory.BILL_INFO
 * and hands it to freshUIByBill. freshUIByBill writes into views bound in initView, and
 * onDestroyView clears those views, so filling must happen between the two.
 */
package com.solvodex.lingyou.fragment.chat;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.other.ChatRequirementBill;
import com.solvodex.lingyou.util.ToolLog;

public class OrderDetailFragment extends BaseFragment {


    @BindView(R.id.tv_requirement_dingzhi_detail)
    TextView mTvDingZhiDetail;


    @BindView(R.id.tv_requirement_dingzhi_total)
    TextView mTvDingZhiTotal;


    @BindView(R.id.tv_requirement_peitong_detail)
    TextView mTvPeiTongDetail;


    @BindView(R.id.tv_requirement_peitong_total)
    TextView mTvPeiTongTotal;


    @BindView(R.id.tv_requirement_total)
    TextView mTvOrderTotal;

    @BindView(R.id.ll_pengtong_fei_line)
    View mPeiTongLine;


    private Unbinder mUnbinder;

    @Override
    protected View initView() {
        View view = View.inflate(mActivity, R.layout.fragment_chat_requirement_order_detail, null);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }


    public void freshUIByBill(ChatRequirementBill bill) {

        String dingzhiDetail = "定制费 : %s元/天 × %s天";
        // The custom price is scaled by 0.01, so 15000 shows as 150.0 beside the day count.
        mTvDingZhiDetail.setText(String.format(dingzhiDetail, bill.getCustomPrice()*0.01F,bill.getPlayDays()));

        // The total is days times the scaled price: 3 days at 15000 gives 450.0.
        mTvDingZhiTotal.setText(bill.getPlayDays() * bill.getCustomPrice()*0.01F + "元");

        String peitongDetail = "陪同费 : %s元/天 × %s天 ";

        // The same scaling is done by division, so 8000 becomes 80.0; the result is passed to the
        // format as a string.
        float price = (float) bill.getGuidePrice() / 100f;

        ToolLog.e("float_number", "price :: " + price);
        mTvPeiTongDetail.setText(String.format(peitongDetail,price+"", bill.getGuideDays()));


        // The guide total and the bill total are shown as returned, without the 0.01 scaling.
        mTvPeiTongTotal.setText(bill.getGuideTotal() + "元");

        mPeiTongLine.setVisibility(bill.isNeedGuide()?View.VISIBLE:View.GONE);

        String totalStr = "合计 : %s元";
        mTvOrderTotal.setText(String.format(totalStr, bill.getBillTotal()));

        ToolLog.e("float_number", "bill :: " + bill.toString());

    }

    @Override
    public void loadDataOnce() {


        ChatRequirementBill billInfo = FragmentFactory.BILL_INFO;

        // With no shared bill set, the views keep the text their layout gives them.
        if (billInfo != null) {
            freshUIByBill(billInfo);
        }


    }
}
