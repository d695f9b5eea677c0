/*
 * Binds each crew member into a list row with a name, an introduction, a level tag, a private-chat
 * action, a gender icon and an avatar. convert sets the texts and visibility first. It then hands
 * the gender icon to setSexView and passes the avatar path through getHttpUrl before loading the
 * image. Taps on the chat view reach the base adapter's child-click listener because convert
 * registers that view.
 */
package com.solvodex.lingyou.volunteer.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.MemberBean;
import com.solvodex.lingyou.configuration.Configuration;
import com.solvodex.lingyou.util.ToolImage;

import java.util.List;

public class EventCrewAdapter extends BaseQuickAdapter<MemberBean> {

    public EventCrewAdapter(List<MemberBean> data) {
        super(R.layout.item_event_crew,data);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MemberBean memberBean) {
        // The level tag needs only a nonzero registration flag. The chat button also requires that
        // the member is not the current user.
        baseViewHolder
                .setText(R.id.tv_item_event_crew_name,memberBean.getLastName())
                .setText(R.id.tv_item_event_crew_intro,memberBean.getIntroduction())
                .setVisible(R.id.tv_item_event_crew_volunteer_shenzhen,false)
                .setVisible(R.id.tv_item_event_crew_level,memberBean.getLingyouUserFlag()!=0)//注册
                .setVisible(R.id.tv_item_event_crew_private_chat,!MyApplication.userId.equals(memberBean.getUserId())&&(memberBean.getLingyouUserFlag()!=0))
                .addOnClickListener(R.id.tv_item_event_crew_private_chat)
        ;
        setSexView(baseViewHolder, memberBean);
        //头像设置
        ToolImage.glideDisplayLogoImage(mContext.getApplicationContext(),
                getHttpUrl(memberBean.getVolunteerLogo()),
                (ImageView) baseViewHolder.getView(R.id.iv_item_event_crew_head_portrait));


    }

    /**
     * Gender 2 selects the girl icon, and every other value, including an unset 0, shows the boy
     * icon.
     */
    private void setSexView(BaseViewHolder baseViewHolder, MemberBean memberBean) {
        ImageView sex = baseViewHolder.getView(R.id.tv_item_event_crew_sex);
        if (memberBean.getGender() == 2){
            sex.setImageResource(R.mipmap.girl);
        }else{
            sex.setImageResource(R.mipmap.boy);
        }
    }


    /**
     * Prefixes relative avatar paths with the image server. "./a.png" has its leading character
     * replaced by the server prefix, and "a.png" gets the prefix in front. A path starting with
     * "http", or an empty or null path, is returned unchanged.
     */
    private String getHttpUrl(String url){
        if (!TextUtils.isEmpty(url)){
            if(url.startsWith(".")){
                url = url.replaceFirst(".", Configuration.LIVE_IMG_SERVER);
            }else if(!url.startsWith("http")){
                url = Configuration.LIVE_IMG_SERVER+url;
            }
        }

        return url;
    }
}
