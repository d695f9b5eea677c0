/*
 * Supplies the tabbed pages of a chat requirement screen. The page count and titles come from a
 * string array resource, and FragmentFactory builds each page's fragment from its position and the
 * order number passed in.
 */
package com.solvodex.lingyou.activity.requirements.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.bean.protocal.response.ChatRequirement;
import com.solvodex.lingyou.fragment.chat.BaseFragment;
import com.solvodex.lingyou.fragment.chat.FragmentFactory;

public class ChatRequirementAdapter extends FragmentPagerAdapter {

    Context mContext ;
    String[] mTitles;
    ChatRequirement.ResultBean mResultBean;
    String orderNo;
    public ChatRequirementAdapter(FragmentManager fm, Context context, String orderNo) {
        super(fm);
        this.mContext = context;
        this.mTitles = mContext.getResources().getStringArray(R.array.chat_requirement_list);
        this.orderNo = orderNo;
    }



    @Override
    public BaseFragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position, so a
        // page is built once per position with the same orderNo.
        return FragmentFactory.getFragment(position,orderNo);
    }

    @Override
    public int getCount() {
        return (mTitles != null && mTitles.length != 0) ? mTitles.length : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Without titles there are no pages, so the fallback to the base title is reached only if
        // titles go missing after construction.
        return (mTitles != null && mTitles.length != 0) ? mTitles[position] : super.getPageTitle(position);
    }
}
