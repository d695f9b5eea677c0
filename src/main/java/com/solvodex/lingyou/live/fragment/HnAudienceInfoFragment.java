/*
 * Builds the overlay a viewer sees over a live room. It is a two-page pager that opens on the
 * room's top layer, with an empty page to one side. Vertical drags on the left strip change window
 * brightness, and on the right strip they change music-stream volume. A percent readout shows
 * while dragging and hides 500 ms after the finger lifts. A product-recommendation icon appears
 * when a ProductMessage arrives on EventBus, and tapping it opens the product page in a web view.
 */
package com.solvodex.lingyou.live.fragment;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.activity.WebViewActivity2;
import com.solvodex.lingyou.base.Operation;
import com.solvodex.lingyou.bean.ProductMessage;
import com.solvodex.lingyou.live.HnAudienceActivity;
import com.solvodex.lingyou.live.base.BaseFragment;
import com.solvodex.lingyou.live.model.RoomInfo;
import com.solvodex.lingyou.util.ToolLog;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HnAudienceInfoFragment extends BaseFragment implements View.OnTouchListener {


    /**
     * Page count for the pager: page 0 is HnTopEmptyFragment and page 1 is HnTopLayerFragment.
     */
    private static int page = 2;

    @BindView(R.id.root_view)
    RelativeLayout mRootView;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.sound_control_frame_left)
    FrameLayout mSoundControlLeft;

    @BindView(R.id.sound_control_frame_right)
    FrameLayout mSoundControlRight;

    @BindView(R.id.live_tv_progress) //声音进度显示
    TextView mSoundValue;

    /**
     * 控制器
     */
    private GestureDetector mGestureDetector;

    private HnAudienceActivity activity;

    private RoomInfo roomInfo;

    /**
     * 调节声音
     */
    private AudioManager audioManager;

    /**
     * 最大声音
     */
    private int mMaxVolume;
    /**
     * 当前声音
     */
    private int mVolume = -1;

    /**
     * 当前亮度
     */
    private float mBrightness = -1f;


    private ImageView recommend; //商品推荐
    private Animation formRightinAnim;

    /**
     * Static so the static MyHandler can hide the readout. It holds the view inflated by the most
     * recent instance.
     */
    static LinearLayout mSoundInfoRoot;

    public static HnAudienceInfoFragment newInstance(RoomInfo roomInfo) {
        HnAudienceInfoFragment audience_fragment = new HnAudienceInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("roomInfo", roomInfo);
        audience_fragment.setArguments(bundle);
        return audience_fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (HnAudienceActivity) getActivity();
        // The handler keeps only a weak reference to the activity and hides the readout only while
        // the activity still exists.
        mDismissHandler = new MyHandler(activity);
        roomInfo = (RoomInfo) getArguments().getSerializable("roomInfo");
        formRightinAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.shop_right_in);
        EventBus.getDefault().register(this);

    }


    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.layout_info_fragment, null);
        mSoundInfoRoot = (LinearLayout) view.findViewById(R.id.ll_sound_control_root);
        recommend = (ImageView) view.findViewById(R.id.iv_line_recommend);
        recommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appends the current user id and, as distUserId, the anchor's id to the URL
                // received in the last ProductMessage.
                String productUrl = productWebUrl + "&userId=" + MyApplication.userId + "&distUserId=" + roomInfo.getAnchor().getId();
                Operation operation = new Operation(getActivity());
                operation.addParameter("url", productUrl);
                operation.forward(WebViewActivity2.class);
            }
        });
        return view;
    }

    @Override
    protected void initData() {
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return new HnTopEmptyFragment();
                } else if (position == 1) {
                    return HnTopLayerFragment.newInstance(roomInfo);
                } else {
                    // Not reached while getCount returns 2.
                    return null;
                }
            }

            @Override
            public int getCount() {
                return page;
            }
        });

        // Starting on page 1 shows the room's top layer first; swiping to page 0 reveals the empty
        // page.
        mViewPager.setCurrentItem(1);

        mSoundControlLeft.setOnTouchListener(this); //亮度调节
        mSoundControlRight.setOnTouchListener(this); //音量调节

        mGestureDetector = new GestureDetector(new MyGestureListener());

        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);

        mMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

    }

    @Override
    protected void initEvent() {

    }


    boolean isLeft;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean ret = true;
        // Because onDown returns true, the detector consumes the down event, and isLeft is fixed
        // from the touched strip before any scroll. The detector returns false on lift because
        // onSingleTapUp and onFling return false, so the else branch ends the gesture and hands
        // the event to the view.
        if (mGestureDetector.onTouchEvent(event)) {
            if (v.getId() == R.id.sound_control_frame_left) {
                isLeft = true;
            } else {
                isLeft = false;
            }

        } else {
            //用户手指抬起屏幕
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    endGesture();
                    break;
            }
            ret = v.onTouchEvent(event);
        }

        return ret;
    }

    /**
     * 手势结束
     */

    private void endGesture() {
        // Clearing both baselines makes the next drag start from the live volume or brightness
        // instead of the last one. Any pending hide is removed before a new one is scheduled, so
        // only the latest release hides the readout.
        mVolume = -1;
        mBrightness = -1f;
        mDismissHandler.removeMessages(0);
        mDismissHandler.sendEmptyMessageDelayed(0, 500);
    }

    private MyHandler mDismissHandler;


    /**
     * 滑动改变声音大小
     */
    private void onVolumeSlide(float percent) {
        if (mVolume == -1) {
            mVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (mVolume < 0)
                mVolume = 0;

            // 显示
            mSoundInfoRoot.setVisibility(View.VISIBLE);
        }

        // percent is the upward drag as a fraction of screen height, measured from the gesture's
        // start, so it is applied to a fixed baseline. With max 15, baseline 5 and a drag up of
        // 40% of the height: 0.4 * 15 = 6, giving 11, shown as 73%.
        int index = (int) (percent * mMaxVolume) + mVolume;
        if (index > mMaxVolume)
            index = mMaxVolume;
        else if (index < 0)
            index = 0;

        // 变更声音
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);

        mSoundValue.setText("声音:" + (int) (((double) index / mMaxVolume) * 100) + "%");
        ToolLog.e("main", "sound ");
    }


    /**
     * 滑动改变亮度
     */
    private void onBrightnessSlide(float percent) {
        if (mBrightness < 0) {
            mBrightness = getActivity().getWindow().getAttributes().screenBrightness;
            // A negative value, which Android uses for "follow the system setting", or zero, is
            // replaced with 0.5 as the starting point.
            if (mBrightness <= 0.00f)
                mBrightness = 0.50f;
            if (mBrightness < 0.01f)
                mBrightness = 0.01f;

            // 显示
            mSoundInfoRoot.setVisibility(View.VISIBLE);
        }


        WindowManager.LayoutParams lpa = getActivity().getWindow().getAttributes();

        // Brightness is the baseline plus the drag fraction, clamped to 0.01–1.0. For example, a
        // baseline of 0.5 and a drag down 20% of the height gives 0.3, shown as 30%.
        lpa.screenBrightness = mBrightness + percent;

        if (lpa.screenBrightness > 1.0f)
            lpa.screenBrightness = 1.0f;
        else if (lpa.screenBrightness < 0.01f)
            lpa.screenBrightness = 0.01f;

        getActivity().getWindow().setAttributes(lpa);

        mSoundValue.setText("亮度:" + (int) (lpa.screenBrightness * 100) + "%");
    }

    public class MyGestureListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {

            return true;
        }

        /**
         * 按下事件存在，但无其他动作
         */
        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {

            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // e1 is the down event of the whole gesture, so each scroll measures the total
            // distance from the start rather than the step since the last callback. Upward
            // movement gives a positive value.
            float mOldX = e1.getRawX(), mOldY = e1.getRawY();
            int y = (int) e2.getRawY();
            int x = (int) e2.getRawX();
            Display disp = getActivity().getWindowManager().getDefaultDisplay();
            int windowWidth = disp.getWidth();
            int windowHeight = disp.getHeight();

            if (isLeft) {
                // 亮度
                onBrightnessSlide((mOldY - y) / windowHeight);
            } else {
                // 声音
                onVolumeSlide((mOldY - y) / windowHeight);
            }


            return true;
        }

        /**
         * 长按
         */
        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    }


    private String productId; //商品ID
    private String productWebUrl; //商品详情网址

    @Subscribe
    public void onMessageEvent(ProductMessage message) {
        productId = message.productId;
        productWebUrl = message.productWebUrl;
        recommend.setVisibility(View.VISIBLE);
        recommend.startAnimation(formRightinAnim);
    }

    public static class MyHandler extends Handler {
        private WeakReference<HnAudienceActivity> mWeakReference;

        public MyHandler(HnAudienceActivity activity) {
            mWeakReference = new WeakReference<HnAudienceActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            HnAudienceActivity activity = mWeakReference.get();
            if (activity != null)
                mSoundInfoRoot.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This is paired with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
