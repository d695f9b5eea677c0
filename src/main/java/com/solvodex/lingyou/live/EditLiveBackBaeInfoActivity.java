/*
 * Lets the user edit a live playback's title, topic and cover image, then saves the changes to the
 * server. The playback item arrives as a serializable intent extra and is held in mParam, which
 * every later step reads and changes in place. A new cover is uploaded first, and its returned URL
 * is kept in mUploadLivePager until save. Topic changes come back through an EventBus
 * subscription, so the activity registers in getInitView and unregisters in onDestroy. A
 * successful save posts the updated item on EventBus and finishes the screen.
 */
package com.solvodex.lingyou.live;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.configuration.Configuration;
import com.solvodex.lingyou.configuration.GlideImageLoader;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.live.bean.HnHomePBackBean;
import com.solvodex.lingyou.live.common.HnUrl;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.HNUploadHandler;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.model.GenLiveModel;
import com.solvodex.lingyou.live.model.HnLoadFileMode;
import com.solvodex.lingyou.live.utils.AddTopicEvent;
import com.solvodex.lingyou.live.utils.HnToast;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.util.InputCheck;
import com.solvodex.lingyou.util.ScreenUtil;
import com.solvodex.lingyou.util.ToolImage;
import com.solvodex.lingyou.util.ToolPhone;
import com.solvodex.lingyou.util.ToolToast;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//编辑直播回放的基本信息
public class EditLiveBackBaeInfoActivity extends BaseActivity{

    @BindView(R.id.login_back_tv)
    TextView mLoginBackTv;
    @BindView(R.id.login_title_tv)
    TextView mLoginTitleTv;
    @BindView(R.id.logint_goregiter_tv)
    TextView mLogintGoregiterTv;
    @BindView(R.id.iv_edit_live_baseinfo_location_info)
    TextView mLocationInfo;
    @BindView(R.id.rl_live_back_pager_root)
    RelativeLayout mPagerRoot;
    @BindView(R.id.tv_live_back_title)
    EditText mLiveTitle;
    @BindView(R.id.tv_live_back_subject)
    TextView mLiveSubject;
    @BindView(R.id.tv_eidt_local_video)
    TextView mTvEditCoverNote;
    @BindView(R.id.iv_live_back_page)
    ImageView mIvPager;
    @BindView(R.id.btn_edit_live_back_save)
    Button mBtnSave;

    /**
     * Playback being edited; filled from the "item_info" extra and updated in place by the title,
     * topic and cover edits before being sent and posted back.
     */
    private HnHomePBackBean.ItemsBean mParam;
    /**
     * Request tag passed to CommonUtil.request; set to the simple class name just before each
     * save.
     */
    String TAG;
    ImagePicker imagePicker;
    /**
     * Server-relative URL of the uploaded cover; stays null until an upload succeeds, and saveEdit
     * sends a livelogo only when it is non-empty.
     */
    String mUploadLivePager;

    @Override
    public int getContextViewId() {
        return R.layout.activity_edit_live_back_bae_info_old;
    }

    @Override
    public void getInitView() {
        EventBus.getDefault().register(this);
        mLoginTitleTv.setText("编辑");
        mLogintGoregiterTv.setVisibility(View.GONE);
        mTvEditCoverNote.setVisibility(View.VISIBLE);
        mTvEditCoverNote.setText("修改封面");

        // The shared screen width is measured when it is still zero, because the cover frame size
        // below depends on it.
        if (MyApplication.screenWidth == 0) {
            ScreenUtil.getScreenWidthAndHeight(mActivity);
        }
        LinearLayout.LayoutParams rootLp = (LinearLayout.LayoutParams) mPagerRoot.getLayoutParams();
        rootLp.width = MyApplication.screenWidth;
        // The cover frame keeps a height of about 0.563 times its width, rounded to nearest: a
        // 1080 px wide screen gives 1080 * 0.563 + 0.5 = 608.54, so 608 px.
        int height = (int) (MyApplication.screenWidth * 0.563f + 0.5f); //根据图片尺寸计算比例宽高
        rootLp.height = height;
        mPagerRoot.setLayoutParams(rootLp);

    }

    @Override
    public void getInitData() {
        // When the extra is absent, no view is filled and the picker is not configured; selectPic
        // later uses the imagePicker instance set inside this branch.
        mParam = (HnHomePBackBean.ItemsBean) getIntent().getSerializableExtra("item_info");
        if (mParam != null) {
            String livelogo = getHttpUrl(mParam.getLivelogo());
            ToolImage.glideDisplayImage(mActivity, livelogo, mIvPager, R.mipmap.live_default_img, R.mipmap.live_default_img);
            String addr = mParam.getAddr();
            // An empty or null address is replaced by placeholder text saying location is off.
            if (TextUtils.isEmpty(addr)) addr = "定位未开启";
            mLocationInfo.setText(addr);
            mLiveTitle.setText(mParam.getLivetitle());

            mLiveSubject.setText(mParam.getClassname());
            mLiveTitle.setSelection(mLiveTitle.getText().toString().trim().length()); //光标设置
            // This second call puts the cursor at the end of the untrimmed text, replacing the
            // trimmed-length position set just before.
            mLiveTitle.setSelection(mLiveTitle.getText().length()); //光标设置
            imagePicker = ImagePicker.getInstance();  //选择图片设置
            imagePicker.setImageLoader(new GlideImageLoader());

        }
    }

    /**
     * Turns a stored logo path into a full URL. A path starting with "." has that first character
     * replaced by the image server prefix, and a path not starting with "http" gets the prefix
     * prepended. Http URLs, null and empty values pass through unchanged. For example, "./a.jpg"
     * becomes the prefix followed by "/a.jpg".
     */
    private String getHttpUrl(String livelogo) {
        if (!TextUtils.isEmpty(livelogo)) {
            if (livelogo.startsWith(".")) {
                livelogo = livelogo.replaceFirst(".", Configuration.LIVE_IMG_SERVER);
            } else if (!livelogo.startsWith("http")) {
                livelogo = Configuration.LIVE_IMG_SERVER + livelogo;
            }
        }
        return livelogo;
    }

    @OnClick({R.id.login_back_img, R.id.ll_edit_live_back_pager, R.id.ll_live_back_edit_subject, R.id.btn_edit_live_back_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_back_img:
                finish();
                break;
            case R.id.ll_edit_live_back_pager:
                selectPic();
                break;
            case R.id.ll_live_back_edit_subject:
                // The topic screen gets the current class name; its choice comes back through
                // addTopic rather than an activity result.
                Intent intent = new Intent(this, AddTopicActivity.class);
                intent.putExtra("topicadd", mParam.getClassname());
                startActivity(intent);
                break;
            case R.id.btn_edit_live_back_save:
                saveEdit();
                break;
        }
    }

    //保存修改
    private void saveEdit() {
        // The title is trimmed before all checks, so whitespace-only input counts as empty; a
        // length of 20 passes and 21 is rejected.
        String liveTitle = mLiveTitle.getText().toString().trim();
        if (TextUtils.isEmpty(liveTitle)) {
            ToolToast.showLong("标题不能为空");
        } else if (InputCheck.containsEmoji(liveTitle)) {
            ToolToast.showLong("标题中含有非法字符"); //不能含有表情
        } else if (liveTitle.length() >= 21) {
            ToolToast.showLong("标题不能超过20个字符");
        } else {
            // The button stays disabled until the request answers, and both callbacks re-enable
            // it.
            mBtnSave.setEnabled(false);//设置为不可点击，防止多次点击多次请求
            TAG = getClass().getSimpleName();
            // The new title is written into mParam before the request, so the item keeps it even
            // if the server rejects the save.
            mParam.setLivetitle(liveTitle);
            RequestParam param = RequestParam.builder(this);
            param.put("playbackid", mParam.getId());
            param.put("liveclass", mParam.getLiveclass());
            param.put("livetitle", mParam.getLivetitle());
            if (!TextUtils.isEmpty(mUploadLivePager)) {
                mParam.setLivelogo(mUploadLivePager);
                param.put("livelogo", mParam.getLivelogo());
            }
            CommonUtil.request(this, "/app/1/modPlayBack", param, TAG, new HNResponseHandler<GenLiveModel>(this, GenLiveModel.class) {

                @Override
                public void hnErr(int errCode, String msg) {
                    mBtnSave.setEnabled(true);
                    if (!TextUtils.isEmpty(msg)) ToolToast.showShort(msg);
                }

                @Override
                public void hnSuccess(String response) {
                    mBtnSave.setEnabled(true);
                    // Only a response code of 1 counts as saved; any other code re-enables the
                    // button and leaves the screen open without a message.
                    if (model != null && model.getC() == 1) {
                        ToolToast.showShort("修改成功");
                        EventBus.getDefault().post(mParam);//修改保存，回调给前一个界面
                        finish();
                    }
                }
            });
        }

    }

    //选择图片
    private void selectPic() {
        // The crop frame spans the screen width and is half of it plus 20 px tall. On a 1080 px
        // screen x is 540, so the frame is 1080 by 560 and the saved crop is scaled to 1024 by
        // 512. An odd width loses one pixel through the integer halving.
        int width = ToolPhone.getScreenWidth(mActivity);
        int outPutX = 1024, outPutY = 512, x = width / 2;
        boolean isMultiMode = false;//多选
        boolean isShowCamera = true;//照相
        boolean isEliminative = true;//截图
        int select_limit = 1; //最大选择数
        int focusWidth = x * 2;
        int focusHeight = x + 20;
        imagePicker.setMultiMode(isMultiMode);
        imagePicker.setShowCamera(isShowCamera);
        imagePicker.setCrop(isEliminative);
        imagePicker.setSaveRectangle(true);//保存为矩形
        imagePicker.setSelectLimit(select_limit);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);//裁剪框样式
        imagePicker.setFocusWidth(focusWidth);//裁剪框宽度
        imagePicker.setFocusHeight(focusHeight);
        imagePicker.setOutPutX(outPutX);
        imagePicker.setOutPutY(outPutY);
        Intent intent = new Intent(this, ImageGridActivity.class);
        // Request code 100 is what onActivityResult checks before uploading.
        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("result", "onActivityResult");
        // Only a picker result carrying items is handled; cancellation and other result codes fall
        // through with no effect.
        switch (resultCode) {
            case ImagePicker.RESULT_CODE_ITEMS:
                if (data != null && requestCode == 100) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    if (images == null || images.size() == 0) return;
                    // selectPic sets single-select mode, so only the first item is used.
                    String path = images.get(0).path;
                    uploadImage(path);
                }
                break;
        }
    }

    //上传图片
    private void uploadImage(String path) {
        CommonUtil.uploadFile(path, new HNUploadHandler<HnLoadFileMode>(HnLoadFileMode.class) {
            @Override
            public void hnErr(int errCode, String msg) {
                HnToast.showToastShort(HnUiUtils.getString(R.string.upload_fail));
                done();
            }

            @Override
            public void hnSuccess(String response) {
                done();
                HnToast.showToastShort(HnUiUtils.getString(R.string.upload_succeed));
                // The stored URL is relative: it is displayed with the file server prefix but sent
                // to the server as is.
                mUploadLivePager = model.getUrl();
                ToolImage.glideDisplayImage(mActivity, HnUrl.FILE_SERVER + mUploadLivePager, mIvPager, R.mipmap.live_default_img, R.mipmap.live_default_img);
            }

            @Override
            public void hnProgress(long bytesWritten, long totalSize) {
                // This runs on every progress update, so the progress indicator is requested again
                // each time; done() is called in both final callbacks.
                showDoing("", null);
                Logger.d("---上传进度-" + bytesWritten);
            }
        });
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    //eventbus选择的主题 回调回来的消息
    @Subscribe
    public void addTopic(AddTopicEvent event) {
        // Both the display name and the class id are updated, because saveEdit sends liveclass
        // from mParam.
        mParam.setClassname(event.getTopicadd());
        mParam.setLiveclass(event.getId());
        mLiveSubject.setText(mParam.getClassname());
    }
}
