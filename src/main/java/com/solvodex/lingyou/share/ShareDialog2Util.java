/*
 * Wraps a bottom popup whose buttons share one link, title, description and image through
 * UMShareUtils to four targets. The popup is built in the constructor, so showDialog can be called
 * at once and as often as needed. Every click, a share button or the back button, dismisses the
 * popup after any share call.
 */
package com.solvodex.lingyou.share;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.umshare.UMShareUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareDialog2Util implements View.OnClickListener {
    Activity mContext;
    PopupWindow mPopupWindow;
    String mShareUrl;
    String mShareTitle;
    String mShareContent;
    String mSharerAvator;

    /**
     * @param context      上下文
     * @param shareUrl     分享地址
     * @param shareTitle   分享标题
     * @param shareContent 分享的描述
     * @param shareImage   分享的图片
     */
    public ShareDialog2Util(Activity context, String shareUrl, String shareTitle, String shareContent, String shareImage) {
        // All share values are fixed here; there is no setter, so a new link needs a new instance.
        this.mContext = context;
        this.mShareUrl = shareUrl;
        this.mShareTitle = shareTitle;
        this.mShareContent = shareContent;
        this.mSharerAvator = shareImage;
        initView();
    }

    private void initView() {
        View pop = View.inflate(mContext, R.layout.pop_live_share, null);
        // The last argument makes the popup focusable, so it takes key and touch input while
        // shown.
        mPopupWindow = new PopupWindow(pop,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置点击外部可以销毁
        mPopupWindow.setOutsideTouchable(true);
        // The popup resizes to stay above a soft keyboard rather than being covered.
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置背景，使点击外部可以关闭
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Every button, the back one included, goes to onClick in this class.
        mPopupWindow.setAnimationStyle(R.style.pop_list);

        pop.findViewById(R.id.pop_live_share_back).setOnClickListener(this);  // 取消按钮
        pop.findViewById(R.id.pop_live_share_friends).setOnClickListener(this);
        pop.findViewById(R.id.pop_live_share_weixin).setOnClickListener(this);
        pop.findViewById(R.id.pop_live_share_sina).setOnClickListener(this);
        pop.findViewById(R.id.pop_live_share_qq).setOnClickListener(this);
    }

    public void showDialog(View view) {
        // Anchored to the bottom of the window holding the given view, with no offset.
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Mapping as written: friends goes to WEIXIN_CIRCLE, weixin to WEIXIN, sina to QZONE and
        // qq to QQ; the back button matches no case.
        switch (v.getId()) {
            case R.id.pop_live_share_friends:
                UMShareUtils.shareWeb(mContext, mShareUrl, mShareTitle, mShareContent, mSharerAvator,
                        R.mipmap.icon_round_logo, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.pop_live_share_weixin:
                UMShareUtils.shareWeb(mContext, mShareUrl, mShareTitle, mShareContent, mSharerAvator,
                        R.mipmap.icon_round_logo, SHARE_MEDIA.WEIXIN);
                break;
            case R.id.pop_live_share_sina:
                UMShareUtils.shareWeb(mContext, mShareUrl, mShareTitle, mShareContent, mSharerAvator,
                        R.mipmap.icon_round_logo, SHARE_MEDIA.QZONE);
                break;
            case R.id.pop_live_share_qq:
                UMShareUtils.shareWeb(mContext, mShareUrl, mShareTitle, mShareContent, mSharerAvator,
                        R.mipmap.icon_round_logo, SHARE_MEDIA.QQ);
                break;
        }
        // Runs after every click, so a share also closes the popup, and the back button only
        // closes it.
        onDismissPop();
    }

    // 关闭弹窗
    private void onDismissPop() {
        // The isShowing check makes this a no-op when the popup is already closed.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
