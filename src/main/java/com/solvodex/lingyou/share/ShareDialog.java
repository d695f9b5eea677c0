/*
 * Shows a bottom-sheet dialog that shares a link to WeChat, WeChat Moments, QQ or QZone through
 * UMShareUtils, or copies it to the clipboard. The dialog is built on the first showDialog and
 * reused afterwards. Each click reads the current webUrl field, so setUrl between shows changes
 * what later clicks share or copy. Sharing to Moments also saves a shareType value with
 * ToolSaveData.
 */
package com.solvodex.lingyou.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.umshare.UMShareUtils;
import com.solvodex.lingyou.util.ToastUtil;
import com.qd.recorder.utils.ToolSaveData;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareDialog implements View.OnClickListener {
    private AlertDialog shareDialog;
    private String webUrl;
    private String path;
    private android.content.ClipData myClip;
    private Activity activity;
    private ClipboardManager myClipboard;
    private String title;
    private String content;
    private String mShareType;
    private Context mContext;

    public ShareDialog(Activity context, String webUrl, String title, String content, String shareType) {
        this.activity = context;
        this.webUrl = webUrl;
        this.title = title;
        this.content = content;
        this.mShareType = shareType;
        // The clipboard service is fetched once here and kept for copy-link clicks.
        myClipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    }


    /**
     * Takes effect on the next click, because onClick reads the field then, not when the dialog
     * was built.
     */
    public void setUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public void showDialog() {
        // The dialog and its listeners are set up once; later calls only show it again, keeping
        // the first layout.
        if (shareDialog == null) {
            shareDialog = new AlertDialog.Builder(activity, R.style.Theme_Dialog).create();        //先得到构造器
            shareDialog.setCanceledOnTouchOutside(true);
            // The dialog is shown before its window gets content and size, so those settings apply
            // to the window that is displayed.
            shareDialog.show();
            Window window = shareDialog.getWindow();
            window.setWindowAnimations(R.style.window_anim_style2);    //添加动画
            window.setContentView(R.layout.share_dialog);        //设置弹出框加载的布局
            window.setGravity(Gravity.BOTTOM);                    //设置弹出框的位置
            WindowManager.LayoutParams param = window.getAttributes();    //获取属性
            // Width is forced to MyApplication.screenWidth so the sheet spans the screen.
            param.width = MyApplication.screenWidth;                            //设置弹出框的宽度
            shareDialog.getWindow().setAttributes(param);
            Button wx_friend = (Button) window.findViewById(R.id.wx_friend);
            Button wx_circle = (Button) window.findViewById(R.id.wx_circle);
            Button qq_friend = (Button) window.findViewById(R.id.qq_friend);
            Button qq_zone = (Button) window.findViewById(R.id.qq_zone);
            Button copy_link = (Button) window.findViewById(R.id.copy_link);
            Button cancel_share = (Button) window.findViewById(R.id.cancel_share);
            wx_friend.setOnClickListener(this);
            wx_circle.setOnClickListener(this);
            qq_friend.setOnClickListener(this);
            qq_zone.setOnClickListener(this);
            copy_link.setOnClickListener(this);
            cancel_share.setOnClickListener(this);
        } else {
            shareDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Share buttons leave the dialog open; only the cancel button dismisses it.
        switch (v.getId()) {
            case R.id.wx_friend:
                UMShareUtils.shareWeb(activity, webUrl, title, content, "", R.mipmap.icon_round_logo, SHARE_MEDIA.WEIXIN);
                break;
            case R.id.wx_circle:
                UMShareUtils.shareWeb(activity, webUrl, title, content, "", R.mipmap.icon_round_logo, SHARE_MEDIA.WEIXIN_CIRCLE);
                // Any share type other than "14", null included, saves "15".
                if ("14".equals(mShareType)) {
                    ToolSaveData.saveData(activity, "shareType", "14");
                } else {
                    ToolSaveData.saveData(activity, "shareType", "15");
                }
                break;
            case R.id.qq_friend:
                UMShareUtils.shareWeb(activity, webUrl, title, content, "", R.mipmap.icon_round_logo, SHARE_MEDIA.QQ);
                break;
            case R.id.qq_zone:
                UMShareUtils.shareWeb(activity, webUrl, title, content, "", R.mipmap.icon_round_logo, SHARE_MEDIA.QZONE);
                break;
            case R.id.copy_link:
                // The link goes on the clipboard as plain text labelled "text", replacing whatever
                // was there.
                myClip = android.content.ClipData.newPlainText("text", webUrl);
                myClipboard.setPrimaryClip(myClip);
                ToastUtil.showToast(activity, activity.getResources().getString(R.string.zst_link_success));
                break;
            case R.id.cancel_share:
                if (shareDialog != null)
                    shareDialog.dismiss();
                break;
            default:
                break;
        }
    }

}
