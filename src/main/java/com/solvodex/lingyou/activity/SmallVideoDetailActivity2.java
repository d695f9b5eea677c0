/*
 * Shows one short video with its uploader details and a paged comment list, all inside a single
 * scrolling list. The list's header row holds the player and uploader info, and its footer row
 * holds a no-comments notice. getInitData wires the views and listeners, then sends two requests:
 * the video detail, which sets the player source and fills the header, and page one of the
 * comments. Pulling up from the bottom loads later pages through the shared mPage counter. Player
 * callbacks, list scrolling, taps and lifecycle methods all read the isPlay, isPause and
 * isCompletion flags, and change them through play() and pause().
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.solvodex.lingyou.live.gift.GiftDialog;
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

/**
 * Implements the bottom-pull refresh callback and the plain click listener. A single onClick
 * switch therefore handles views from the list header and from both report dialogs, matching them
 * by id.
 */
public class SmallVideoDetailActivity2 extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Intent extra key. Its string value becomes mVideoId, which is sent as the video id in the
     * detail, comment, like and gift requests.
     */
    public final static String VIDEO_ID = "video_id";
    @BindView(R.id.small_video_detail)
    VerticalSwipeRefreshLayout mRecyclerViewLayout;
    @BindView(R.id.rv_small_video_detail_comment_list)
    RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private SmallVideoDetailCommentAdapter mSmallVideoDetailCommentAdapter;

    private CircularImageView mCircularImageView;
    private TextView mNickName;
    private TextView mCreatTime;
    private TextView mDescription;
    private TextView mCommentAndNum;
    private TextView mIsAttention;
    private RelativeLayout mFootViewNoDataContainer;
    private LinearLayout mFootViewFillView;
    /**
     * Backing list passed to the comment adapter when it is built. It is cleared for page one and
     * appended for later pages, so it must stay the same instance.
     */
    private ArrayList<CommentListItem> mCommentListData = new ArrayList<>();

    private String mVideoId;
    /**
     * The 1-based comment page last requested. A load-more raises it before the request is sent. A
     * failed request or a page past the end lowers it again, so it keeps naming the last page that
     * loaded.
     */
    private int mPage = 1;
    private int mPageSize = 10;
    @BindView(R.id.tv_small_video_title_nickname)
    TextView mTitleNickname;
    private String mUserId;
    /**
     * Latest detail for this video. It stays null until the first detail reply with code 1, so
     * gift, share, report, the avatar tap and the like count all check it first.
     */
    private VideoDetailBean mVideoDetalBean;
    private RelativeLayout mFullScreenContainer;
    /**
     * Sum of every vertical scroll delta since the list was built, which is how far the list sits
     * from its top. It is compared with mDy to decide whether the video header still counts as on
     * screen.
     */
    private int mTotalDy;
    /**
     * Scroll distance in pixels after which the header counts as scrolled away. It is set from 434
     * dp in getInitData.
     */
    private int mDy;
    @BindView(R.id.tv_small_video_gift)
    TextView mGift;
    @BindView(R.id.tv_small_video_like)
    TextView mLike;
    @BindView(R.id.rl_small_video_title_view)
    RelativeLayout mTitleView;
    /**
     * Whether the viewer follows the uploader, as last drawn on the follow button. A tap on that
     * button picks cancelFollow when true and requestFollow when false.
     */
    private boolean isAttention;
    /**
     * Set by a gift event so that the next detail reply only refreshes the gift count, instead of
     * reloading the player and header. That reply clears it.
     */
    private boolean updateGiftEvent;
    /**
     * Set by a gift event so that the automatic gift comment does not toast its reply. Whichever
     * comment callback arrives first clears it.
     */
    private boolean disallowCommentToast;
    /**
     * Set after a successful return from another screen, so that the next detail reply only
     * redraws the follow button. That reply clears it.
     */
    private boolean updateAttentionState;
    private GiftDialog mGiftDialog;
    @BindView(R.id.iv_small_video_title_back)
    ImageView mTitleBack;
    @BindView(R.id.iv_small_video_title_report)
    ImageView mTitleReport;
    private AlertDialog mReportDialog;
    private AlertDialog mReportContentDialog;
    private LinearLayout mHeaderContainer;

    /**
     * Drives the progress refresh loop. It is created in getInitData, so updateVideoProgress must
     * not run before that point.
     */
    private MyHandler mHandler;
    /**
     * Starts true and stays true until the first onResume. While it is true, showToastTips drops
     * player error messages.
     */
    private boolean mIsActivityPaused = true;
    private AudioManager audioManager;
    /**
     * Audio mode and speaker state read before getInitView changes them, so that onDestroy can put
     * them back.
     */
    private int mOriginalAudioMode;
    private boolean mOriginalSpeakerphoneOn;
    private static final int UPDATE_VIDEO_PROGRESS = 1;
    private RelativeLayout mVideoViewContainer;
    private ProgressBar mProgressBar;
    private PLVideoView mVideoView;
    private MediaControllerEx mMediaController;
    private ImageView mIvLoad;
    private ImageView mPlayImageView;
    /**
     * Whether the header video is treated as visible. It flips only when the scroll total crosses
     * mDy, so the title bar restyle and the pause or resume run once per crossing, not on every
     * scroll event.
     */
    private boolean isVideoShow = true;
    private TextView mPlayedTime;
    private SeekBar mSeekBar;
    private TextView mTotalTime;
    private LinearLayout mVideoProcessContainer;
    /**
     * Playback flags. play() sets isPlay and clears the other two. pause() sets isPause and clears
     * isPlay. onCompletion sets isCompletion and clears the other two. Before the first prepare,
     * all three are false.
     */
    private boolean isPlay;
    private boolean isPause;
    private boolean isCompletion;
    private ImageView mFullScreen;
    private boolean isFullScreen = false;
    @BindView(R.id.rl_small_video_like)
    RelativeLayout mLikeContainer;
    @BindView(R.id.rl_small_video_share)
    RelativeLayout mShare;
    @BindView(R.id.rl_small_video_gift)
    RelativeLayout mGiftContainer;
    @BindView(R.id.et_small_video_comment_content)
    EditText mCommentContent;
    /**
     * Runs once the player has the media ready. initPlayer sets start-on-prepared to 0, so nothing
     * plays until this listener calls start. It hides the spinner, shows the time row, sizes the
     * seek bar to the duration and starts the progress loop before playback begins.
     */
    private PLMediaPlayer.OnPreparedListener mOnPreparedListener = new PLMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(PLMediaPlayer plMediaPlayer) {
            mProgressBar.setVisibility(View.GONE);
            mVideoProcessContainer.setVisibility(View.VISIBLE);
            long duration = mVideoView.getDuration();
            mTotalTime.setText(formatMills(duration));
            // The seek bar counts in milliseconds, so a 95,000 ms video gets a max of 95000. The
            // same units are used by updateVideoProgress.
            mSeekBar.setMax((int) duration);
            updateVideoProgress();
            // isPlay is set before start, so an early tap or an onPause sees the video as playing
            // and pauses it.
            isPlay = true;
            mVideoView.start();
        }
    };
    /**
     * Only the two buffering codes are acted on: the spinner is shown when buffering starts and
     * hidden when it ends. Every other info code falls through unchanged.
     */
    private PLMediaPlayer.OnInfoListener mOnInfoListener = new PLMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(PLMediaPlayer plMediaPlayer, int what, int extra) {
            switch (what) {
                case PLMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    // 此处视情况而定，因为有时候播放已进入完成状态，但是仍然有缓冲的回调
                    if (!isCompletion) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    break;
                case PLMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    mProgressBar.setVisibility(View.GONE);
                    break;
            }
            return false;
        }
    };
    /**
     * Maps each player error code to a toast. Only the connection timeout, stream disconnect, I/O
     * error, prepare timeout and read-frame timeout codes set isNeedReconnect. Every other code
     * closes the screen, and the method returns true for every code.
     */
    private PLMediaPlayer.OnErrorListener mOnErrorListener = new PLMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(PLMediaPlayer plMediaPlayer, int errorCode) {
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
                // Code -1 shows no toast, but isNeedReconnect stays false, so the screen still
                // closes.
                case -1:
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
                default:
                    showToastTips("未知错误!");
                    break;
            }
            // 不需要重连的错误则退出播放页面
            if (!isNeedReconnect) {
                // Closes only this detail screen. The player is stopped by onDestroy.
                SmallVideoDetailActivity2.this.finish();
            }
            return true;
        }
    };
    /**
     * Handles the end of the video. It stops the progress loop, rewinds to 0 and writes that
     * position into the label and the seek bar. It shows the play icon and cover image and leaves
     * only isCompletion set, so a tap on the video starts again from the beginning.
     */
    private PLMediaPlayer.OnCompletionListener mOnCompletionListener = new PLMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(PLMediaPlayer plMediaPlayer) {
            isCompletion = true;
            mPlayImageView.setVisibility(View.VISIBLE);
            mHandler.removeMessages(UPDATE_VIDEO_PROGRESS);
            // The seek runs before the position is read, so the label and the bar show the rewound
            // position rather than the end time.
            mVideoView.seekTo(0);
            long currentPosition = mVideoView.getCurrentPosition();
            mPlayedTime.setText(formatMills(currentPosition));
            mSeekBar.setProgress((int) currentPosition);
            mIvLoad.setVisibility(View.VISIBLE);
            ToastUtil.showToast(SmallVideoDetailActivity2.this, "视频播放完成!");
            isPlay = false;
            isPause = false;
        }
    };
    /**
     * This and the seek and size callbacks below only write to the log.
     */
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

    /**
     * Reads the video id from the intent and registers for EventBus gift events; onDestroy
     * unregisters them. It then switches audio output to the speaker in communication mode.
     */
    @Override
    public void getInitView() {
        mVideoId = getIntent().getStringExtra(VIDEO_ID);
        EventBus.getDefault().register(this);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The speaker and communication mode are set once for this screen, and onDestroy
        // restores them.
        mOriginalAudioMode = audioManager.getMode();
        mOriginalSpeakerphoneOn = audioManager.isSpeakerphoneOn();
        audioManager.setSpeakerphoneOn(true);// 使用扬声器播放
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);// 设置为通讯模式

        // 音量键盘控制音量范围
        int mCurrentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);// 获取当前音量
        // Writes back the music stream's current volume with no flags, so no volume UI appears.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mCurrentVolume, 0);
    }

    /**
     * The order matters. The handler must exist before any progress update. initRefreshView
     * inflates the header that creates mVideoView and the other header views, and
     * initVideoViewListener then configures that view. Only after that do the two requests go out,
     * because their replies write into those views.
     */
    @Override
    public void getInitData() {
        // Converts 434 dp to pixels. At density 3, for example, this gives 1302 px of scrolling
        // before the header counts as hidden.
        mDy = DensityUtil.dip2px(this, 434);

        mHandler = new MyHandler(this);
        initListener();
        initRefreshView();
        // 设置刷新监听
        mRecyclerViewLayout.setOnRefreshListener(this);
        // 设置刷新图标颜色
        mRecyclerViewLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);

        initVideoViewListener();

        getVideoDetailData();
        getCommentListData();
    }


    /**
     * The keyboard's send action posts the typed comment. Touching the input while logged out
     * opens the login screen with request code 0. Both listeners return false, so the field keeps
     * its normal editing and touch handling.
     */
    private void initListener() {
        mCommentContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEND:
                        comment();
                        break;
                }
                return false;
            }
        });

        mCommentContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch ((event.getAction())) {
                    case MotionEvent.ACTION_DOWN:
                        // An empty MyApplication.userId is treated as logged out everywhere in
                        // this screen.
                        if (TextUtils.isEmpty(MyApplication.userId)) {
                            Intent tepIntent = new Intent(SmallVideoDetailActivity2.this, WXEntryActivity.class);
                            startActivityForResult(tepIntent, 0);
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Keeps the screen on while this window shows. It sets the player's display aspect ratio mode
     * and builds a media controller that is told to hide. It then applies the player options and
     * attaches each player callback defined above.
     */
    private void initVideoViewListener() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mVideoView.setDisplayAspectRatio(2);

        mMediaController = new MediaControllerEx(this, false, false);
        mMediaController.setHideController(true);
        initPlayer();
        // 设置一个视频准备完成的监听器
        mVideoView.setOnPreparedListener(mOnPreparedListener);
        // 设置播放信息监听的回调
        mVideoView.setOnInfoListener(mOnInfoListener);
        // 设置视频大小变化的监听的回调
        mVideoView.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        // 设置更新缓冲区大小的监听回调
        mVideoView.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        // 设置一个视频播放结束的响应事件
        mVideoView.setOnCompletionListener(mOnCompletionListener);
        // 设置跳转完成的监听回调
        mVideoView.setOnSeekCompleteListener(mOnSeekCompleteListener);
        // 设置视频播放发生错误的回调
        mVideoView.setOnErrorListener(mOnErrorListener);
    }

    /**
     * This reschedules itself every 200 ms through mHandler with UPDATE_VIDEO_PROGRESS.
     * The loop ends only when the messages are removed, in onCompletion or
     * onDestroy. Pausing does not stop it.
     */
    private void updateVideoProgress() {
        // The position is in milliseconds, the same units as the seek bar max set in onPrepared.
        long currentPosition = mVideoView.getCurrentPosition();
        mPlayedTime.setText(formatMills(currentPosition));
        mSeekBar.setProgress((int) currentPosition);
        mHandler.sendEmptyMessageDelayed(UPDATE_VIDEO_PROGRESS, 200);
    }

    /**
     * Shows nothing while the activity is paused. Otherwise it cancels any toast held in the
     * shared ToastUtil.mToast before showing the new one, so quick successive player errors
     * replace each other instead of queuing.
     */
    private void showToastTips(final String tips) {
        if (mIsActivityPaused) {
            return;
        }
        // Posting through runOnUiThread lets this be called from any thread, because the toast is
        // always built on the main thread.
        runOnUiThread(new Runnable() {
            public void run() {
                if (ToastUtil.mToast != null)
                    ToastUtil.mToast.cancel();

                ToastUtil.mToast = Toast.makeText(SmallVideoDetailActivity2.this, tips, Toast.LENGTH_SHORT);
                ToastUtil.mToast.show();
            }
        });
    }

    /**
     * Sets the cover image the player shows, then builds its options. Both timeout options are
     * 10,000 ms. Live mode is off, the codec option takes the value in codec, and the buffer cap
     * is 4,000 ms. Automatic start is off, so playback waits for onPrepared to call start.
     */
    private void initPlayer() {
        int codec = 2;

        //封面
        mVideoView.setCoverView(mIvLoad);
        AVOptions options = new AVOptions();
        options.setInteger("timeout", 10000);
        options.setInteger("get-av-frame-timeout", 10 * 1000);
        options.setInteger("live-streaming", 0);
        options.setInteger("mediacodec", codec);
        // 最大缓冲区
        options.setInteger("max-cache-buffer-duration", 4 * 1000);
        options.setInteger("start-on-prepared", 0);
        mVideoView.setAVOptions(options);
    }


    /**
     * Builds the vertical list with the comment adapter over mCommentListData. It then adds the
     * header, which holds the player and uploader info, and the footer, which holds the
     * no-comments notice. The header lookups done here fill the view fields that later code relies
     * on.
     */
    private void initRefreshView() {
        // 设置布局管理器
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mSmallVideoDetailCommentAdapter = new SmallVideoDetailCommentAdapter(SmallVideoDetailActivity2.this, mCommentListData);
        //设置adapter
        mRecyclerView.setAdapter(mSmallVideoDetailCommentAdapter);
        //添加HeaderView
        addHeaderView();
        addFootView();

        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mCommentListData directly. Only a tap on a row's portrait acts,
                // opening that commenter's home page.
                final CommentListItem commentListItem = mCommentListData.get(position);
                switch (view.getId()) {
                    case R.id.civ_item_small_video_detail_comment_header_portrait:
                        gotoPersonalHomeActivity(commentListItem.getUid());
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        // 添加滑动监听
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            // Adds each delta to mTotalDy. Scrolling down past mDy while the video counts as shown
            // turns the title bar white with dark icons, shows the nickname and pauses a playing
            // video. Scrolling back up below mDy restores the transparent bar and resumes a paused
            // video. With mDy at 1302, a scroll taking mTotalDy from 1290 to 1310 hides the video,
            // and one from 1310 back to 1295 shows it again.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mTotalDy += dy;
                if (dy > 0 && isVideoShow && mTotalDy >= mDy) {
                    isVideoShow = false;
                    mTitleView.setBackgroundColor(HnUiUtils.getColor(R.color.white));
                    mTitleBack.setImageResource(R.mipmap.icon_back2);
                    mTitleReport.setImageResource(R.mipmap.live_item_eidt);
                    mTitleNickname.setVisibility(View.VISIBLE);
                    if (isPlay) {
                        pause();
                    }
                } else if (dy < 0 && !isVideoShow && mTotalDy < mDy) {
                    mTitleNickname.setVisibility(View.GONE);
                    isVideoShow = true;
                    mTitleView.setBackgroundColor(HnUiUtils.getColor(R.color.transparent));
                    mTitleBack.setImageResource(R.mipmap.icon_back_white);
                    mTitleReport.setImageResource(R.mipmap.icon_more_white);
                    // Resumes only when isPause is set, so a finished video, which has
                    // isCompletion set, stays stopped.
                    if (isPause) {
                        play();
                    }
                }
            }
        });
    }

    /**
     * Inflates the footer and keeps its no-data container and filler view. The container stays
     * hidden until a comment reply with zero items shows it.
     */
    private void addFootView() {
        View mFooterView = View.inflate(SmallVideoDetailActivity2.this, R.layout.empty_data_small_video_detail, null);
        mFootViewNoDataContainer = (RelativeLayout) mFooterView.findViewById(R.id.rl_small_video_detail_footview_nodata_container);
        mFootViewFillView = (LinearLayout) mFooterView.findViewById(R.id.ll_small_video_detail_footview_fill);
        // Add
        mSmallVideoDetailCommentAdapter.addFooterView(mFooterView);
    }

    /**
     * Inflates the header row and looks up the player, progress, uploader and control views from
     * it. Taps on the portrait, the follow button, the full-screen button and the video container
     * go to this activity's onClick.
     */
    private void addHeaderView() {
        View mHeaderView = View.inflate(SmallVideoDetailActivity2.this, R.layout.header_small_video_detail, null);
        mVideoViewContainer = (RelativeLayout) mHeaderView.findViewById(R.id.rl_video_container);
        mVideoViewContainer = (RelativeLayout) mHeaderView.findViewById(R.id.rl_video_container);
        // 获取视图
        mVideoView = (PLVideoView) mHeaderView.findViewById(R.id.vv_small_video_detail);
        mVideoView.requestDisallowInterceptTouchEvent(true);
        mIvLoad = (ImageView) mHeaderView.findViewById(R.id.iv_load);
        mProgressBar = (ProgressBar) mHeaderView.findViewById(R.id.pb_small_video_detail);
        mCircularImageView = (CircularImageView) mHeaderView.findViewById(R.id.civ_small_video_detail_header_portrait);
        mHeaderContainer = (LinearLayout) mHeaderView.findViewById(R.id.ll_small_video_detail_header_container);
        mNickName = (TextView) mHeaderView.findViewById(R.id.tv_small_video_detail_nickname);
        mCreatTime = (TextView) mHeaderView.findViewById(R.id.tv_small_video_detail_time);
        mIsAttention = (TextView) mHeaderView.findViewById(R.id.tv_small_video_detail_attention);
        mDescription = (TextView) mHeaderView.findViewById(R.id.tv_small_video_detail_description);
        mCommentAndNum = (TextView) mHeaderView.findViewById(R.id.tv_small_video_detail_comment_num);
        mPlayImageView = (ImageView) mHeaderView.findViewById(R.id.iv_small_video_detail_play);
        mVideoProcessContainer = (LinearLayout) mHeaderView.findViewById(R.id.ll_small_video_process_container);
        mPlayedTime = (TextView) mHeaderView.findViewById(R.id.tv_small_video_played_time);
        mTotalTime = (TextView) mHeaderView.findViewById(R.id.tv_small_video_total_time);
        mSeekBar = (SeekBar) mHeaderView.findViewById(R.id.sb_small_video);
        mFullScreen = (ImageView) mHeaderView.findViewById(R.id.iv_small_video_full_screen);
        mFullScreenContainer = (RelativeLayout) mHeaderView.findViewById(R.id.rl_small_video_full_screen_container);

        mCircularImageView.setOnClickListener(this);
        mIsAttention.setOnClickListener(this);
        mFullScreenContainer.setOnClickListener(this);
        mVideoViewContainer.setOnClickListener(this);
        // Add
        mSmallVideoDetailCommentAdapter.addHeaderView(mHeaderView);
    }

    /**
     * Inflates the same empty-data layout as the footer, using the list's parent only for its
     * layout params, and sets it as the adapter's empty view.
     */
    private void addEmptyView() {
        View mEmptyView = mActivity.getLayoutInflater().inflate(R.layout.empty_data_small_video_detail,
                (ViewGroup) mRecyclerView.getParent(), false);
        mSmallVideoDetailCommentAdapter.setEmptyView(mEmptyView);
    }

    /**
     * Requests the detail on an I/O thread and handles the reply on the main thread. uid is added
     * only when logged in, so the follow state in the reply is for that viewer. The
     * updateGiftEvent flag picks between a gift-count-only refresh and the normal handling in
     * processVideoDetailData.
     */
    private void getVideoDetailData() {
        RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        param.put("id", mVideoId);
        if (!TextUtils.isEmpty(MyApplication.userId)) {
            param.put("uid", MyApplication.userId);
        }
        DataEngine2.getServiceApiByClass(RxNetWorkService.class).
                getVideoDetail(HnUrl.SERVER + "/app/1/getVideoInfo", param).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<VideoDetailModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Failures of the detail request show a toast, with no retry.
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), "网络异常!");
                    }

                    @Override
                    public void onNext(VideoDetailModel videoDetailModel) {
                        // The flag is cleared before the reply is checked, so one gift event
                        // consumes exactly one reply, whatever its code.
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

    /**
     * A reply code other than 1 shows the server message. With code 1 the bean is kept, and then
     * one of two things happens. If updateAttentionState was set after a login return, only the
     * follow button is redrawn. Otherwise the first-load path runs: uploader id, title nickname,
     * video source, gift and like counts, and the header fields.
     */
    private void processVideoDetailData(VideoDetailModel videoDetailModel) {
        if (videoDetailModel != null) {
            if (videoDetailModel.getC() != 1) {
                ToastUtil.showToast(getApplicationContext(), videoDetailModel.getM());
            } else {
                mVideoDetalBean = videoDetailModel.getD();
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
                    mUserId = mVideoDetalBean.getUid();
                    mTitleNickname.setText(mVideoDetalBean.getNick());
                    // This only sets the source. Playback starts in mOnPreparedListener once the
                    // player reports ready.
                    playVideo(mVideoDetalBean);
                    mGift.setText("" + mVideoDetalBean.getDot());
                    mLike.setText("" + mVideoDetalBean.getZannum());
                    setHeadViewData(videoDetailModel.getD());
                }
            }
        }
    }

    /**
     * Formats a millisecond duration as mm:ss, or as kk:mm:ss from one hour up. It adds the
     * milliseconds to a cleared Calendar and formats that moment. For example, 95,000 ms is under
     * 3,600,000, so the pattern is mm:ss and the result is 01:35.
     */
    public static CharSequence formatMills(long mills)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.add(Calendar.MILLISECOND, (int) mills);
        return DateFormat.format(mills / (60 * 60 * 1000) > 0 ? "kk:mm:ss": "mm:ss", calendar.getTime());
    }

    /**
     * Fetches page mPage, with mPageSize items, for this video off the main thread. Completion and
     * error both stop the refresh spinner. On a network error a load-more page number is taken
     * back, so the next pull asks for the same page again.
     */
    private void getCommentListData() {
        RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        param.put("id", mVideoId);
        param.put("page", "" + mPage);
        param.put("pagesize", "" + mPageSize);
        DataEngine2.getServiceApiByClass(RxNetWorkService.class).
                getVideoCommentList(HnUrl.SERVER + "/app/1/getVideoCommentList", param).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<CommentListModel>() {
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


    /**
     * A reply code other than 1 shows the message and takes back a load-more page. With items
     * present, the total-count label is updated and the page is applied: page 1 replaces the list
     * and later pages append to it. For example, with pagetotal 3, a pull to page 4 toasts that
     * there is no more and sets mPage back to 3 without touching the list.
     */
    private void processCommentListData(CommentListModel commentListModel) {
        if (commentListModel != null) {
            if (commentListModel.getC() != 1) {
                ToastUtil.showToast(getApplicationContext(), commentListModel.getM());
                if (mPage > 1) {
                    mPage--;
                }
            } else {
                if (commentListModel.getD() != null && commentListModel.getD().getItems() != null) {
                    mCommentAndNum.setText("评论(" + commentListModel.getD().getTotal() + ")");
                    // 加载第二页之后,如果当前页数多于pagetotal就提示没有更多数据
                    if (mPage != 1 && mPage > commentListModel.getD().getPagetotal()) {
                        ToastUtil.showToast(mActivity, "没有更多的数据");
                        mPage--;
                    } else {
                        // Page 1 arrives on first load and after each successful comment, which
                        // resets mPage, so clearing here keeps the list from repeating rows.
                        if (mPage == 1) {
                            mCommentListData.clear();
                        }
                        mCommentListData.addAll(commentListModel.getD().getItems());
                        int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
                        // A full refresh is notified in both branches, so every added row is
                        // shown.
                        if (mCommentListData.size() >= mPageSize && lastVisibleItemPosition > 9) {
                            mSmallVideoDetailCommentAdapter.notifyDataSetChanged();
                        } else {
                            mSmallVideoDetailCommentAdapter.notifyDataSetChanged();
                        }
                        // The footer notice follows the size of this reply's items only.
                        if (commentListModel.getD().getItems().size() == 0) {
                            mFootViewNoDataContainer.setVisibility(View.VISIBLE);
                        } else {
                            mFootViewNoDataContainer.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Both measure specs are unspecified (a raw 0 equals an UNSPECIFIED spec of size 0), so the
     * result is the height in pixels the view asks for without any limit.
     */
    private int getViewHeight(View view) {
        view.measure(0, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int measuredHeight = view.getMeasuredHeight();
        return measuredHeight;
    }

    /**
     * Sets the footer filler's height in pixels and reapplies the params, so the new height takes
     * effect on the next layout.
     */
    private void setFootViewFillViewHeight(int height) {
        ViewGroup.LayoutParams layoutParams = mFootViewFillView.getLayoutParams();
        layoutParams.height = height;
        mFootViewFillView.setLayoutParams(layoutParams);
    }

    /**
     * Fills the header. It sets the nickname and creation text, and draws the follow button in one
     * of two styles while setting isAttention to match. The description is a bold "#category# "
     * prefix followed by the title. The avatar is loaded from the URL that getHttpUrl makes
     * absolute.
     */
    private void setHeadViewData(VideoDetailBean videoDetalBean) {
        mNickName.setText(videoDetalBean.getNick());
        mCreatTime.setText(videoDetalBean.getCreateTimeName());
        if (videoDetalBean.isFollowed()) {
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
        mDescription.setText(getSpanText("#" + videoDetalBean.getVideoclassname() + "# ", videoDetalBean.getVideotitle()));
        ToolImage.glideDisplayLogoImage(SmallVideoDetailActivity2.this,
                getHttpUrl(videoDetalBean.getAvatar()), mCircularImageView);
    }

    /**
     * Styles the first topic.length() characters bold in one color and the rest normal in another.
     * For example, the topic "#Food# " (7 characters) with the title "Noodles" gives a bold span
     * over 0 to 7 and a normal span over 7 to 14.
     */
    private SpannableString getSpanText(String topic, String title) {
        SpannableString spannableString = new SpannableString(topic + title);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, topic.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.NORMAL), topic.length(),
                (topic + title).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_tran)), 0,
                topic.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.line_pup)), topic.length(),
                (topic + title).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Returns early once onDestroy has nulled the view. Otherwise it hands the video URL to the
     * player.
     */
    private void playVideo(VideoDetailBean videoDetalBean) {
        if (mVideoView == null) {
            return;
        }
        String videourl = videoDetalBean.getVideourl();
        mVideoView.setVideoPath(videourl);
    }


    /**
     * Sends the uploader as uid and the viewer as fid; a logged-out viewer goes to login instead.
     * On success the button switches to the followed style and isAttention is set, without
     * reloading the detail.
     */
    private void requestFollow() {
        if (TextUtils.isEmpty(MyApplication.userId)) {
            Intent intent = new Intent(mActivity, WXEntryActivity.class);
            startActivityForResult(intent, 0);
        } else {
            RequestParam param = RequestParam.builder(mActivity);
            param.put("uid", mUserId);
            param.put("fid", MyApplication.userId);
            CommonUtil.request(mActivity, "/app/1/addFollow", param, TAG, new HNResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
                @Override
                public void hnErr(int errCode, String msg) {
                    ToastUtil.showToast(SmallVideoDetailActivity2.this, msg);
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

    /**
     * Turns a relative image path into a full URL on Configuration.LIVE_IMG_SERVER. Empty or null
     * input, and paths that already start with http, come back unchanged. replaceFirst takes a
     * regex, and "." matches any first character, which here is the leading dot. So "./a.png"
     * becomes the server followed by "/a.png", and "img/a.png" becomes the server followed by
     * "img/a.png".
     */
    private String getHttpUrl(String url) {
        // 第一层判断
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith(".")) {
                url = url.replaceFirst(".", Configuration.LIVE_IMG_SERVER);
            } else {
                // 判断内层
                if (!url.startsWith("http")) {
                    url = Configuration.LIVE_IMG_SERVER + url;
                }
            }
        }
        return url;
    }

    @OnClick({R.id.iv_small_video_title_back, R.id.iv_small_video_title_report,
            R.id.rl_small_video_like, R.id.rl_small_video_share, R.id.rl_small_video_gift})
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
            default:
                break;
        }
    }

    /**
     * Builds the bottom sheet on first use and reuses it afterwards. It is shown first and its
     * window is styled after that: slide animation, its own layout, bottom gravity and full screen
     * width. The report and cancel buttons go to onClick, where report leads to requestGetReport.
     */
    private void showReportDialog() {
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
            // The layout's first button is relabelled for reporting.
            soldout.setText("举报");
            soldout.setOnClickListener(this);
            cancel.setOnClickListener(this);
        } else {
            mReportDialog.show();
        }
    }

    private void soldOut() {
    }

    /**
     * Sends a like for this video, adding uid only when logged in. On success the like area stops
     * taking taps, the count shows the loaded count plus one (12 loaded shows 13), and the icon
     * switches to the liked image. Failures are only logged.
     */
    private void requestPraise() {
        RequestParam param = RequestParam.builder(mActivity);
        param.put("videoid", mVideoId);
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
                mLikeContainer.setClickable(false);
                HNUtil.log(TAG, "点赞成功:  " + response);
                if (mVideoDetalBean != null) {
                    mLike.setText("" + (mVideoDetalBean.getZannum() + 1));
                }
                changDrawableTopIcon(mLike, R.mipmap.small_video_liked);
            }
        });
    }


    /**
     * Compound drawables set this way need bounds, so the drawable gets its own minimum size
     * before it is placed above the text. The other three sides are cleared.
     */
    private void changDrawableTopIcon(TextView tv, int drawableId) {
        Drawable topDrawable = getResources().getDrawable(drawableId);
        topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
        tv.setCompoundDrawables(null, topDrawable, null, null);//只放上面
    }


    /**
     * Needs the loaded detail for the uploader id, and a logged-out viewer goes to login.
     * Otherwise it opens the gift dialog. The uploader id fills the first and third arguments, and
     * the viewer id, video id and viewer avatar follow it. The red-packet option is hidden.
     */
    private void sendGift() {
        if (mVideoDetalBean != null) {
            if (TextUtils.isEmpty(MyApplication.userId)) {
                Intent tepIntent = new Intent(SmallVideoDetailActivity2.this, WXEntryActivity.class);
                startActivityForResult(tepIntent, 0);
            } else {
                String mUid = mVideoDetalBean.getUid();
                mGiftDialog = GiftDialog.newInstance(mUid, "0", mUid, MyApplication.userId, mVideoId,
                        MyApplication.headImageUrl, "gift");
                mGiftDialog.isShowRedBag(false);
                mGiftDialog.show(getSupportFragmentManager(), "gift");
            }
        }
    }

    ShareDialog shareDialog;
    /**
     * Does nothing until the detail has loaded. Otherwise it builds the share page URL by
     * appending the video id to MyApplication.BASE_WEBVIEW_URL and opens a share dialog with the
     * uploader nickname and video title.
     */
    private void share() {
        if (mVideoDetalBean != null) {
            String url = MyApplication.BASE_WEBVIEW_URL + "live/shortVideo.html?#/?sv=" + mVideoId;
            shareDialog = new ShareDialog(this,  url, mVideoDetalBean.getNick(), mVideoDetalBean.getVideotitle(), "14");
            shareDialog.setUrl(url);
            if(shareDialog!=null){
                shareDialog.showDialog();
            }
        }
    }

    /**
     * EventBus calls this on a gift event. It toasts success and refreshes only the gift count
     * through updateGiftEvent. It also posts a comment describing the gift with its reply toast
     * suppressed through disallowCommentToast. For example, 3 of a gift named Rose gives the text
     * "送出3个Rose".
     */
    @Subscribe
    public void updateGiftEvent(UpdateGiftEvent event) {
        // 统计送出金额,发送一条评论
        ToastUtil.showToast(this, "送礼成功");
        updateGiftEvent = true;
        disallowCommentToast = true;
        getVideoDetailData();
        String content = "送出" + event.getNum() + "个" + event.getGift().getName();
        comment(content);
    }

    /**
     * Posts the given text as a comment for the logged-in viewer. The first callback after a gift
     * clears disallowCommentToast instead of toasting. A success reply with code 1 resets to page
     * 1 and reloads the comments, so the new comment appears.
     */
    private void comment(String content) {
        if (TextUtils.isEmpty(MyApplication.userId)) {
            Intent tepIntent = new Intent(SmallVideoDetailActivity2.this, WXEntryActivity.class);
            startActivityForResult(tepIntent, 0);
        } else {
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showToast(SmallVideoDetailActivity2.this, "评论内容不能为空!");
            } else {
                RequestParam param = RequestParam.builder(mActivity);
                param.put("videoid", mVideoId);
                param.put("uid", MyApplication.userId);
                param.put("content", content);
                CommonUtil.request(mActivity, "/app/1/videoComment", param, TAG,
                        new HNResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        if (model != null) {
                            if (disallowCommentToast) {
                                disallowCommentToast = false;
                            } else {
                                ToastUtil.showToast(SmallVideoDetailActivity2.this, model.getM());
                            }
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
                                ToastUtil.showToast(SmallVideoDetailActivity2.this, model.getM());
                            }
                        }
                    }
                });
            }
        }
    }


    /**
     * Sends the same request as comment(String), but the text comes from the input box. The box is
     * emptied on a present success model, and the reply message is toasted whenever the model is
     * present.
     */
    private void comment() {
        if (TextUtils.isEmpty(MyApplication.userId)) {
            Intent tepIntent = new Intent(SmallVideoDetailActivity2.this, WXEntryActivity.class);
            startActivityForResult(tepIntent, 0);
        } else {
            // Because of the trim, a comment made only of spaces is rejected as empty.
            String commentContent = mCommentContent.getText().toString().trim();
            if (TextUtils.isEmpty(commentContent)) {
                ToastUtil.showToast(SmallVideoDetailActivity2.this, "评论内容不能为空!");
            } else {
                RequestParam param = RequestParam.builder(mActivity);
                param.put("videoid", mVideoId);
                param.put("uid", MyApplication.userId);
                param.put("content", commentContent);
                CommonUtil.request(mActivity, "/app/1/videoComment", param, TAG,
                        new HNResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        if (model != null) {
                            mCommentContent.setText("");
                            ToastUtil.showToast(SmallVideoDetailActivity2.this, model.getM());
                            if (model.getC() == 1) {
                                mPage = 1;
                                getCommentListData();
                            }
                        }
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        if (model != null) {
                            ToastUtil.showToast(SmallVideoDetailActivity2.this, model.getM());
                        }
                    }
                });
            }
        }
    }

    /**
     * Clears the paused flag so player error toasts show again. It also resumes any video left
     * paused, whether onPause, a tap or scrolling paused it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mIsActivityPaused = false;
        if (isPause) {
            play();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsActivityPaused = true;
        // Only a playing video is paused. A finished or not yet prepared video keeps its state.
        if (isPlay) {
            pause();
        }
    }

    /**
     * Undoes getInitView by unregistering from EventBus and restoring the audio mode and speaker.
     * It then drops every pending handler message so the progress loop stops, stops playback and
     * releases the controller. The view fields are nulled, and playVideo checks for that.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (audioManager != null) {
            audioManager.setMode(mOriginalAudioMode);
            audioManager.setSpeakerphoneOn(mOriginalSpeakerphoneOn);
        }

        if (mHandler != null) {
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

    /**
     * Returns true for every key. Back finishes the screen, and the volume keys step the music
     * stream with the system volume UI and a sound. Other keys are taken without any action.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);// 加大音量
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);// 减小音量
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Only a pull from the bottom acts: it advances mPage and loads that page. The reply handling
     * takes the number back if the page fails or is past the last one.
     */
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        switch (direction) {
            case BOTTOM://上拉加载
                mPage++;
                getCommentListData();
                break;
        }
    }

    /**
     * Holds the activity through a WeakReference, so a queued progress message does not keep a
     * finished activity reachable.
     */
    private static class MyHandler extends Handler {
        private WeakReference<SmallVideoDetailActivity2> act;

        MyHandler(SmallVideoDetailActivity2 act) {
            this.act = new WeakReference<>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            SmallVideoDetailActivity2 backActivity = act.get();
            switch (msg.what) {
                case UPDATE_VIDEO_PROGRESS:
                    backActivity.updateVideoProgress();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A tap on the video pauses it while playing, resumes it while paused, and restarts it after
     * completion. Before the first prepare all flags are false, so a tap does nothing.
     */
    private void clickVideoView() {
        if (isPlay) {
            pause();
        } else if (isPause) {
            play();
        } else if (isCompletion) {
            play();
        }
    }

    /**
     * Updates the flags together with the pause, so onResume and the scroll listener see the
     * paused state.
     */
    private void pause() {
        mPlayImageView.setVisibility(View.VISIBLE);
        isPlay = false;
        isPause = true;
        mVideoView.pause();
    }

    /**
     * Removes any queued progress message before calling updateVideoProgress. The loop then keeps
     * a single pending message instead of two chains running at once.
     */
    private void play() {
        mPlayImageView.setVisibility(View.GONE);
        isPlay = true;
        isPause = false;
        isCompletion = false;
        mVideoView.start();
        mHandler.removeMessages(UPDATE_VIDEO_PROGRESS);
        updateVideoProgress();
    }

    /**
     * Handles taps by id, both from the list header and from the report dialogs' buttons.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_video_container:
                clickVideoView();
                break;
            case R.id.rl_small_video_full_screen_container://全屏
                fullScreen();
                break;
            case R.id.bt_dialog_soldout:
                // hide keeps the dialog instance, so showReportDialog can show it again later.
                mReportDialog.hide();
                requestGetReport();
                break;
            case R.id.bt_dialog_cancel:
                mReportDialog.hide();
                break;
            case R.id.bt_dialog_report_content_cancel:
                mReportContentDialog.hide();
                break;
            case R.id.civ_small_video_detail_header_portrait://头像
                if (mVideoDetalBean != null) {
                    gotoPersonalHomeActivity(mVideoDetalBean.getUid());
                }
                break;
            case R.id.tv_small_video_detail_attention://关注、取消关注
                if (isAttention) {
                    cancelFollow();
                } else {
                    requestFollow();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the profile screen for uid, passing it under the extra key personal_user_id_param.
     */
    private void gotoPersonalHomeActivity(String uid) {
        Intent intent = new Intent(SmallVideoDetailActivity2.this, PersonalHomeActivity.class);
        intent.putExtra("personal_user_id_param", uid);
        startActivity(intent);
    }


    /**
     * Mirrors requestFollow against the cancel endpoint, with the same uid and fid; a logged-out
     * viewer goes to login. On success the button returns to the follow style and isAttention is
     * cleared.
     */
    private void cancelFollow() {
        if (TextUtils.isEmpty(MyApplication.userId)) {
            Intent intent = new Intent(mActivity, WXEntryActivity.class);
            startActivityForResult(intent, 0);
        } else {
            // 请求成功之后设置成UI视图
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
                    ToastUtil.showToast(SmallVideoDetailActivity2.this, msg);
                }
            });
        }
    }

    /**
     * Fetches the report reasons each time the report button is pressed and passes the list to
     * showReportContentDialog. A failure is only logged.
     */
    private void requestGetReport() {
        RequestParam param = RequestParam.builder(this);
        CommonUtil.request(this, "/app/1/getReport", param, TAG, new HNResponseHandler<ReportModel>(this, ReportModel.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                HNUtil.log(TAG, "获取举报内容接口失败" + msg);
            }

            @Override
            public void hnSuccess(String response) {
                HNUtil.log(TAG, "获取举报内容接口成功:  " + response);
                List<String> mReportList = model.getD();
                showReportContentDialog(mReportList);
            }
        });
    }

    /**
     * Reports the user uid with the chosen reason text. Both outcomes toast a message and hide the
     * reasons dialog.
     */
    private void requestCommitReport(String content, String uid) {
        RequestParam param = RequestParam.builder(this);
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
                CommonUtil.ToastShow(model.getM());//获取提交成功消息
                mReportContentDialog.hide();
            }
        });
    }

    /**
     * Creates the reasons sheet on first use, with an adapter over the given list. Later calls
     * only show it again, so the list passed the first time stays in the adapter.
     */
    private void showReportContentDialog(List<String> mReportList) {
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
            reportListView.setAdapter(new SmallVideoReportAdapter(mReportList, this));
            reportListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The reason text is read from the row's view holder tag, not from mReportList
                    // by position.
                    SmallVideoReportAdapter.ReportViewHolder holder = (SmallVideoReportAdapter.ReportViewHolder) view.getTag();
                    String content = holder.getContent();
                    if (mVideoDetalBean != null) {
                        requestCommitReport(content, mVideoDetalBean.getUid());
                    }
                    mReportDialog.hide();
                }
            });
            reportCancel.setOnClickListener(this);
        } else {
            mReportContentDialog.show();
        }
    }


    /**
     * Toggles the video container height between 478 dp and the screen height minus 65 dp,
     * swapping the icon to match; the video stays inside the list header. For example, on a 1920
     * px screen at density 3, the full height is 1920 - 195 = 1725 px and the normal height is
     * 1434 px.
     */
    private void fullScreen() {
        ViewGroup.LayoutParams layoutParams = mVideoViewContainer.getLayoutParams();
        if (isFullScreen) {
            // 如果当前是全屏，设置回原来的大小
            layoutParams.height = DensityUtil.dip2px(this, 478);
            mFullScreen.setImageResource(R.mipmap.full_screen_white);
        } else {
            mFullScreen.setImageResource(R.mipmap.exit_full_screen_white);
            layoutParams.height = Utils.getScreenHeight(this) - DensityUtil.dip2px(this, 65);
        }
        mVideoViewContainer.setLayoutParams(layoutParams);
        isFullScreen = !isFullScreen;
    }

    /**
     * Any RESULT_OK reloads the detail unless the button already shows followed; the request code
     * is not checked. The reload only redraws the follow button, through updateAttentionState.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                if (!isAttention) {
                    updateAttentionState = true;
                    getVideoDetailData();
                }
                break;
            default:
                break;
        }
    }
}
