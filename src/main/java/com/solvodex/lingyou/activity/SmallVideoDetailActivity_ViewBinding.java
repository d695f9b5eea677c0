/*
 * Binds the views of a short-video detail screen into the fields of a SmallVideoDetailActivity and
 * wires six of them to its HandClick method, then undoes both in unbind. The constructor looks up
 * each view by id in the given root view and assigns it to the matching activity field. The six
 * clickable views are also kept in this object's own fields so that unbind can later detach their
 * listeners. The constructor and unbind run on the UI thread, in that order, and unbind may run
 * only once; a second call throws.
 */
package com.solvodex.lingyou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.view.define.VerticalSwipeRefreshLayout;
import com.pili.pldroid.player.widget.PLVideoView;

/**
 * The class is generic over the activity type, so a subclass of SmallVideoDetailActivity can reuse
 * this binding. The target field is the only link back to the activity, and it is nulled to mark
 * the binding as cleared.
 */
public class SmallVideoDetailActivity_ViewBinding<T extends SmallVideoDetailActivity> implements Unbinder{
    protected T target;
    /**
     * Each of these six fields holds one clickable view between bind and unbind, so unbind can
     * remove that view's listener without looking it up again. All six are set in the constructor
     * and nulled in unbind.
     */
    private View view2131493663;
    private View view2131493665;
    private View view2131493667;
    private View view2131493669;
    private View view2131493670;
    private View view2131493919;

    @UiThread
    public SmallVideoDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_small_video_detail_comment_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mRecyclerViewLayout = Utils.findRequiredViewAsType(source, R.id.small_video_detail, "field 'mRecyclerViewLayout'", VerticalSwipeRefreshLayout.class);
        // A clickable view is fetched once without a type and then cast for the field. That way
        // the same reference can be assigned to the activity and also stored here for unbind.
        View view = Utils.findRequiredView(source, R.id.iv_small_video_title_back, "field 'mTitleBack' and method 'HandClick'");
        target.mTitleBack = Utils.castView(view, R.id.iv_small_video_title_back, "field 'mTitleBack'", ImageView.class);
        view2131493663 = view;
        // DebouncingOnClickListener drops rapid repeat clicks. All six listeners forward to the
        // same HandClick method, so HandClick must tell the views apart by v.getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.HandClick(v);
            }
        });
        target.mTitleNickname = Utils.findRequiredViewAsType(source, R.id.tv_small_video_title_nickname, "field 'mTitleNickname'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_small_video_title_report, "field 'mTitleReport' and method 'HandClick'");
        target.mTitleReport = Utils.castView(view, R.id.iv_small_video_title_report, "field 'mTitleReport'", ImageView.class);
        view2131493665 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.HandClick(v);
            }
        });
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.rl_small_video_title_view, "field 'mTitleView'", RelativeLayout.class);
        target.mCommentContent = Utils.findRequiredViewAsType(source, R.id.et_small_video_comment_content, "field 'mCommentContent'", EditText.class);
        view = Utils.findRequiredView(source, R.id.rl_small_video_like, "field 'mLikeContainer' and method 'HandClick'");
        target.mLikeContainer = Utils.castView(view, R.id.rl_small_video_like, "field 'mLikeContainer'", RelativeLayout.class);
        view2131493667 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.HandClick(v);
            }
        });
        target.mLike = Utils.findRequiredViewAsType(source, R.id.tv_small_video_like, "field 'mLike'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_small_video_share, "field 'mShare' and method 'HandClick'");
        target.mShare = Utils.castView(view, R.id.rl_small_video_share, "field 'mShare'", RelativeLayout.class);
        view2131493669 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.HandClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_small_video_gift, "field 'mGiftContainer' and method 'HandClick'");
        target.mGiftContainer = Utils.castView(view, R.id.rl_small_video_gift, "field 'mGiftContainer'", RelativeLayout.class);
        view2131493670 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.HandClick(v);
            }
        });
        target.mGift = Utils.findRequiredViewAsType(source, R.id.tv_small_video_gift, "field 'mGift'", TextView.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.abl_small_video, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.vv_small_video_detail, "field 'mVideoView'", PLVideoView.class);
        target.mVideoViewContainer = Utils.findRequiredViewAsType(source, R.id.rl_video_container, "field 'mVideoViewContainer'", RelativeLayout.class);
        target.mPlayImageView = Utils.findRequiredViewAsType(source, R.id.iv_small_video_detail_play, "field 'mPlayImageView'", ImageView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_small_video_detail, "field 'mProgressBar'", ProgressBar.class);
        target.mVideoProcessContainer = Utils.findRequiredViewAsType(source, R.id.ll_small_video_process_container, "field 'mVideoProcessContainer'", LinearLayout.class);
        target.mPlayedTime = Utils.findRequiredViewAsType(source, R.id.tv_small_video_played_time, "field 'mPlayedTime'", TextView.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.sb_small_video, "field 'mSeekBar'", SeekBar.class);
        target.mTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_small_video_total_time, "field 'mTotalTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_small_video_full_screen_container, "field 'mFullScreenContainer' and method 'HandClick'");
        target.mFullScreenContainer = Utils.castView(view, R.id.rl_small_video_full_screen_container, "field 'mFullScreenContainer'", RelativeLayout.class);
        view2131493919 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.HandClick(v);
            }
        });
        target.mFullScreen = Utils.findRequiredViewAsType(source, R.id.iv_small_video_full_screen, "field 'mFullScreen'", ImageView.class);
        target.mIvLoad = Utils.findRequiredViewAsType(source, R.id.iv_load, "field 'mIvLoad'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // This guards against a double unbind. Because target is nulled at the end, a second call
        // fails here instead of reaching the cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every bound field lets the activity drop its references to the view tree. Any
        // activity code that runs after unbind must not use these fields.
        target.mRecyclerView = null;
        target.mRecyclerViewLayout = null;
        target.mTitleBack = null;
        target.mTitleNickname = null;
        target.mTitleReport = null;
        target.mTitleView = null;
        target.mCommentContent = null;
        target.mLikeContainer = null;
        target.mLike = null;
        target.mShare = null;
        target.mGiftContainer = null;
        target.mGift = null;
        target.mAppBarLayout = null;
        target.mVideoView = null;
        target.mVideoViewContainer = null;
        target.mPlayImageView = null;
        target.mProgressBar = null;
        target.mVideoProcessContainer = null;
        target.mPlayedTime = null;
        target.mSeekBar = null;
        target.mTotalTime = null;
        target.mFullScreenContainer = null;
        target.mFullScreen = null;
        target.mIvLoad = null;
        // Each listener is cleared before its stored reference is dropped. Without this, the views
        // would keep calling the activity's HandClick after unbind.
        view2131493663.setOnClickListener(null);
        view2131493663 = null;
        view2131493665.setOnClickListener(null);
        view2131493665 = null;
        view2131493667.setOnClickListener(null);
        view2131493667 = null;
        view2131493669.setOnClickListener(null);
        view2131493669 = null;
        view2131493670.setOnClickListener(null);
        view2131493670 = null;
        view2131493919.setOnClickListener(null);
        view2131493919 = null;

        // This is cleared last, so the guard above trips only once all fields and listeners have
        // been released.
        this.target = null;
    }
}
