/*
 * Binds each string item to a row layout, choosing between a live-state block and a recorder-state
 * label by row position, and sizes the row's image container to a 16:9 height of the screen width.
 * getHttpUrl turns a relative, bare or absolute image path into a full address on the configured
 * image server.
 */
package com.solvodex.lingyou;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvodex.lingyou.configuration.Configuration;

import java.util.List;

public class TestAdapter extends BaseQuickAdapter<String> {
    Context mContext;

    public TestAdapter(List<String> data, Context context) {
        super(R.layout.live_hot_item, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        int pos = helper.getLayoutPosition();
        // Positions 0, 4, 8, … count as live; position 5 gives 5 % 4 = 1, so the recorder state
        // shows instead.
        boolean isLiving = (pos % 4) == 0;

        helper.setVisible(R.id.ll_live_state_root, isLiving)
                .setVisible(R.id.tv_recorder_state, !isLiving);

        View adContainer = helper.getView(R.id.fl_recommend_main_imgs_root);

        // A spacing of 0 makes the height 16:9 of the full screen width.
        setLayParam(adContainer, 0);

    }

    /**
     * 图片地址可能以.开头、以http开头或只有文件名，判断拼装成完整地址
     */
    private String getHttpUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            //处理第一种图片问题，把.替换成服务器
            if (url.startsWith(".")) {
                // replaceFirst takes a regex, so "." matches any first character; because the
                // string starts with ".", that leading dot is what gets swapped for the server
                // prefix.
                url = url.replaceFirst(".", Configuration.LIVE_IMG_SERVER);
                return url;
            }
            //第二种图片处理，啥都不处理
            if (url.startsWith("http")) {
                return url;
            }
            //第三种情况，增加前缀
            StringBuffer sb = new StringBuffer();
            sb.append(Configuration.LIVE_IMG_SERVER)
                    .append(url);
            return sb.toString();
        }
        return url;
    }

    private void setLayParam(View view, int goneSpac) {
        int width = (int) ((MyApplication.screenWidth * 1.0f) - goneSpac);
        // For a 1080-pixel-wide screen: 1080 × 0.5625 = 607.5, truncated to 607.
        int height = (int) ((width * 1.0f) * 0.5625f);                            //设置一个16 * 9

        // The cast requires the view's parent to be a LinearLayout; only the height is changed,
        // and the width stays as the layout defines it.
        LinearLayout.LayoutParams layPa = (LinearLayout.LayoutParams) view.getLayoutParams();
        layPa.height = height;

        view.setLayoutParams(layPa);

    }
}
