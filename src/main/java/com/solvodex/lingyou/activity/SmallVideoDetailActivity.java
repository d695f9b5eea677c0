/*
 * Shows one short video, named by an id from the launching intent: it fetches the video's details,
 * plays it in a PLVideoView, and pages through its comments in a RecyclerView that has an inflated
 * header and footer. getInitView reads the id, registers on EventBus and switches the audio to
 * speakerphone in communication mode; onDestroy undoes all three. getInitData wires the listeners,
 * configures the player and fires the detail request and the first comment request. Playback state
 * lives in isPlay, isPause and isCompletion, set by play(), pause() and the player callbacks, and
 * a weak-referenced handler redraws the progress every 200 ms. The flags updateGiftEvent and
 * updateAttentionState change what the next detail response updates.
 */
package com.solvodex.lingyou.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hyphenate.util.DensityUtil;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.adapter.SmallVideoDetailCommentAdapter;
import com.solvodex.lingyou.adapter.SmallVideoReportAdapter;
import com.solvodex.lingyou.bean.CommentListItem;
import com.solvodex.lingyou.bean.CommentListModel;
import com.solvodex.lingyou.bean.UpdateGiftEvent;
import com.solvodex.lingyou.bean.VideoDetailBean;
import com.solvodex.lingyou.bean.VideoDetailModel;
import com.solvodex.lingyou.configuration.Configuration;
import com.solvodex.lingyou.live.adapter.recycleradapter.Utils;
import com.solvodex.lingyou.live.back.MediaControllerEx;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.live.common.HnUrl;
import com.solvodex.lingyou.live.gift.GiftDialog_SmallVideo;
import com.solvodex.lingyou.live.http.BaseResponseModel;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.model.HnSettingFocusMode;
import com.solvodex.lingyou.live.model.ReportModel;
import com.solvodex.lingyou.live.utils.HNUtil;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.network.DataEngine2;
import com.solvodex.lingyou.network.RxNetWorkService;
import com.solvodex.lingyou.share.ShareDialog;
import com.solvodex.lingyou.util.ToastUtil;
import com.solvodex.lingyou.util.ToolImage;
import com.solvodex.lingyou.view.circle.CircularImageView;
import com.solvodex.lingyou.view.define.SwipyRefreshLayout;
import com.solvodex.lingyou.view.define.SwipyRefreshLayoutDirection;
import com.solvodex.lingyou.view.define.VerticalSwipeRefreshLayout;
import com.solvodex.lingyou.wxapi.WXEntryActivity;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SmallVideoDetailActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Intent extra key for the video id. getInitView copies it into mVideoId, and the detail,
     * comment, like, gift and share code all send that value.
     */
    public static final String VIDEO_ID = "video_id";
    /**
     * Backing list shared with the comment adapter. processCommentListData clears it for page 1
     * and appends later pages before notifying the adapter, and the item-child click listener
     * indexes into it by the position it receives.
     */
    private ArrayList<CommentListItem> mCommentListData = new ArrayList<>();
    private GiftDialog_SmallVideo mGiftDialog;
    private LinearLayoutManager mLayoutManager;
    private SmallVideoDetailCommentAdapter mSmallVideoDetailCommentAdapter;
    @BindView(R.id.abl_small_video)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.tv_small_video_like)
    TextView mLike;
    @BindView(R.id.tv_small_video_gift)
    TextView mGift;
    @BindView(R.id.rl_small_video_like)
    RelativeLayout mLikeContainer;
    @BindView(R.id.rl_small_video_gift)
    RelativeLayout mGiftContainer;
    @BindView(R.id.iv_small_video_detail_play)
    ImageView mPlayImageView;
    @BindView(R.id.tv_small_video_title_nickname)
    TextView mTitleNickname;
    @BindView(R.id.tv_small_video_played_time)
    TextView mPlayedTime;
    @BindView(R.id.tv_small_video_total_time)
    TextView mTotalTime;
    @BindView(R.id.rv_small_video_detail_comment_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.small_video_detail)
    VerticalSwipeRefreshLayout mRecyclerViewLayout;
    @BindView(R.id.vv_small_video_detail)
    PLVideoView mVideoView;
    @BindView(R.id.pb_small_video_detail)
    ProgressBar mProgressBar;
    @BindView(R.id.ll_small_video_process_container)
    LinearLayout mVideoProcessContainer;
    @BindView(R.id.rl_video_container)
    RelativeLayout mVideoViewContainer;
    @BindView(R.id.rl_small_video_title_view)
    RelativeLayout mTitleView;
    @BindView(R.id.iv_small_video_title_back)
    ImageView mTitleBack;
    @BindView(R.id.iv_small_video_title_report)
    ImageView mTitleReport;
    @BindView(R.id.sb_small_video)
    SeekBar mSeekBar;
    @BindView(R.id.iv_small_video_full_screen)
    ImageView mFullScreen;
    @BindView(R.id.rl_small_video_full_screen_container)
    RelativeLayout mFullScreenContainer;
    @BindView(R.id.et_small_video_comment_content)
    EditText mCommentContent;
    @BindView(R.id.rl_small_video_share)
    RelativeLayout mShare;
    @BindView(R.id.iv_load)
    ImageView mIvLoad;
    /**
     * Header views live in a separately inflated layout, so addHeaderView finds them by id instead
     * of ButterKnife binding them.
     */
    LinearLayout mHeaderContainer;
    TextView mIsAttention;
    CircularImageView mCircularImageView;
    TextView mNickName;
    TextView mCreatTime;
    TextView mDescription;
    TextView mCommentAndNum;
    ShareDialog shareDialog;
    /**
     * Set by addFootView. The no-data container shows when the latest comment page has no items,
     * and getViewHeight resizes the fill view.
     */
    private RelativeLayout mFootViewNoDataContainer;
    private LinearLayout mFootViewFillView;
    /**
     * Set in onPrepared and play(), and cleared in pause() and onCompletion. clickVideoView,
     * onPause, the seek bar and the app-bar listener all read it to decide whether to pause.
     */
    private boolean isPlay;
    private boolean isPause;
    private boolean isCompletion;
    /**
     * One-based comment page. A bottom pull increments it before the request, and errors and
     * past-end responses step it back so the next pull asks again. A successful comment resets it
     * to 1.
     */
    private int mPage = 1;
    private int mPageSize = 10;
    private String mVideoId;
    private VideoDetailBean mVideoDetalBean;
    private String mUserId;
    /**
     * Set by onActivityResult after a RESULT_OK while not following. The next detail response then
     * only restyles the follow button, instead of repopulating the screen and setting the video
     * path again.
     */
    private boolean updateAttentionState;
    /**
     * Set by the gift event. The next detail onNext clears it and updates only the gift counter.
     */
    private boolean updateGiftEvent;
    /**
     * Set before the automatic gift comment is posted. Whichever of that request's handlers runs
     * clears it and skips its toast once, so the user sees only the gift-success toast.
     */
    private boolean disallowCommentToast;
    /**
     * App-bar collapse distance in px beyond which the video counts as scrolled away. getInitData
     * sets it to 434 dp, and fullScreen recomputes it for each mode.
     */
    private int mDy;
    private int mTotalDy;
    /**
     * Starts true and is false only between onResume and onPause. showToastTips drops player error
     * tips while it is true.
     */
    private boolean mIsActivityPaused = true;
    private boolean isVideoShow = true;
    private boolean isAttention = false;
    private boolean isFullScreen = false;
    /**
     * Tracks which title-bar style is showing. The offset listener acts only when the offset
     * crosses mDy in the opposite direction, so the restyle and the pause or resume run once per
     * crossing, not on every offset event.
     */
    private boolean isShowVideoView = true;
    /**
     * Last position in ms that the user dragged to; reset to -1 after each drag ends. Only user
     * drags write it, because updateVideoProgress also moves the bar in code.
     */
    private int mSeekBarChangedProgress = -1;
    private AlertDialog mReportDialog;
    private AlertDialog mReportContentDialog;
    private AudioManager audioManager;
    /**
     * Audio mode and speakerphone state saved before getInitView changes them; onDestroy puts them
     * back.
     */
    private int mOldAudioMode;
    private boolean mOldSpeakerphoneOn;
    private MyHandler mHandler;
    /**
     * The only message MyHandler acts on. Each one redraws the progress once and schedules the
     * next one.
     */
    private static final int UPDATE_VIDEO_PROGRESS = 1;
    private MediaControllerEx mMediaController;
    /**
     * Playback does not start automatically after preparation (KEY_START_ON_PREPARED is 0). This
     * callback first hides the spinner, shows the progress bar and sets the seek bar maximum to
     * the duration in ms, so seek positions and player positions share one unit. Then it starts
     * the progress loop and only then starts playback.
     */
    private PLMediaPlayer.OnPreparedListener mOnPreparedListener = new PLMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(PLMediaPlayer plMediaPlayer) {
            mProgressBar.setVisibility(View.GONE);
            mVideoProcessContainer.setVisibility(View.VISIBLE);
            long duration = mVideoView.getDuration();
            mTotalTime.setText(formatMills(duration));
            mSeekBar.setMax((int) duration);
            updateVideoProgress();
            isPlay = true;
            mVideoView.start();

        }
    };

    private PLMediaPlayer.OnInfoListener mOnInfoListener = new PLMediaPlayer.OnInfoListener() {

        @Override
        public boolean onInfo(PLMediaPlayer plMediaPlayer, int what, int extra) {
            switch (what) {
                // The spinner is shown for buffering only while playing, so a buffering event
                // during a pause does not cover the paused frame.
                case PLMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    if (isPlay)
                        mProgressBar.setVisibility(View.VISIBLE);
                    else mProgressBar.setVisibility(View.GONE);
                    break;
                case PLMediaPlayer.MEDIA_INFO_BUFFERING_END:

                    // Falls through to default, which only breaks.
                    mProgressBar.setVisibility(View.GONE);
                default:
                    break;
            }
            return false;
        }
    };
    private PLMediaPlayer.OnErrorListener mOnErrorListener = new PLMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(PLMediaPlayer plMediaPlayer, int errorCode) {
            // Timeouts, a dropped stream and I/O errors only show a tip and keep the screen open.
            // Every other code closes the activity, including MEDIA_ERROR_UNKNOWN, which shows no
            // tip. Returning true tells the player the error was handled.
            boolean isNeedReconnect = false;
            HNUtil.log(TAG, "Error happened, errorCode = " + errorCode);
            switch (errorCode) {
                case PLMediaPlayer.ERROR_CODE_INVALID_URI:
                    showToastTips("无效的视频链接!");
                    break;
                case PLMediaPlayer.ERROR_CODE_404_NOT_FOUND:
                    showToastTips("播放资源不存在!");
                    break;
                case PLMediaPlayer.ERROR_CODE_CONNECTION_REFUSED:
                    showToastTips("服务器拒绝连接!");
                    break;
                case PLMediaPlayer.ERROR_CODE_CONNECTION_TIMEOUT:
                    showToastTips("连接超时!");
                    isNeedReconnect = true;
                    break;
                case PLMediaPlayer.ERROR_CODE_EMPTY_PLAYLIST:
                    showToastTips("空的播放列表!");
                    break;
                case PLMediaPlayer.ERROR_CODE_STREAM_DISCONNECTED:
                    showToastTips("与服务器连接断开!");
                    isNeedReconnect = true;
                    break;
                case PLMediaPlayer.ERROR_CODE_IO_ERROR:
                    showToastTips("网络异常!");
                    isNeedReconnect = true;
                    break;
                case PLMediaPlayer.ERROR_CODE_UNAUTHORIZED:
                    showToastTips("播放的视频流未授权!");
                    break;
                case PLMediaPlayer.ERROR_CODE_PREPARE_TIMEOUT:
                    showToastTips("播放器准备超时!");
                    isNeedReconnect = true;
                    break;
                case PLMediaPlayer.ERROR_CODE_READ_FRAME_TIMEOUT:
                    showToastTips("读取数据超时!");
                    isNeedReconnect = true;
                    break;
                case PLMediaPlayer.MEDIA_ERROR_UNKNOWN:
                    break;
                default:
                    showToastTips("未知错误!");
                    break;
            }
            if (!isNeedReconnect) {
                finish();
            }
            return true;

        }
    };
    private PLMediaPlayer.OnCompletionListener mOnCompletionListener = new PLMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(PLMediaPlayer plMediaPlayer) {
            // Stops the progress loop, rewinds to 0 and redraws the time label and seek bar from
            // the reported position. Afterwards isCompletion is set while isPlay and isPause are
            // cleared, so a tap on the video goes through clickVideoView to play() and restarts
            // from the beginning.
            isCompletion = true;
            mPlayImageView.setVisibility(View.VISIBLE);
            mHandler.removeMessages(UPDATE_VIDEO_PROGRESS);
            mVideoView.seekTo(0);
            long currentPosition = mVideoView.getCurrentPosition();
            mPlayedTime.setText(formatMills(currentPosition));
            mSeekBar.setProgress((int) currentPosition);
            ToastUtil.showToast(SmallVideoDetailActivity.this, "视频播放完成!");
            isPlay = false;
            isPause = false;
        }
    };
    private PLMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = new PLMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(PLMediaPlayer plMediaPlayer, int precent) {
            HNUtil.log(TAG, "onBufferingUpdate: " + precent);
        }
    };
    private PLMediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener = new PLMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(PLMediaPlayer plMediaPlayer) {
            HNUtil.log(TAG, "onSeekComplete !");
        }
    };
    private PLMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener = new PLMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(PLMediaPlayer plMediaPlayer, int width, int height) {
            HNUtil.log(TAG, "onVideoSizeChanged: " + width + "," + height);
        }
    };

    @Override
    public int getContextViewId() {
        return R.layout.activity_small_video_detail;
    }

    @Override
    public void getInitView() {
        // The id has to be in place before getVideoDetailData and getCommentListData run, because
        // both send it as "id".
        mVideoId = getIntent().getStringExtra(VIDEO_ID);
        // Registering lets the @Subscribe method updateGiftEvent receive UpdateGiftEvent posts;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Saves the current mode and speakerphone state before switching, so onDestroy can restore
        // the device's audio routing.
        mOldAudioMode = audioManager.getMode();
        mOldSpeakerphoneOn = audioManager.isSpeakerphoneOn();
        audioManager.setSpeakerphoneOn(true);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        // Reads the music-stream volume and writes the same value back with flags 0, so no volume
        // UI appears.
        int mCurrentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mCurrentVolume, 0);
    }

    @Override
    public void getInitData() {
        // 434 dp is the normal-mode collapse threshold. fullScreen restores this same value when
        // leaving full screen.
        mDy = DensityUtil.dip2px(this, 434);
        // The handler must exist before the player listeners or play() run, since
        // updateVideoProgress posts to it.
        mHandler = new MyHandler(this);
        initListener();
        initRefreshView();
        mRecyclerViewLayout.setOnRefreshListener(this);
        mRecyclerViewLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        initVideoViewListener();
        // The detail and comment requests run at the same time, and their responses can reach the
        // main thread in either order.
        getVideoDetailData();
        getCommentListData();
    }

    private void initListener() {
        mVideoViewContainer.setOnClickListener(this);
        mVideoProcessContainer.setOnClickListener(this);
        // The IME send action posts the typed comment. Returning false leaves the editor's default
        // handling in place.
        mCommentContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    comment();
                }
                return false;
            }
        });
        // A touch on the comment box while no user id is set opens WXEntryActivity for a result. A
        // RESULT_OK from it reaches onActivityResult. Returning false keeps normal focus and
        // keyboard behaviour.
        mCommentContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (TextUtils.isEmpty(MyApplication.userId)) {
                            Intent tepIntent = new Intent(SmallVideoDetailActivity.this, WXEntryActivity.class);
                            startActivityForResult(tepIntent, 0);
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is fully expanded and grows more negative as it
                // collapses. Example with mDy at 434 dp: an offset of -450 dp switches the title
                // to white with dark icons and pauses a playing video. Moving back above -434 dp
                // restores the transparent title and resumes whenever isPause is set.
                mTotalDy = mTotalDy + verticalOffset;
                if (verticalOffset <= -mDy && isShowVideoView) {
                    isShowVideoView = false;
                    mTitleView.setBackgroundColor(HnUiUtils.getColor(R.color.white));
                    mTitleBack.setImageResource(R.mipmap.icon_back2);
                    mTitleReport.setImageResource(R.mipmap.live_item_eidt);
                    mTitleNickname.setVisibility(View.VISIBLE);
                    if (isPlay) {
                        pause();
                    }
                } else if (verticalOffset > -mDy && !isShowVideoView) {
                    isShowVideoView = true;
                    mTitleNickname.setVisibility(View.GONE);
                    mTitleView.setBackgroundColor(HnUiUtils.getColor(R.color.transparent));
                    mTitleBack.setImageResource(R.mipmap.icon_back_white);
                    mTitleReport.setImageResource(R.mipmap.icon_more_white);
                    if (isPause) {
                        play();
                    }
                }
            }
        });

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    mSeekBarChangedProgress = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mHandler != null) {
                    mHandler.removeMessages(UPDATE_VIDEO_PROGRESS);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // After completion the player was already rewound to 0, so a drag snaps the bar
                // back to 0 instead of seeking.
                if (!isCompletion) {
                    mVideoView.seekTo(mSeekBarChangedProgress);
                } else {
                    mSeekBar.setProgress(0);
                }
                mSeekBarChangedProgress = -1;
                // The loop restarts only while playing. A paused video keeps the dragged thumb
                // position until play() runs.
                if (isPlay) {
                    updateVideoProgress();
                }
            }
        });
    }


    private void initVideoViewListener() {
        // Keeps the screen on for as long as this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mVideoView.setDisplayAspectRatio(1);
        // The controller is created hidden; onDestroy destroys it.
        mMediaController = new MediaControllerEx(this, false, false);
        mMediaController.setHideController(true);
        // Options are applied here, before playVideo sets a path once the detail response arrives.
        initPlayer();
        mVideoView.setOnPreparedListener(mOnPreparedListener);
        mVideoView.setOnInfoListener(mOnInfoListener);
        mVideoView.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        mVideoView.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        mVideoView.setOnCompletionListener(mOnCompletionListener);
        mVideoView.setOnSeekCompleteListener(mOnSeekCompleteListener);
        mVideoView.setOnErrorListener(mOnErrorListener);
    }

    /**
     * Reads the position in ms, updates the label and seek bar, and reposts itself through
     * MyHandler after 200 ms. This forms a loop that onCompletion, a seek drag and onDestroy stop
     * by removing the pending message.
     */
    private void updateVideoProgress() {
        long currentPosition = mVideoView.getCurrentPosition();
        mPlayedTime.setText(formatMills(currentPosition));
        mSeekBar.setProgress((int) currentPosition);
        mHandler.sendEmptyMessageDelayed(UPDATE_VIDEO_PROGRESS, 200);
    }

    private void showToastTips(final String tips) {
        // Player tips are dropped while paused. runOnUiThread runs at once on the main thread and
        // posts otherwise. Cancelling the shared toast makes each tip replace the previous one
        // instead of queueing behind it.
        if (!mIsActivityPaused) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ToastUtil.mToast != null) {
                        ToastUtil.mToast.cancel();
                    }
                    ToastUtil.mToast = Toast.makeText(SmallVideoDetailActivity.this, tips, Toast.LENGTH_SHORT);
                    ToastUtil.mToast.show();
                }
            });
        }
    }

    private void initPlayer() {
        mVideoView.setCoverView(mIvLoad);
        // Both 10-second timeouts are in ms. When they expire the player reports
        // ERROR_CODE_PREPARE_TIMEOUT or ERROR_CODE_READ_FRAME_TIMEOUT, which onError treats as
        // recoverable.
        AVOptions options = new AVOptions();
        // the unit of timeout is ms
        options.setInteger(AVOptions.KEY_PREPARE_TIMEOUT, 10 * 1000);
        options.setInteger(AVOptions.KEY_GET_AV_FRAME_TIMEOUT, 10 * 1000);
        // 1 -> live streaming，0 -> video-on-demand
        options.setInteger(AVOptions.KEY_LIVE_STREAMING, 0);
        options.setInteger(AVOptions.KEY_MEDIACODEC, AVOptions.MEDIA_CODEC_AUTO);
        options.setInteger(AVOptions.KEY_MAX_CACHE_BUFFER_DURATION, 4000);
        // Auto-start is off, so playback begins only in onPrepared after the progress UI is ready.
        options.setInteger(AVOptions.KEY_START_ON_PREPARED, 0);
        mVideoView.setAVOptions(options);
    }

    private void initRefreshView() {
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mSmallVideoDetailCommentAdapter = new SmallVideoDetailCommentAdapter(this, mCommentListData);
        mRecyclerView.setAdapter(mSmallVideoDetailCommentAdapter);
        // The header is added before the footer: the header holds the uploader info and comment
        // count, and the footer holds the no-data notice and the fill spacer.
        addHeaderView();
        addFootView();
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }

            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Of the child clicks, only the commenter's portrait does anything: it opens that
                // commenter's home page.
                CommentListItem commentListItem = mCommentListData.get(position);
                switch (view.getId()) {
                    case R.id.civ_item_small_video_detail_comment_header_portrait:
                        gotoPersonalHomeActivity(commentListItem.getUid());
                        break;
                }
            }
        });
    }

    private void addFootView() {
        // Inflated without a parent. The spacer's LayoutParams are later edited through
        // getViewHeight.
        View mFooterView = View.inflate(this, R.layout.empty_data_small_video_detail, null);
        mFootViewNoDataContainer = (RelativeLayout) mFooterView.findViewById(R.id.rl_small_video_detail_footview_nodata_container);
        mFootViewFillView = (LinearLayout) mFooterView.findViewById(R.id.ll_small_video_detail_footview_fill);
        mSmallVideoDetailCommentAdapter.addFooterView(mFooterView);
    }

    private void addHeaderView() {
        View mHeaderView = View.inflate(this, R.layout.header_small_video_detail, null);
        mCircularImageView = (CircularImageView) mHeaderView.findViewById(R.id.civ_small_video_detail_header_portrait);
        mHeaderContainer = (LinearLayout) mHeaderView.findViewById(R.id.ll_small_video_detail_header_container);
        mNickName = (TextView) mHeaderView.findViewById(R.id.tv_small_video_detail_nickname);
        mCreatTime = (TextView) mHeaderView.findViewById(R.id.tv_small_video_detail_time);
        mIsAttention = (TextView) mHeaderView.findViewById(R.id.tv_small_video_detail_attention);
        mDescription = (TextView) mHeaderView.findViewById(R.id.tv_small_video_detail_description);
        mCommentAndNum = (TextView) mHeaderView.findViewById(R.id.tv_small_video_detail_comment_num);
        // The portrait and follow button go to the shared onClick, which tells them apart by view
        // id.
        mCircularImageView.setOnClickListener(this);
        mIsAttention.setOnClickListener(this);
        mSmallVideoDetailCommentAdapter.addHeaderView(mHeaderView);
    }

    private void addEmptyView() {
        View mEmptyView = mActivity.getLayoutInflater().inflate(R.layout.empty_data_small_video_detail, (ViewGroup) mRecyclerView.getParent(), false);
        mSmallVideoDetailCommentAdapter.setEmptyView(mEmptyView);
    }


    private void getVideoDetailData() {
        RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        param.put("id", mVideoId);
        if (!TextUtils.isEmpty(MyApplication.userId)) {
            param.put("uid", MyApplication.userId);
        }
        // Failures show a toast, with no retry. uid is sent only for a signed-in user.
        DataEngine2.getServiceApiByClass(RxNetWorkService.class).getVideoDetail(HnUrl.SERVER + "/app/1/getVideoInfo", param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<VideoDetailModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), "网络异常!");
                    }

                    @Override
                    public void onNext(VideoDetailModel videoDetailModel) {
                        // For a gift refresh the flag is cleared as soon as any response arrives,
                        // even a null one, and only the gift counter changes. Playback and the
                        // header are left alone.
                        if (updateGiftEvent) {
                            updateGiftEvent = false;
                            if (videoDetailModel != null) {
                                if (videoDetailModel.getC() != 1) {
                                    ToastUtil.showToast(getApplicationContext(), videoDetailModel.getM());
                                } else {
                                    mVideoDetalBean = videoDetailModel.getD();
                                    mGift.setText("" + mVideoDetalBean.getDot());
                                }
                            }
                        } else {
                            processVideoDetailData(videoDetailModel);
                        }

                    }
                });
    }

    private void processVideoDetailData(VideoDetailModel videoDetailModel) {
        // A response code of 1 is success; any other code shows the server message m. A null model
        // changes nothing.
        if (videoDetailModel != null) {
            if (videoDetailModel.getC() != 1) {
                ToastUtil.showToast(getApplicationContext(), videoDetailModel.getM());
            } else {
                mVideoDetalBean = videoDetailModel.getD();
                // The flag picks between restyling only the follow button and the full first-load
                // population. The full population sets the video path, which leads to onPrepared
                // and playback.
                if (updateAttentionState) {
                    updateAttentionState = false;
                    if (mVideoDetalBean.isFollowed()) {
                        isAttention = true;
                        mIsAttention.setBackgroundResource(R.drawable.shape_small_video_detail_attentioned);
                        mIsAttention.setText("已关注");
                        mIsAttention.setTextColor(HnUiUtils.getColor(R.color.wallet_end_text));
                    } else {
                        isAttention = false;
                        mIsAttention.setBackgroundResource(R.drawable.shape_small_video_detail_attention);
                        mIsAttention.setText("+ 关注");
                        mIsAttention.setTextColor(HnUiUtils.getColor(R.color.community_tab_selector_color));
                    }

                } else {
                    // The uploader uid saved here is what follow, unfollow and reports send as the
                    // target.
                    mUserId = mVideoDetalBean.getUid();
                    mTitleNickname.setText(mVideoDetalBean.getNick());
                    playVideo(mVideoDetalBean);
                    mGift.setText("" + mVideoDetalBean.getDot());
                    mLike.setText("" + mVideoDetalBean.getZannum());
                    setHeadViewData(videoDetailModel.getD());
                }
            }
        }
    }

    /**
     * Builds a Calendar cleared to the epoch, adds the milliseconds, and formats it in local time,
     * with hours only when the duration reaches one hour. Example: 125000 ms gives "02:05", and
     * 3725000 ms (1 h 2 min 5 s) uses "kk:mm:ss" and gives "01:02:05".
     */
    public static CharSequence formatMills(long duration) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.add(Calendar.MILLISECOND, (int) duration);
        CharSequence time = DateFormat.format(duration / (60 * 60 * 1000) > 0 ? "kk:mm:ss" : "mm:ss", calendar.getTime());
        return time;
    }

    //获取评论列表数据
    private void getCommentListData() {
        // Sends the current page and the fixed page size. The refresh spinner stops on both
        // completion and error, and an error steps mPage back unless it is already 1.
        RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        param.put("id", mVideoId);
        param.put("page", "" + mPage);
        param.put("pagesize", "" + mPageSize);
        DataEngine2.getServiceApiByClass(RxNetWorkService.class).getVideoCommentList(HnUrl.SERVER + "/app/1/getVideoCommentList", param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommentListModel>() {
                    @Override
                    public void onCompleted() {
                        mRecyclerViewLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mRecyclerViewLayout.setRefreshing(false);
                        if (mPage > 1) {
                            mPage--;
                        }
                    }

                    @Override
                    public void onNext(CommentListModel commentListModel) {
                        processCommentListData(commentListModel);
                    }
                });
    }

    private void processCommentListData(CommentListModel commentListModel) {
        if (commentListModel != null) {
            // A failed response code steps the page back as well. A success with null data or null
            // items leaves the list unchanged.
            if (commentListModel.getC() != 1) {
                ToastUtil.showToast(getApplicationContext(), commentListModel.getM());
                if (mPage > 1) {
                    mPage--;
                }
            } else if (commentListModel.getD() != null && commentListModel.getD().getItems() != null) {
                // The count comes from the server total, not the size of the loaded list.
                mCommentAndNum.setText("评论(" + commentListModel.getD().getTotal() + ")");
                // Page 1 replaces the list; later pages append while mPage is within pagetotal. A
                // page past the end shows a toast and steps the page counter back; the list is kept.
                if (mPage == 1 || mPage <= commentListModel.getD().getPagetotal()) {
                    if (mPage == 1) {
                        mCommentListData.clear();
                    }
                    mCommentListData.addAll(commentListModel.getD().getItems());
                    mSmallVideoDetailCommentAdapter.notifyDataSetChanged();
                    // The no-data notice follows only the latest page. An empty page 1 shows it,
                    // and any non-empty page hides it.
                    if (commentListModel.getD().getItems().size() == 0) {
                        mFootViewNoDataContainer.setVisibility(View.VISIBLE);
                    } else {
                        mFootViewNoDataContainer.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtil.showToast(mActivity, "没有更多的数据");
                    mPage--;
                }
                // The footer is measured one second later, after the RecyclerView has laid out the
                // new rows; without the wait the scroll range would be stale. This also runs after
                // the no-more-data toast.
                MyApplication.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getViewHeight();
                    }
                }, 1000);
            }
        }
    }

    /**
     * Subtracts the spacer's current height from the scroll range to get the content height alone.
     * If the content fills the screen, or leaves a gap of at most 156 dp, the spacer is 156 dp;
     * otherwise it fills the gap. Example on a 1920 px screen at 3x density, where 156 dp = 468
     * px: content of 1000 px leaves 920 px, so the spacer becomes 920 px; content of 1600 px
     * leaves 320 px, so it becomes 468 px.
     */
    private void getViewHeight() {
        int height = 0;
        int footViewFillViewHeight = getFootViewFillViewHeight();
        height = mRecyclerView.computeVerticalScrollRange();
        height = height - footViewFillViewHeight;
        if (height >= Utils.getScreenHeight(this)) {
            setFootViewHeight(DensityUtil.dip2px(this, 156));
        } else if ((Utils.getScreenHeight(this) - height) > DensityUtil.dip2px(this, 156)) {
            setFootViewHeight(Utils.getScreenHeight(this) - height);
        } else {
            setFootViewHeight(DensityUtil.dip2px(this, 156));
        }

    }

    private int getFootViewFillViewHeight() {
        // Returns the height from the layout params, which is the value setFootViewHeight last
        // stored rather than a measured height.
        ViewGroup.LayoutParams layoutParams = mFootViewFillView.getLayoutParams();
        return layoutParams.height;
    }

    private void setFootViewHeight(int height) {
        ViewGroup.LayoutParams layoutParams = mFootViewFillView.getLayoutParams();
        layoutParams.height = height;
        mFootViewFillView.setLayoutParams(layoutParams);
    }

    private void setHeadViewData(VideoDetailBean videoDetailBean) {
        mNickName.setText(videoDetailBean.getNick());
        mCreatTime.setText(videoDetailBean.getCreateTimeName());
        // The follow button style follows isFollowed, and isAttention is set to match, because
        // onClick uses isAttention to choose between following and cancelling.
        if (videoDetailBean.isFollowed()) {
            isAttention = true;
            mIsAttention.setBackgroundResource(R.drawable.shape_small_video_detail_attentioned);
            mIsAttention.setText("已关注");
            mIsAttention.setTextColor(HnUiUtils.getColor(R.color.wallet_end_text));
        } else {
            isAttention = false;
            mIsAttention.setBackgroundResource(R.drawable.shape_small_video_detail_attention);
            mIsAttention.setText("+ 关注");
            mIsAttention.setTextColor(HnUiUtils.getColor(R.color.community_tab_selector_color));
        }
        // The text is "#class# " followed by the title, so the class tag can be styled apart from
        // the title.
        mDescription.setText(getSpanText("#" + videoDetailBean.getVideoclassname() + "# ", videoDetailBean.getVideotitle()));
        ToolImage.glideDisplayLogoImage(this, getHttpUrl(videoDetailBean.getAvatar()), mCircularImageView);
    }

    /**
     * Splits the text at first.length(). Example: with first "#Dance# " (8 chars), indices 0..8
     * get bold black_tran and the rest of the title gets normal line_pup. All spans are exclusive
     * at both ends, so text inserted at a boundary does not take either style.
     */
    private SpannableString getSpanText(String first, String last) {
        SpannableString spanString = new SpannableString(first + last);
        spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, first.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new StyleSpan(Typeface.NORMAL), first.length(), (first + last).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_tran)), 0, first.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.line_pup)), first.length(), (first + last).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    private void playVideo(VideoDetailBean videoDetailBean) {
        if (mVideoView != null) {
            // Setting the path starts asynchronous preparation; playback continues in onPrepared.
            mVideoView.setVideoPath(videoDetailBean.getVideourl());
        }
    }

    private void requestFollow() {
        // Without a user id the login screen opens instead. After RESULT_OK, onActivityResult
        // refetches the follow state.
        if (TextUtils.isEmpty(MyApplication.userId)) {
            Intent intent = new Intent(mActivity, WXEntryActivity.class);
            startActivityForResult(intent, 0);
        } else {
            RequestParam param = RequestParam.builder(mActivity);
            // uid is the video owner and fid is the current user. On success only the local button
            // and isAttention change; no detail refetch follows.
            param.put("uid", mUserId);
            param.put("fid", MyApplication.userId);
            CommonUtil.request(mActivity, "/app/1/addFollow", param, TAG, new HNResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
                @Override
                public void hnErr(int errCode, String msg) {
                    ToastUtil.showToast(SmallVideoDetailActivity.this, msg);
                    HNUtil.log(TAG, "关注失败" + msg);
                }

                @Override
                public void hnSuccess(String response) {
                    CommonUtil.ToastShow(HnUiUtils.getString(R.string.live_follow_succeed));
                    isAttention = true;
                    mIsAttention.setText("已关注");
                    mIsAttention.setTextColor(HnUiUtils.getColor(R.color.wallet_end_text));
                    mIsAttention.setBackgroundResource(R.drawable.shape_small_video_detail_attentioned);
                }
            });
        }
    }

    private String getHttpUrl(String httpUrl) {
        // Null and empty values are returned as they are, and URLs starting with "http" are kept.
        // A leading "." is replaced by the image server, so "./a.png" becomes the server followed
        // by "/a.png"; replaceFirst takes a regex, but its first match is that leading character.
        // Other relative paths get the server prefixed.
        if (!TextUtils.isEmpty(httpUrl)) {
            if (httpUrl.startsWith(".")) {
                httpUrl = httpUrl.replaceFirst(".", Configuration.LIVE_IMG_SERVER);
            } else if (!httpUrl.startsWith("http")) {
                httpUrl = Configuration.LIVE_IMG_SERVER + httpUrl;
            }
        }
        return httpUrl;
    }

    /**
     * ButterKnife binds this to the title-bar buttons and the bottom action bar. The full-screen
     * container is also handled in onClick.
     */
    @OnClick({R.id.iv_small_video_title_back, R.id.iv_small_video_title_report, R.id.rl_small_video_like, R.id.rl_small_video_share,
            R.id.rl_small_video_gift, R.id.rl_small_video_full_screen_container})
    public void HandClick(View view) {
        switch (view.getId()) {
            case R.id.iv_small_video_title_back:
                finish();
                break;
            case R.id.iv_small_video_title_report:
                showReportDialog();
                break;
            case R.id.rl_small_video_like:
                requestPraise();
                break;
            case R.id.rl_small_video_share:
                share();
                break;
            case R.id.rl_small_video_gift:
                sendGift();
                break;
            case R.id.rl_small_video_full_screen_container:
                fullScreen();
                break;
        }
    }

    private void showReportDialog() {
        // Built on first use and reused afterwards. The content is set after show() because
        // AlertDialog installs its own layout when first shown, which would otherwise replace it.
        // The width is widened to the screen width for a bottom sheet.
        if (mReportDialog == null) {
            mReportDialog = new AlertDialog.Builder(mActivity, R.style.main_dialog).create();
            mReportDialog.setCanceledOnTouchOutside(true);
            mReportDialog.show();
            Window window = mReportDialog.getWindow();
            window.setWindowAnimations(R.style.window_anim_style2);
            window.setContentView(R.layout.dialog_soldout);
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams param = window.getAttributes();
            param.width = MyApplication.screenWidth;
            mReportDialog.getWindow().setAttributes(param);
            Button soldout = (Button) window.findViewById(R.id.bt_dialog_soldout);
            Button cancel = (Button) window.findViewById(R.id.bt_dialog_cancel);
            // Relabels the layout's first button as the report action. Both buttons go to onClick,
            // where the first one fetches the report reasons.
            soldout.setText("举报");
            soldout.setOnClickListener(this);
            cancel.setOnClickListener(this);
        } else {
            mReportDialog.show();
        }
    }

    private void soldOut() {

    }

    private void requestPraise() {
        RequestParam param = RequestParam.builder(mActivity);
        param.put("videoid", mVideoId);
        // uid is sent only for a signed-in user, so the server may accept or reject an anonymous
        // like.
        if (!TextUtils.isEmpty(MyApplication.userId)) {
            param.put("uid", MyApplication.userId);
        }
        CommonUtil.request(mActivity, "/app/1/videoZan", param, TAG, new HNResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG, "点赞失败" + msg);
            }

            @Override
            public void hnSuccess(String response) {
                // After one successful like the button stops taking clicks for the rest of this
                // screen. The count shown is the zannum from the loaded detail plus one, not a
                // refetched value.
                mLikeContainer.setClickable(false);
                HNUtil.log(TAG, "点赞成功:  " + response);
                if (mVideoDetalBean != null) {
                    mLike.setText("" + (mVideoDetalBean.getZannum() + 1));
                }
                changDrawableTopIcon(mLike, R.mipmap.small_video_liked);
            }
        });
    }

    private void changDrawableTopIcon(TextView textView, int resId) {
        // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
        // drawable's minimum size first. This call also clears any left, right or bottom
        // drawables.
        Drawable topDrawable = getResources().getDrawable(resId);
        topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
        textView.setCompoundDrawables(null, topDrawable, null, null);
    }

    private void sendGift() {
        // Does nothing until the details have loaded. Without a user id it opens the login screen;
        // otherwise a new dialog is built each time, keyed to the owner, the current user and this
        // video.
        if (mVideoDetalBean != null) {
            if (TextUtils.isEmpty(MyApplication.userId)) {
                Intent tepIntent = new Intent(this, WXEntryActivity.class);
                startActivityForResult(tepIntent, 0);
            } else {
                String mUid = mVideoDetalBean.getUid();
                mGiftDialog = GiftDialog_SmallVideo.newInstance(mUid, "0", mUid, MyApplication.userId, mVideoId, MyApplication.headImageUrl, "gift");
                mGiftDialog.isShowRedBag(false);
                mGiftDialog.show(getSupportFragmentManager(), "gift");
            }
        }
    }

    private void share() {
        if (mVideoDetalBean != null) {
            // The share link is the web base URL plus a short-video page path, with this video's
            // id as the sv value.
            String url = MyApplication.BASE_WEBVIEW_URL + "live/shortVideo.html?#/?sv=" + mVideoId;
            shareDialog = new ShareDialog(this, url, mVideoDetalBean.getNick(), mVideoDetalBean.getVideotitle(), "14");
            shareDialog.setUrl(url);
            if (shareDialog != null) {
                shareDialog.showDialog();
            }
        }
    }

    @Subscribe
    public void updateGiftEvent(UpdateGiftEvent event) {
        ToastUtil.showToast(this, "送礼成功");
        updateGiftEvent = true;
        disallowCommentToast = true;
        getVideoDetailData();
        String content = "送出" + event.getNum() + "个" + event.getGift().getName();
        comment(content);
    }

    private void comment(String content) {
        // Works like comment() but posts the given text and leaves the input box alone. The
        // handlers read the handler's model field, and either one consumes disallowCommentToast.
        if (TextUtils.isEmpty(MyApplication.userId)) {
            Intent tepIntent = new Intent(this, WXEntryActivity.class);
            startActivityForResult(tepIntent, 0);
        } else {
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showToast(this, "评论内容不能为空!");
            } else {
                RequestParam param = RequestParam.builder(mActivity);
                param.put("videoid", mVideoId);
                param.put("uid", MyApplication.userId);
                param.put("content", content);
                CommonUtil.request(mActivity, "/app/1/videoComment", param, TAG, new HNResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        if (model != null) {
                            if (disallowCommentToast) {
                                disallowCommentToast = false;
                            } else {
                                ToastUtil.showToast(SmallVideoDetailActivity.this, model.getM());
                            }
                            // A success code resets paging to 1 and reloads the comments so the
                            // new one appears.
                            if (model.getC() == 1) {
                                mPage = 1;
                                getCommentListData();
                            }
                        }
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        if (model != null) {
                            if (disallowCommentToast) {
                                disallowCommentToast = false;
                            } else {
                                ToastUtil.showToast(SmallVideoDetailActivity.this, model.getM());
                            }
                        }
                    }
                });
            }
        }
    }

    public void hideSoftInput() {
        try {
            // getCurrentFocus() returns null when nothing has focus; the resulting exception is
            // caught and printed.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    private void comment() {
        if (TextUtils.isEmpty(MyApplication.userId)) {
            Intent tepIntent = new Intent(this, WXEntryActivity.class);
            startActivityForResult(tepIntent, 0);
        } else {
            // The text is trimmed first, so an input of only spaces counts as empty and is refused
            // with a toast.
            String commentContent = mCommentContent.getText().toString().trim();
            if (TextUtils.isEmpty(commentContent)) {
                ToastUtil.showToast(this, "评论内容不能为空!");
            } else {
                RequestParam param = RequestParam.builder(mActivity);
                param.put("videoid", mVideoId);
                param.put("uid", MyApplication.userId);
                param.put("content", commentContent);
                CommonUtil.request(mActivity, "/app/1/videoComment", param, TAG, new HNResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        // On success the keyboard is hidden and the box cleared before the server
                        // message shows. A success code then reloads comments from page 1.
                        hideSoftInput();
                        if (model != null) {
                            mCommentContent.setText("");
                            ToastUtil.showToast(SmallVideoDetailActivity.this, model.getM());
                            if (model.getC() == 1) {
                                mPage = 1;
                                getCommentListData();
                            }
                        }
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        if (model != null) {
                            ToastUtil.showToast(SmallVideoDetailActivity.this, model.getM());
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the paused flag lets player tips show again. Playback resumes whenever isPause
        // is set; a video that has not prepared yet is left alone.
        mIsActivityPaused = false;
        if (isPause) {
            play();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here sets isPause, which is what makes onResume restart playback.
        mIsActivityPaused = true;
        if (isPlay) {
            pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes getInitView: unregisters from EventBus and restores the saved audio mode and
        // speakerphone state.
        EventBus.getDefault().unregister(this);
        if (audioManager != null) {
            audioManager.setMode(mOldAudioMode);
            audioManager.setSpeakerphoneOn(mOldSpeakerphoneOn);
        }
        if (mHandler != null) {
            // Removes every pending progress tick, so the handler does not redraw after the views
            // are released.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
        if (mMediaController != null) {
            mMediaController.destroyController();
        }
        mMediaController = null;
        mVideoView = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key is consumed. Back finishes the activity, and the volume keys adjust the music
        // stream directly.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 5);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 5);
                break;
        }
        return true;
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only pulls from the bottom load more, by asking for the next page.
        if (direction == SwipyRefreshLayoutDirection.BOTTOM) {//加载
            mPage++;
            getCommentListData();
        }
    }

    private void clickVideoView() {
        // Before preparation all three flags are false, so a tap does nothing. A tap while playing
        // pauses, and a tap while paused or after completion plays.
        if (isPlay) {
            pause();
        } else if (isPause) {
            play();
        } else if (isCompletion) {
            play();
        }

    }

    private void pause() {
        // Shows the play overlay and hides any buffering spinner, so the paused frame is left
        // uncovered.
        mPlayImageView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        isPlay = false;
        isPause = true;
        mVideoView.pause();
    }

    private void play() {
        // Clears the pause and completion flags together. Pending ticks are removed before
        // updateVideoProgress so only one 200 ms loop runs.
        mPlayImageView.setVisibility(View.GONE);
        isPlay = true;
        isPause = false;
        isCompletion = false;
        mVideoView.start();
        mHandler.removeMessages(UPDATE_VIDEO_PROGRESS);
        updateVideoProgress();
    }

    @Override
    public void onClick(View v) {
        // Shared listener for the video area, the report dialogs and the header views. The
        // progress container is registered too, but has no case here, so its clicks have no
        // effect.
        switch (v.getId()) {
            case R.id.rl_video_container:
                clickVideoView();
                break;
            case R.id.rl_small_video_full_screen_container:
                fullScreen();
                break;
            case R.id.bt_dialog_soldout:
                // Hides the first dialog and fetches the report reasons, which then open the
                // second dialog.
                mReportDialog.hide();
                requestGetReport();
                break;
            case R.id.bt_dialog_cancel:
                mReportDialog.hide();
                break;
            case R.id.bt_dialog_report_content_cancel:
                mReportContentDialog.hide();
                break;
            case R.id.civ_small_video_detail_header_portrait:
                if (mVideoDetalBean != null) {
                    gotoPersonalHomeActivity(mVideoDetalBean.getUid());
                }
                break;
            case R.id.tv_small_video_detail_attention:
                // isAttention, set by the header data and by the follow requests, decides whether
                // this tap follows or cancels.
                if (isAttention) {
                    cancelFollow();
                } else {
                    requestFollow();
                }
                break;
        }
    }

    private void gotoPersonalHomeActivity(String id) {
        Intent intent = new Intent(this, PersonalHomeActivity.class);
        // The target activity receives the user id under the extra "personal_user_id_param".
        intent.putExtra("personal_user_id_param", id);
        startActivity(intent);
    }

    private void cancelFollow() {
        // Mirrors requestFollow with the cancel endpoint. This handler is built without the
        // activity argument, and on success it resets the button to the unfollowed style.
        if (TextUtils.isEmpty(MyApplication.userId)) {
            Intent intent = new Intent(mActivity, WXEntryActivity.class);
            startActivityForResult(intent, 0);
        } else {
            RequestParam param = RequestParam.builder(HnUiUtils.getContext());
            param.put("uid", mUserId);
            param.put("fid", MyApplication.userId);
            CommonUtil.request(HnUiUtils.getContext(), "/app/1/cancelFollow", param, "取消关注", new HNResponseHandler<HnSettingFocusMode>(HnSettingFocusMode.class) {
                @Override
                public void hnSuccess(String response) {
                    CommonUtil.ToastShow("取消关注成功");
                    isAttention = false;
                    mIsAttention.setText("+ 关注");
                    mIsAttention.setTextColor(HnUiUtils.getColor(R.color.community_tab_selector_color));
                    mIsAttention.setBackgroundResource(R.drawable.shape_small_video_detail_attention);
                }

                @Override
                public void hnErr(int errCode, String msg) {
                    ToastUtil.showToast(SmallVideoDetailActivity.this, msg);
                }
            });
        }
    }

    private void requestGetReport() {
        // The reason list comes from the server on each report, and the handler's parsed model
        // supplies it to the content dialog.
        RequestParam param = RequestParam.builder(this);
        CommonUtil.request(this, "/app/1/getReport", param, TAG, new HNResponseHandler<ReportModel>(this, ReportModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG, "获取举报内容接口失败" + msg);
            }

            @Override
            public void hnSuccess(String response) {
                HNUtil.log(TAG, "获取举报内容接口成功:  " + response);
                List<String> reportList = model.getD();
                showReportContentDialog(reportList);
            }
        });
    }

    private void requestCommitReport(String content, String uid) {
        RequestParam param = RequestParam.builder(this);
        // Reports the video owner's uid with the chosen reason as "word". Both outcomes show a
        // toast and hide the reason dialog.
        param.put("uid", uid);
        param.put("word", content);
        CommonUtil.request(this, "/app/1/reportUser", param, TAG, new HNResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                CommonUtil.ToastShow(msg);
                mReportContentDialog.hide();
            }

            @Override
            public void hnSuccess(String response) {
                CommonUtil.ToastShow(model.getM());
                mReportContentDialog.hide();
            }
        });
    }

    private void showReportContentDialog(List<String> reportList) {
        // Same lazy build-then-reuse pattern as showReportDialog: the content is set after show(),
        // and the dialog is full screen width at the bottom.
        if (mReportContentDialog == null) {
            mReportContentDialog = new AlertDialog.Builder(mActivity, R.style.main_dialog).create();
            mReportContentDialog.setCanceledOnTouchOutside(true);
            mReportContentDialog.show();
            Window window = mReportContentDialog.getWindow();
            window.setWindowAnimations(R.style.window_anim_style2);
            window.setContentView(R.layout.dialog_soldout_content);
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams param = window.getAttributes();
            param.width = MyApplication.screenWidth;
            mReportContentDialog.getWindow().setAttributes(param);
            ListView reportListView = (ListView) window.findViewById(R.id.lv_dialog_report_listview);
            Button reportCancel = (Button) window.findViewById(R.id.bt_dialog_report_content_cancel);
            reportListView.setAdapter(new SmallVideoReportAdapter(reportList, this));
            reportListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The reason text comes from the row's view holder rather than from
                    // reportList. No report is sent until the details have loaded.
                    SmallVideoReportAdapter.ReportViewHolder holder = (SmallVideoReportAdapter.ReportViewHolder) view.getTag();
                    String mContent = holder.getContent();
                    if (mVideoDetalBean != null) {
                        requestCommitReport(mContent, mVideoDetalBean.getUid());
                    }

                    mReportDialog.hide();

                }
            });
            reportCancel.setOnClickListener(this);
        } else {
            mReportContentDialog.show();
        }
    }

    private void fullScreen() {
        // Toggles between two heights that always keep the collapse threshold 44 dp below the
        // container height. Normal mode: container 478 dp, mDy 434 dp. Full screen: container is
        // screen minus 65 dp, and mDy is screen minus 109 dp. Example, a 1920 px screen at 3x
        // density: container 1725 px, mDy 1593 px.
        ViewGroup.LayoutParams layoutParams = mVideoViewContainer.getLayoutParams();
        if (isFullScreen) {
            layoutParams.height = DensityUtil.dip2px(this, 478);
            mFullScreen.setImageResource(R.mipmap.full_screen_white);
            mDy = DensityUtil.dip2px(this, 434);
        } else {
            mFullScreen.setImageResource(R.mipmap.exit_full_screen_white);
            layoutParams.height = Utils.getScreenHeight(this) - DensityUtil.dip2px(this, 65);
            mDy = Utils.getScreenHeight(this) - DensityUtil.dip2px(this, 109);
        }
        mVideoViewContainer.setLayoutParams(layoutParams);
        isFullScreen = !isFullScreen;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is checked, not the request code, and every login launch here uses
        // request code 0. The follow state is refetched only when not already following.
        switch (resultCode) {
            case RESULT_OK:
                if (!isAttention) {//没有关注
                    updateAttentionState = true;
                    getVideoDetailData();
                }
                break;
        }

    }

    /**
     * Holds the activity through a WeakReference, so queued progress ticks do not keep a finished
     * activity alive. onDestroy also clears the queue.
     */
    private static class MyHandler extends Handler {
        private WeakReference<SmallVideoDetailActivity> act;

        MyHandler(SmallVideoDetailActivity act) {
            this.act = new WeakReference<SmallVideoDetailActivity>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            SmallVideoDetailActivity activity = act.get();
            switch (msg.what) {
                case UPDATE_VIDEO_PROGRESS:
                    activity.updateVideoProgress();
                    break;
            }
        }
    }
}
