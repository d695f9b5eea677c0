/*
 * Shows the review state of a mall application, taken from the bean passed in the fragment
 * arguments: status "1" shows the in-review icon and expected duration, and status "2" shows the
 * failure icon, the reject reason and the reupload button. The certificate image is first decoded
 * at full size only to read its dimensions, which set the ImageView to 305dp wide with the same
 * aspect ratio. Reupload hands the stored bean back to the hosting activity.
 */
package com.solvodex.lingyou.fragment.main;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.hyphenate.util.DensityUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.MyMallActivity;
import com.solvodex.lingyou.bean.MallPermissionBean;
import com.solvodex.lingyou.fragment.chat.BaseFragment;
import com.solvodex.lingyou.util.ToolImage;

public class CheckFragment extends BaseFragment {

    @BindView(R.id.iv_check_fragment_icon)
    ImageView mCheckStateIcon;
    @BindView(R.id.tv_check_fragment_check_state)
    TextView mCheckState;
    @BindView(R.id.tv_check_fragment_remind)
    TextView mCheckFailMes;
    @BindView(R.id.tv_check_fragment_reupload)
    TextView mReupload;
    @BindView(R.id.iv_check_fragment_pic)
    ImageView mCheckPic;

    /**
     * Set in initData and reused by the reupload click, so the activity receives the same bean
     * this screen displayed.
     */
    private MallPermissionBean mMallPermissionBean;
    @Override
    protected View initView() {
        View mView = View.inflate(mActivity, R.layout.fragment_check,null);
        // The bound view fields are filled here, so setData can only run after initView has
        // returned.
        ButterKnife.bind(this,mView);
        return mView;
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        // Expects the arguments to be present and to hold a MallPermissionBean under the key
        // "data".
        mMallPermissionBean = (MallPermissionBean) arguments.getSerializable("data");
        setData(mMallPermissionBean);
    }

    /**
     * A status other than "1" or "2" leaves icon and texts as the layout defines them, while the
     * certificate image below is still loaded.
     */
    public void setData(final MallPermissionBean mallPermissionBean){
        //1: 审核中
        //2: 审核未通过 checkFailMes显示失败原因
        if ("1".equals(mallPermissionBean.getResult().getStatus())){
            mCheckStateIcon.setImageResource(R.mipmap.fragment_checking);
            mCheckState.setText("审核中...");
            mReupload.setVisibility(View.GONE);
            mCheckFailMes.setText("一般3-5个工作日完成审核");
        }else if ("2".equals(mallPermissionBean.getResult().getStatus())){
            mCheckStateIcon.setImageResource(R.mipmap.fragment_check_fail);
            mCheckState.setText("审核失败");
            mReupload.setVisibility(View.VISIBLE);
            mCheckFailMes.setText("失败原因："+mallPermissionBean.getResult().getRejectReason());
        }

        Glide.with(this)
                .load(mallPermissionBean.getResult().getCertificateImg2())
                .asBitmap()
                .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        int imageWidth = resource.getWidth();
                        int imageHeight = resource.getHeight();
                        setImageViewWidthAndHeight(imageWidth, imageHeight);
                        // The image is loaded again into mCheckPic after the view has been
                        // resized, so it is laid out within the new bounds.
                        ToolImage.glideDisplayImage(getActivity().getApplicationContext(),mallPermissionBean.getResult().getCertificateImg2(),mCheckPic);
                    }
                });
    }
    private void setImageViewWidthAndHeight(int imageWidth, int imageHeight) {
        ViewGroup.LayoutParams params = mCheckPic.getLayoutParams();
        params.width = DensityUtil.dip2px(mActivity,305);

        // Height keeps the image's aspect ratio, and adding 0.5 before the truncating cast rounds
        // it: at 610px width, an 800x600 image gives 610*600/800 = 457.5, stored as 458.
        params.height = (int)(DensityUtil.dip2px(mActivity,305)*imageHeight*1.0/imageWidth+0.5);
        mCheckPic.setLayoutParams(params);
    }

    @OnClick({R.id.tv_check_fragment_reupload})
    public void HandClick(View v){
        switch (v.getId()){
            case R.id.tv_check_fragment_reupload:
                // Works only while this fragment is hosted by MyMallActivity; with any other host
                // the cast throws.
                MyMallActivity mActivity = (MyMallActivity) getActivity();
                mActivity.goOpenMallFragment(mMallPermissionBean);
                break;
        }
    }
}
