/*
 * Binds comment rows with the same layout and the same position-driven scheme as
 * VolunteerCommentFromSelfAdapter, but without the tag row. The bound string is ignored. The star
 * rating and score come from position modulo 5, and the comment text and organization line cycle
 * through two fixed arrays by position.
 */
package com.solvodex.lingyou.volunteer.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hedgehog.ratingbar.RatingBar;
import com.solvodex.lingyou.R;

import java.util.List;

public class VolunteerCommentToSelfAdapter extends BaseQuickAdapter<String> {
    public VolunteerCommentToSelfAdapter(List<String> data) {
        super(R.layout.item_activity_comment_from_self_base_info,data);
    }
    /**
     * Three entries, chosen by position modulo 3.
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
     * Four entries, chosen by position modulo 4, so row 5 shows index 1.
     */
    String[] mOrg = new String[]{"FROM prepareComAndroidSupportAppcompatV72531Library","FROM :recordervideo:prepareComAndroidSupportAppcompatV72531Library","FROM :telleNor:copyReleaseLint","来自 大沙河护河U站志愿者活动"
    };


    @Override
    protected void convert(BaseViewHolder holder, String s) {
        // For example, row 9 shows 4 stars, the score text "4分", comment index 0 and organization
        // index 1.
        int position  = holder.getLayoutPosition();
        RatingBar starCount = (RatingBar) holder.getView(R.id.rb_volunteer_comment_service_score);
        starCount.setStarCount(5);
        starCount.setStar(position%5);
        holder
                .setText(R.id.tv_volunteer_comment_service_content,mCommentList[position%mCommentList.length])
                .setText(R.id.tv_volunteer_comment_service_org,mOrg[position%mOrg.length]);
        holder.setText(R.id.tv_volunteer_comment_service_score,(position%5+"")+"分");
    }
}
