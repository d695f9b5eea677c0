/*
 * Shows a withdrawal confirmation with the amount taken from the Intent extra cashNumber, prefixed
 * with a yuan sign. The back image and the confirm button both close the screen.
 */
package com.solvodex.lingyou.live;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.base.BaseActivity;

public class GetCashSuccessActivity extends BaseActivity {

    @BindView(R.id.login_back_img)
    ImageView mIvBack;
    @BindView(R.id.login_back_tv)
    TextView mTvBack;
    @BindView(R.id.login_title_tv)
    TextView mIvTitle;
    @BindView(R.id.logint_goregiter_tv)
    TextView mIvRight;
    @BindView(R.id.tv_cash_mumber)
    TextView tvCashNumber;

    @Override
    public int getContextViewId() {
        return R.layout.activity_get_carsh_success;
    }

    @Override
    public void getInitView() {
        mIvRight.setVisibility(View.GONE);
        // The title is set here, and the right-hand text view in the title bar is hidden.
        mIvTitle.setText("提现");
    }

    @Override
    public void getInitData() {
        Intent intent=getIntent();
        // If the extra is missing, getStringExtra returns null and the text reads ￥null; with
        // "25.00" it reads ￥25.00.
        String cashNumber=intent.getStringExtra("cashNumber");
        String showMoney="￥%s";
        tvCashNumber.setText(String.format(showMoney,cashNumber));
    }

    /**
     * Only the back image and the confirm button are listed, so tapping the back text view does
     * nothing.
     */
    @OnClick({R.id.login_back_img, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_back_img:
            case R.id.btn_confirm:
                finish();
                break;
        }
    }
}
