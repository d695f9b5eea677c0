/*
 * Binds comment rows whose content comes from the row's layout position, not from the bound
 * string. The star rating and score are position modulo 5, and the comment text and organization
 * line cycle through two fixed arrays. Each bind also builds a new tag row with a random number of
 * labels. Each label is a TextView with a rounded, bordered background, laid out by a FlowLayout.
 */
package com.solvodex.lingyou.volunteer.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hedgehog.ratingbar.RatingBar;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.view.FlowLayout;

import java.util.List;
import java.util.Random;

public class VolunteerCommentFromSelfAdapter extends BaseQuickAdapter<String> {
    public VolunteerCommentFromSelfAdapter(List<String> data) {
        super(R.layout.item_activity_comment_from_self_base_info,data);
    }

    /**
     * Chosen by position modulo the array length, so with three entries rows 0, 3 and 6 all show
     * the first comment.
     */
    String[] mCommentList = new String[]{"表现的很积极，现场给予了很大的帮助。表现的很积极，现场给予了很大的帮助。表现的很积极，现场给予了很大的帮助。","Error:Could not get unknown property 'compile' for object of type org.gradle.api.internal.artifacts."
            ,"Parallel execution with configuration on demand is an incubating feature.\n" +
            "Incremental java compilation is an incubating feature.\n" +
            ":app:preBuild\n" +
            ":recordervideo:preBuild\n" +
            ":app:preBuild UP-TO-DATE\n" +
            ":telleNor:preBuild UP-TO-DATE\n" +
            ":recordervideo:preBuild UP-TO-DATE\n" +
            ":app:preDebugBuild UP-TO-DATE\n" +
            ":app:checkDebugManifest"};
    /**
     * Four entries, so the organization line repeats every four rows, out of step with the
     * three-row comment cycle.
     */
    String[] mOrg = new String[]{"FROM prepareComAndroid SupportAppcompatV 72531Library","FROM :recordervideo:prepareComAndroidSupportAppcompatV72531Library","FROM :telleNor:copyReleaseLint","来自 大沙河护河U站志愿者活动"
    };


    @Override
    protected void convert(BaseViewHolder holder, String s) {
        // Layout position drives all content. For example, row 7 gets 2 stars, comment index 1,
        // organization index 3 and the score text "2分".
        int position  = holder.getLayoutPosition();
        RatingBar starCount = (RatingBar) holder.getView(R.id.rb_volunteer_comment_service_score);
        // The star count is reset on every bind, and rows 0, 5, 10 and so on show zero stars.
        starCount.setStarCount(5);
        starCount.setStar(position%5);
        holder
                .setText(R.id.tv_volunteer_comment_service_content,mCommentList[position%mCommentList.length])
                .setText(R.id.tv_volunteer_comment_service_org,mOrg[position%mOrg.length]);
        holder.setText(R.id.tv_volunteer_comment_service_score,(position%5+"")+"分");

        final LinearLayout mTags =holder.getView(R.id.ll_comment_tags);
        addTags(mTags);

    }

    private void addTags(LinearLayout mTagsRoot) {
        // Clearing first matters because row views are reused. Without it, a new tag row would be
        // stacked on top of the old one each time the view is bound.
        mTagsRoot.removeAllViews();
        final FlowLayout layout = new FlowLayout(mContext);
        layout.setSpace(20,10);

        final int textColor=Color.parseColor("#666666");
        Random random=new Random();
        // Produces 0 to 9 tags per bind. Each tag reads "test:" followed by a multiple of 10 from
        // 0 to 990, and the tags change every time the row is rebound.
        int result=random.nextInt(10);
        for (int i = 0; i < result; i++) {
                TextView view=generaTextView(textColor,"test:"+random.nextInt(100)*10);
                /* 布局添加子View */
                layout.addView(view);

        }
        mTagsRoot.addView(layout);

    }

    /**
     * Builds one 12sp tag label with 15px of horizontal and 2px of vertical padding.
     */
    private TextView generaTextView(final int textColor, String tag) {
        TextView view=new TextView(mContext);
        view.setText(tag);
        /* 设置TextView的文字大小 */
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        /* 设置TextView文字颜色 */
        view.setTextColor(textColor);
        /* 设置TextView内部填充区域 */
        view.setPadding(15,2,15,2);
        view.setBackgroundDrawable(generaShape());
        return view;
    }

    /**
     * Called once per tag, so each label gets its own drawable. The 2px grey border and 8px corner
     * radius are raw pixel values, not dp.
     */
    private GradientDrawable generaShape(){
        int boardWidth = 2;/* 边框宽 */
        int roundRadius = 8;/* 边框圆角半径 */
        int boardColor = Color.parseColor("#BDBDBD");/* 边框颜色 */
        int shapeColor = Color.parseColor("#FFFFFF");/* 填充颜色 */
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(shapeColor);
        gd.setCornerRadius(roundRadius);
        gd.setStroke(boardWidth, boardColor);
        return gd;
    }
}
