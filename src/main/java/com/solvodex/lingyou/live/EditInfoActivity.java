/*
 * Shows and edits the user's profile. On start it shows the loading panel and fetches the profile
 * from /app/1/getProfile, then fills avatar, id, nick, sex, birth date and address and switches to
 * the info panel, or to the error panel on failure. Nick, sex and signature are edited on separate
 * screens whose results come back as EventBus events to the @Subscribe methods. Avatar, birth date
 * and address are edited here through dialogs and saved with /app/1/saveUserInfo. The address
 * picker's province list is parsed once from an asset on a background task and kept in provinces.
 */
package com.solvodex.lingyou.live;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.base.BaseActivity;
import com.solvodex.lingyou.live.bean.City;
import com.solvodex.lingyou.live.bean.County;
import com.solvodex.lingyou.live.bean.Province;
import com.solvodex.lingyou.live.common.Constants;
import com.solvodex.lingyou.live.common.HnUrl;
import com.solvodex.lingyou.live.dialog.ChangeBirthDialog;
import com.solvodex.lingyou.live.dialog.CityPickerDialog;
import com.solvodex.lingyou.live.dialog.HnSelectPicDialog;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.HNUploadHandler;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.model.EditAddressMode;
import com.solvodex.lingyou.live.model.EditAgeMode;
import com.solvodex.lingyou.live.model.HnLoadFileMode;
import com.solvodex.lingyou.live.model.HnProfileBean;
import com.solvodex.lingyou.live.model.HnProfileMode;
import com.solvodex.lingyou.live.utils.AppManager;
import com.solvodex.lingyou.live.utils.HNUtil;
import com.solvodex.lingyou.live.utils.HnPhotoUtils;
import com.solvodex.lingyou.live.utils.HnToast;
import com.solvodex.lingyou.live.utils.HnUiUtils;
import com.solvodex.lingyou.live.utils.PreferenceUtils;
import com.solvodex.lingyou.live.view.HnUserIntroEvent;
import com.solvodex.lingyou.live.view.HnUserNickEvent;
import com.solvodex.lingyou.live.view.HnUserSexEvent;
import com.solvodex.lingyou.live.view.ShareLocationEvent;
import com.solvodex.lingyou.live.widget.FrescoImageView;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;

/**
 * Detail :编辑用户资料页面
 */
public class EditInfoActivity extends BaseActivity {
    @BindView(R.id.login_back_img)
    ImageView mLoginBackImg;
    @BindView(R.id.login_back_tv)
    TextView mLoginBackTv;
    @BindView(R.id.login_title_tv)
    TextView mLoginTitleTv;
    @BindView(R.id.logint_goregiter_tv)
    TextView mLogintGoregiterTv;
    @BindView(R.id.login_top_rela)
    RelativeLayout mLoginTopRela;
    @BindView(R.id.user_header_rela)
    RelativeLayout mUserHeaderRela;
    @BindView(R.id.next_img)
    FrescoImageView mNextImg;
    @BindView(R.id.user_name_tv)
    TextView mUserNameTv;
    @BindView(R.id.user_number_tv)
    TextView mUserNumberTv;
    @BindView(R.id.user_sex_tv)
    TextView mUserSexTv;
    @BindView(R.id.user_age_tv)
    TextView mUserAgeTv;
    @BindView(R.id.user_address_tv)
    TextView mUserAddressTv;
    @BindView(R.id.nick)
    TextView mNick;
    @BindView(R.id.nick_container)
    RelativeLayout mNickContainer;
    @BindView(R.id.sex_container)
    RelativeLayout mSexContainer;
    @BindView(R.id.edit_age_rela)
    RelativeLayout mEditAgeRela;
    @BindView(R.id.signature)
    RelativeLayout mSignature;
    @BindView(R.id.edit_position_rela)
    RelativeLayout mEditPositionRela;
    @BindView(R.id.tb_share_location)
    ToggleButton mTbShareLocation;
    @BindView(R.id.next_1)
    ImageView mNext1;
    @BindView(R.id.next_2)
    ImageView mNext2;
    @BindView(R.id.next_3)
    ImageView mNext3;
    @BindView(R.id.next_4)
    ImageView mNext4;
    @BindView(R.id.ll_info)
    LinearLayout mInfoLl;
    @BindView(R.id.load_lr)
    LinearLayout mLoadLr;
    @BindView(R.id.error_lr)
    LinearLayout mErrorLr;
    /**
     * Province list for the address picker, filled only in InitAreaTask.onPostExecute on the main
     * thread; a non-empty list lets the picker open at once without reading the asset again.
     */
    private ArrayList<Province> provinces = new ArrayList<Province>();
    /**
     * True while an InitAreaTask is running, so repeated taps on the address row do not start a
     * second parse; cleared in onPostExecute whether parsing worked or not.
     */
    private boolean mAreaLoading;
    /**
     * Reused by each click that opens a child edit screen; it is replaced on every such click, so
     * no extras carry over between screens.
     */
    private Intent mIntent;
    /**
     * Current nick, sex, birth date and address; each setter writes its field before updating the
     * text, so the values passed to child screens match what is shown.
     */
    private String mUserNick;
    private String mUserSex;
    private String mUserAge;
    private String mUserAddr;
    /**
     * Charset used to decode the bytes of the city asset in doInBackground.
     */
    private String ENCODING = "UTF-8";
    /**
     * Signature text, set only from the launching intent and from HnUserIntroEvent; the profile
     * response does not set it, and this screen never displays it, only passes it on.
     */
    private String mUserIntro;
    /**
     * Last profile object from getProfile; stays null until the first successful response.
     */
    private HnProfileBean mInfoBean; //用户信息bean

    @Override
    public int getContextViewId() {
        EventBus.getDefault().register(this);
        return R.layout.activity_edit_info;
    }

    @Override
    public void getInitView() {
        // Hides the top-right text view and reads the signature passed by the caller; a missing
        // extra leaves mUserIntro null, so no intro is forwarded later.
        mLoginTitleTv.setText(HnUiUtils.getString(R.string.edit_title));
        mLogintGoregiterTv.setVisibility(View.GONE);
        Intent intent = getIntent();
        mUserIntro = intent.getStringExtra(Constants.Intent.USER_INTRO);
        Logger.d("---简介-->" + mUserIntro);
    }

    @Override
    public void getInitData() {
        // Loading panel goes up first and stays until executeNet's callback swaps in the info or
        // error panel.
        loadView();
        // With no stored preference the toggle starts on (default true).
        boolean isShareLoc = PreferenceUtils.getBoolean(Constants.SHARE_LOCATION, true);
        if (mTbShareLocation != null) {
            if (isShareLoc) {
                mTbShareLocation.setChecked(true);
            } else {
                mTbShareLocation.setChecked(false);
            }
        }
        // Profile request starts after the toggle is restored; the toggle does not depend on the
        // response.
        executeNet();
        //分享位置按钮监听
        mTbShareLocation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each user change is saved to preferences and broadcast, so other subscribers
                // learn of it without reading preferences.
                if (isChecked) {
                    PreferenceUtils.setBoolean(Constants.SHARE_LOCATION, true);
                    EventBus.getDefault().post(new ShareLocationEvent(true));
                } else {
                    PreferenceUtils.setBoolean(Constants.SHARE_LOCATION, false);
                    EventBus.getDefault().post(new ShareLocationEvent(false));
                }
            }
        });
    }

    private void executeNet() {
        // Sends the request with no parameters; the response is parsed into HnProfileMode, and
        // model.getD() holds the profile.
        CommonUtil.request(HnUiUtils.getContext(),
                           "/app/1/getProfile",
                           null,
                           "获取用户详情页面",
                           new HNResponseHandler<HnProfileMode>(this, HnProfileMode.class) {
                               @Override
                               public void hnSuccess(String response) {
                                   // Info panel is shown before the fields are filled; fields with
                                   // empty values keep whatever text the layout had.
                                   succeedView();
                                   Logger.d("--用户信息--" + model.getD());
                                   mInfoBean = model.getD();
                                   // Avatar values containing "http" are used as-is; any other
                                   // value is treated as a path on the file server, e.g.
                                   // "img/a.jpg" becomes FILE_SERVER + "img/a.jpg".
                                   String userImg = mInfoBean.getAvatar();
                                   if (HNUtil.isNotEmpty(userImg)) {
                                       Logger.d("--头像url--" + HnUrl.FILE_SERVER + userImg);
                                       if (mNextImg != null) {
                                           String userImgUrl = userImg;
                                           if (TextUtils.isEmpty(userImg) || !userImg.contains("http")) {
                                               userImgUrl = HnUrl.FILE_SERVER + userImg;
                                           }
                                           mNextImg.setImageURI(Uri.parse(userImgUrl));
                                       }
                                   }
                                   String mUserId = mInfoBean.getId();
                                   if (mUserNumberTv != null && HNUtil.isNotEmpty(mUserId)) {
                                       mUserNumberTv.setText(mUserId);
                                   }
                                   // Each field is stored before its setter runs, and empty values
                                   // are skipped entirely, so an empty nick or sex is never shown
                                   // and never passed on to the edit screens.
                                   mUserNick = mInfoBean.getNick();
                                   if (HNUtil.isNotEmpty(mUserNick)) {
                                       setUserNick(mUserNick);
                                   }
                                   mUserSex = mInfoBean.getSex();
                                   if (HNUtil.isNotEmpty(mUserSex)) {
                                       setUserSex(mUserSex);
                                   }
                                   mUserAge = mInfoBean.getBirth();
                                   if (HNUtil.isNotEmpty(mUserAge)) {
                                       setUseAge(mUserAge);
                                   }
                                   mUserAddr = mInfoBean.getAddr();
                                   if (HNUtil.isNotEmpty(mUserAddr)) {
                                       setUserAddress(mUserAddr);
                                   }
                               }

                               @Override
                               public void hnErr(int errCode, String msg) {
                                   // Shows the server message and the error panel; nothing retries
                                   // the request.
                                   HnToast.showToastShort(msg);
                                   errorView();
                               }
                           });
    }

    @OnClick({R.id.login_back_img,
              R.id.nick_container,
              R.id.sex_container,
              R.id.user_header_rela,
              R.id.signature,
              R.id.edit_age_rela,
              R.id.edit_position_rela})
    public void onClick(View view) {
        // Back closes the screen; the other rows open an edit screen or dialog for one profile
        // field.
        switch (view.getId()) {
            case R.id.login_back_img:
                AppManager.getInstance().finishActivity(this);
                break;
            case R.id.user_header_rela:  //用户头像
                // Only a non-null bitmap from the picker starts an upload; cancelling the dialog
                // does nothing.
                HnSelectPicDialog picDialog = HnSelectPicDialog.newInstance("up");
                picDialog.setOnImageCallBack(new HnSelectPicDialog.OnImageCallBack() {
                    @Override
                    public void onImage(Bitmap bitmap, Uri uri) {
                        if (bitmap != null) {
                            executeLoadImage(bitmap);
                        }
                    }
                });
                picDialog.show(getFragmentManager(), "phone");
                break;
            case R.id.nick_container:   // 用户昵称
                mIntent = new Intent(this, EditNickActivity.class);
                // The current nick is passed only when non-empty; the edited value returns through
                // HnUserNickEvent, not through an activity result.
                if (HNUtil.isNotEmpty(mUserNick)) {
                    mIntent.putExtra(Constants.Intent.USER_NAME, mUserNick);
                }
                startActivity(mIntent);
                break;
            case R.id.sex_container:  // 用户性别
                mIntent = new Intent(this, EditSexActivity.class);
                if (HNUtil.isNotEmpty(mUserSex)) {
                    mIntent.putExtra(Constants.Intent.USER_SEX, mUserSex);
                }
                startActivity(mIntent);
                break;
            case R.id.edit_age_rela:  //用户年龄
                // Birth date must be three numeric parts joined by "-", e.g. "1995-07-03" gives
                // 1995, 7, 3; other forms make parseInt throw or the split index fail. With no
                // date stored, the tap does nothing.
                if (HNUtil.isNotEmpty(mUserAge)) {
                    String[] split = mUserAge.split("-");
                    int year = Integer.parseInt(split[0]);
                    int month = Integer.parseInt(split[1]);
                    int data = Integer.parseInt(split[2]);
                    showAgeDialog(year, month, data);
                }
                break;
            case R.id.signature:   //个性签名
                mIntent = new Intent(this, EditSignatureActivity.class);
                Logger.d("---简介-123->" + mUserIntro);
                if (HNUtil.isNotEmpty(mUserIntro)) {
                    mIntent.putExtra(Constants.Intent.USER_INTRO, mUserIntro);
                }
                startActivity(mIntent);
                break;
            case R.id.edit_position_rela: //地址位置
                // With provinces cached the picker opens at once; otherwise the first tap starts
                // the asset parse, which opens the picker itself when done, and further taps
                // during the parse are ignored.
                if (provinces.size() > 0) {
                    showAddressDialog();
                } else if (!mAreaLoading) {
                    mAreaLoading = true;
                    new InitAreaTask(this).execute(0);
                }
                break;
        }
    }

    /**
     * 上传图片(策略--先保存图片,然后加载网络)
     */
    private void executeLoadImage(Bitmap bitmap) {
        // Writes the bitmap to a file named with the current milliseconds, so each upload gets a
        // new name, then uploads that path; progress is only logged.
        File fileImg = HnPhotoUtils.bitmapToFile(bitmap, "imgpath" + System.currentTimeMillis() + ".jpg");
        String path = fileImg.getAbsolutePath();
        Logger.d("--图片绝对路径---" + fileImg.getAbsolutePath() + "--文件大小--" + fileImg.getTotalSpace());
        CommonUtil.uploadFile(path,
                              new HNUploadHandler<HnLoadFileMode>(HnLoadFileMode.class) {
                                  @Override
                                  public void hnErr(int errCode, String msg) {
                                      HnToast.showToastShort(HnUiUtils.getString(R.string.upload_fail));
                                  }

                                  @Override
                                  public void hnSuccess(String response) {
                                      HnToast.showToastShort(HnUiUtils.getString(R.string.upload_succeed));
                                      // On upload success the returned path is shown under
                                      // FILE_SERVER and then saved to the profile; if that save
                                      // fails, only a toast appears and the new image stays on
                                      // screen.
                                      mNextImg.setImageURI(Uri.parse(HnUrl.FILE_SERVER + model.getUrl()));
                                      saveUserImg(model.getUrl());

                                  }

                                  @Override
                                  public void hnProgress(long bytesWritten, long totalSize) {
                                      Logger.d("---上传进度-" + bytesWritten);
                                  }
                              });
    }

    /**
     * 更新图片
     */
    private void saveUserImg(String url) {
        // Sends only the avatar field; success needs no view change because the image was already
        // set after the upload.
        RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        param.put("avatar", url);
        CommonUtil.request(HnUiUtils.getContext(),
                           "/app/1/saveUserInfo",
                           param,
                           "更新图像",
                           new HNResponseHandler<EditAgeMode>(this, EditAgeMode.class) {
                               @Override
                               public void hnSuccess(String response) {
                               }

                               @Override
                               public void hnErr(int errCode, String msg) {
                                   HnToast.showToastShort(msg);
                               }
                           });
    }

    /**
     * 修改用户年龄
     */
    private void showAgeDialog(int year, int month, int data) {
        //  生日类
        ChangeBirthDialog mChangeBirthDialog = new ChangeBirthDialog(this);
        // Date is preset from the stored birth date before showing; the chosen parts are joined as
        // year-month-day, e.g. "1995", "07", "03" gives "1995-07-03", and passed to executeAge.
        mChangeBirthDialog.setDate(year, month, data);
        mChangeBirthDialog.show();
        mChangeBirthDialog.setBirthdayListener(new ChangeBirthDialog.OnBirthListener() {
            @Override
            public void onClick(String year, String month, String day) {
                final String data = year + "-" + month + "-" + day;
                Logger.d("---data--" + data);
                executeAge(data);
            }
        });
    }

    /**
     * 编辑地址
     */
    private void showAddressDialog() {
        // Opens the picker with the cached provinces; a pick is saved only when both province and
        // city are non-null.
        new CityPickerDialog(this,
                             provinces,
                             null,
                             null,
                             null,
                             new CityPickerDialog.onCityPickedListener() {
                                 @Override
                                 public void onPicked(Province selectProvince, City selectCity, County selectCounty) {
                                     if ((selectProvince != null) && (selectCity != null)) {
                                         executeAddress(selectProvince.getRegion_name(), selectCity.getRegion_name(), selectCounty.getRegion_name());
                                     }
                                 }
                             }).show();
    }

    /**
     * EventBUS接受用户昵称修改
     */
    @Subscribe
    public void getUserNick(HnUserNickEvent user) {
        // Empty nick events are ignored; otherwise setUserNick updates both the cached value and
        // the label.
        if (HNUtil.isNotEmpty(user.getUserNick())) {
            setUserNick(user.getUserNick());
        }
    }

    /**
     * EventBUS接受用户性别修改
     */
    @Subscribe
    public void getUserSex(HnUserSexEvent user) {
        // Empty sex events are ignored; the value is shown as received, with no mapping.
        if (HNUtil.isNotEmpty(user.getUserSex())) {
            setUserSex(user.getUserSex());
        }
    }

    /**
     * EventBUS接受用户简介修改
     */
    @Subscribe
    public void getUserIntro(HnUserIntroEvent user) {
        // Only the cached intro changes; the next tap on the signature row passes this value to
        // the edit screen.
        if (HNUtil.isNotEmpty(user.getUserIntro())) {
            mUserIntro = user.getUserIntro();
        }
    }

    /**
     * 修改用户年龄网络请求
     */
    public void executeAge(final String age) {
        // Sends only the birth field; the label and mUserAge change only on success, so a failed
        // save leaves the old date shown and used to preset the next dialog.
        RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        param.put("birth", age);
        CommonUtil.request(HnUiUtils.getContext(),
                           "/app/1/saveUserInfo",
                           param,
                           "编辑年龄",
                           new HNResponseHandler<EditAgeMode>(this, EditAgeMode.class) {
                               @Override
                               public void hnSuccess(String response) {
                                   setUseAge(age);
                               }

                               @Override
                               public void hnErr(int errCode, String msg) {
                                   HnToast.showToastShort(msg);
                               }
                           });
    }

    /**
     * 修改用户地址网络请求
     */
    private void executeAddress(String province, String city, String country) {
        RequestParam param = RequestParam.builder(HnUiUtils.getContext());
        String address;
        // Parts are joined with "-"; an empty county drops the third part, e.g. "A", "B", "" gives
        // "A-B" and "A", "B", "C" gives "A-B-C".
        if (TextUtils.isEmpty(country)) {
            address = province + "-" + city;
            param.put("addr", province + "-" + city);
        } else {
            address = province + "-" + city + "-" + country;
            param.put("addr", province + "-" + city + "-" + country);
        }
        // A final copy is needed because the anonymous handler reads it after this method returns.
        final String finalAddress = address;

        CommonUtil.request(HnUiUtils.getContext(),
                           "/app/1/saveUserInfo",
                           param,
                           "编辑地区",
                           new HNResponseHandler<EditAddressMode>(this, EditAddressMode.class) {
                               @Override
                               public void hnSuccess(String response) {
                                   // Label and mUserAddr change only after the server accepts the
                                   // new address.
                                   setUserAddress(finalAddress);
                               }

                               @Override
                               public void hnErr(int errCode, String msg) {
                                   HnToast.showToastShort(msg);
                               }
                           });
    }

    /**
     * 设置用户昵称
     */
    public void setUserNick(String name) {
        // Cached value is set even when the label is not bound, so later edits still receive it.
        mUserNick = name;
        if (mUserNameTv != null) {
            mUserNameTv.setText(name);
        }
    }

    /**
     * 设置用户性别
     */
    public void setUserSex(String sex) {

        Logger.d("--sett--sex-->" + sex);
        mUserSex = sex;
        if (mUserSexTv != null) {
            mUserSexTv.setText(sex);
        }
    }

    /**
     * 设置用户年龄
     */
    public void setUseAge(String age) {
        // Stores the date string as given and shows it unchanged; no age is computed from it.
        try {
            mUserAge = age;
            if (mUserAgeTv != null) {
                mUserAgeTv.setText(mUserAge);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置用户地址
     */
    public void setUserAddress(String position) {
        mUserAddr = position;
        if (mUserAddressTv != null) {
            mUserAddressTv.setText(position);

        }
    }

    //读取城市信息类
    private class InitAreaTask extends AsyncTask<Integer, Integer, Boolean> {
        /**
         * Context used to open the asset. mParsed is filled on the background thread and only
         * merged into provinces on the main thread, so provinces is not touched off that thread.
         */
        Context mContext;
        ArrayList<Province> mParsed = new ArrayList<Province>();

        public InitAreaTask(Context context) {
            super();
            mContext = context;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Runs whatever doInBackground returned: entries parsed before a failure are still
            // merged and shown, and only an empty list gives the failure toast.
            mAreaLoading = false;
            provinces.addAll(mParsed);
            if (provinces.size() > 0) {
                showAddressDialog();
            } else {
                HnToast.showToastShort(HnUiUtils.getString(R.string.edit_init_data_fail));
            }
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            InputStream in = null;
            try {
                in = mContext.getResources().getAssets().open("city_list.json");
                // The buffer is sized from available() and filled with one read, then decoded with
                // ENCODING and parsed as a JSON array.
                byte[] arrayOfByte = new byte[in.available()];
                in.read(arrayOfByte);
                String address = new String(arrayOfByte, 0, arrayOfByte.length, ENCODING);
                JSONArray jsonList = new JSONArray(address);
                Gson gson = new Gson();
                // Each element is converted to a Province on its own; an element Gson cannot
                // convert is skipped and the rest are kept.
                for (int i = 0; i < jsonList.length(); i++) {
                    try {
                        Province ban = gson.fromJson(jsonList.getString(i), Province.class);
                        mParsed.add(ban);
                    } catch (Exception e) {

                    }
                }
            } catch (Exception e) {
                // Any read or top-level JSON failure ends the task with false; the parsed list may
                // already hold some entries.
                return false;
            } finally {
                // The stream is closed on success and on failure; a failure while closing is
                // ignored.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                    }
                }
            }
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base class tears down, so no event reaches this activity after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 加载中,显示加载lr
     */
    @Override
    public void loadView() {
        // Exactly one of the three panels is visible after each of these methods; the catch covers
        // views that are not bound.
        try {
            mLoadLr.setVisibility(View.VISIBLE);
            mInfoLl.setVisibility(View.GONE);
            mErrorLr.setVisibility(View.GONE);

        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * 加载成功,显示主界面
     */
    @Override
    public void succeedView() {
        try {

            // Called from the profile success callback to swap the loading panel for the info
            // panel.
            mLoadLr.setVisibility(View.GONE);
            mInfoLl.setVisibility(View.VISIBLE);
            mErrorLr.setVisibility(View.GONE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载失败,显示错误lr
     */
    @Override
    public void errorView() {

        try {
            // Called from the profile error callback; the screen stays on this panel, since no
            // retry is started.
            mInfoLl.setVisibility(View.GONE);
            mErrorLr.setVisibility(View.VISIBLE);
            mLoadLr.setVisibility(View.GONE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
