/*
 * Lets a user review a trip order by picking tags loaded from the server, writing a comment of 5
 * to 140 characters, attaching up to six photos and optionally one edited video, and then
 * submitting it all. Each photo is compressed with Luban and uploaded as soon as it is picked. The
 * networkImageUrls map is the shared state that links a local path in the nine-picture grid to its
 * uploaded URL, and on submit it is read back in grid order. Selected tags live in
 * selectSpNsmeList, which the tag adapter both reads and edits. On submit, one of two request
 * paths runs depending on isSelectedVideo, and both end in showDialog, which leaves the page.
 */
package com.solvodex.lingyou.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.adapter.NinePicturesAdapter;
import com.solvodex.lingyou.base.BaseActivity;
import com.solvodex.lingyou.bean.RouteEvaluateBean;
import com.solvodex.lingyou.bean.SubmitEvaluateBean;
import com.solvodex.lingyou.bean.other.FileUploadResult;
import com.solvodex.lingyou.configuration.GlideImageLoader;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.OnRequestErrCallBack;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;
import com.solvodex.lingyou.live.model.StringResponseModel;
import com.solvodex.lingyou.network.DataEngine;
import com.solvodex.lingyou.network.UpLoadFile;
import com.solvodex.lingyou.network.UserNetWorkService;
import com.solvodex.lingyou.recorder.VideoEditActivity2;
import com.solvodex.lingyou.util.MD5_2;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.ToolLog;
import com.solvodex.lingyou.util.ToolPhone;
import com.solvodex.lingyou.util.ToolPicture;
import com.solvodex.lingyou.view.girdview.MyGridView;
import com.orhanobut.logger.Logger;
import com.solvodex.lingyou.util.FileUtil;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.Recorder;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;
import com.qiniu.android.utils.UrlSafeBase64;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.drakeet.materialdialog.MaterialDialog;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 线路评价页面
 */
public class RouteEvaluateActivity extends BaseActivity implements OnRequestErrCallBack
{
    /**
     * Request code for VideoEditActivity2. Its result carries the edited video's path and length.
     */
    private int VEDIO_COVER = 1;
    /**
     * Request code for the system video picker. onActivityResult forwards the picked file to the
     * editor.
     */
    private int SELECT_VIDEO_REQ = 10023;
    /**
     * Request code for ImageGridActivity. It is only honoured together with
     * ImagePicker.RESULT_CODE_ITEMS.
     */
    private int REQUEST_CODE = 120;
    /**
     * Tag names shown in gridView. EvaluateAdapter keeps this same list object, so
     * getRouteEvaluate refills it in place rather than replacing it.
     */
    private List<String> lists = new ArrayList<>();
    private Context mContext;
    /**
     * Read from the launching intent and sent with both the comment and the video-token request.
     */
    private String orderNo;
    /**
     * The result string of an accepted comment submit, opened by the dialog's "查看评价" button.
     */
    private String webViewUrl;
    @BindView(R.id.tv_showNumber)
    TextView tvShowNumber;
    @BindView(R.id.tv_content)
    EditText tvContent;
    @BindView(R.id.gridView)
    MyGridView gridView;
    @BindView(R.id.gridView2)
    MyGridView gridView2;

    private EvaluateAdapter adapter;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.img_video)
    ImageView imgVideo;
    @BindView(R.id.deleteVideo)
    ImageView deleteVideo;
    @BindView(R.id.selectVideo)
    ImageView selectVideo;
    @BindView(R.id.videoPlayer)
    ImageView videoPlayer;


    private CharSequence temp;//监听框中字符控制变量
    /**
     * Cursor bounds captured in afterTextChanged, used to trim one character when the text is over
     * the limit.
     */
    private int editStart;
    private int editEnd;
    private final int charMaxNum = 140;//显示EditText内字数最大的变量
    /**
     * Path returned by VideoEditActivity2. It is used for the thumbnail, playback, upload and
     * deletion.
     */
    private String videoPath;
    /**
     * Length string from the editor. getUploadToken parses it as an int and divides it by 1000,
     * for example "15300" gives 15. It must therefore hold a decimal integer.
     */
    private String videoLeng;


    /**
     * Built once in initUploadManager with a file recorder, and used only by uploadVideo.
     */
    private UploadManager uploadManager;
    /**
     * Separate dialogs for photo upload (progressDialog), the token request (progressDialog2) and
     * video upload (progressDialog3), so each step shows and dismisses its own.
     */
    private Dialog progressDialog;
    private Dialog progressDialog2;
    private Dialog progressDialog3;
    private MaterialDialog mMaterialDialog;


    private ImagePicker imagePicker;
    private NinePicturesAdapter ninePicturesAdapter;
    /**
     * The cap on grid photos. choosePhoto passes only the free slots to the picker, for example 6
     * - 2 shown = 4.
     */
    private int maxImageCount = 6;//最大允许选择图片数
    /**
     * Scratch list rebuilt for every picker result. It holds only the paths of that batch whose
     * files exist.
     */
    private List<String> pathList = new ArrayList<>();
    private Map<String, String> networkImageUrls = new HashMap<>(); //本地路径 -> 上传后的网址
    /**
     * Tags in the order the user toggled them on. getSelectedName joins them into the comment
     * prefix.
     */
    private List<String> selectSpNsmeList = new ArrayList<>();
    private String finalImageStr;
    private String finalComment;
    /**
     * True only between a successful return from the video editor and a tap on deleteVideo. It
     * chooses which submit path runs.
     */
    private boolean isSelectedVideo;

    @Override
    public int bindLayout()
    {
        return R.layout.activity_route_evaluate;
    }

    @Override
    public void initParms(Bundle parms)
    {
        // Null when the launching intent has no "orderNo" extra.
        orderNo = getIntent().getStringExtra("orderNo");



    }

    @Override
    public void initView(View view)
    {
        initBackTitleBar("行程评价",getResources().getColor(R.color.black));

    }


    /**
     * Views are bound first because every later step touches them. The video preview, delete and
     * play icons stay hidden until the editor returns a video.
     */
    @Override
    public void doBusiness(Context mContext)
    {
        this.mContext = mContext;
        ButterKnife.bind(this);
        imgVideo.setVisibility(View.GONE);
        deleteVideo.setVisibility(View.GONE);
        videoPlayer.setVisibility(View.GONE);
        initUploadManager();
        progressDialog = ProgressBarUtil.showDialog(mContext, R.string.progressMessage);
        progressDialog2 = ProgressBarUtil.showDialog(mContext, R.string.progressMessage);
        progressDialog3 = ProgressBarUtil.showDialog(mContext, R.string.progressMessage);
        mMaterialDialog=new MaterialDialog(this);
        imagePicker=ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());

        // Starts the asynchronous tag request. Its callback fills lists and calls
        // adapter.notifyDataSetChanged.
        getRouteEvaluate();

        adapter = new EvaluateAdapter(lists,this);
        gridView.setAdapter(adapter);

        // Initial counter text, which reads 140 before anything is typed.
        tvShowNumber.setText("还可以输入" + charMaxNum + "个字");
        //监听文本框中字符变换
        tvContent.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start,   //s:改变之前EditText中的内容    start:当前光标的位置    after:变化的字数    count:被选中变化的字数
                                          int count, int after)     //执行之前EditText中的内容会改变
            {
                // Keeps the pre-edit text so afterTextChanged can tell whether this edit pushed it
                // past charMaxNum.
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,    //s:改变之后EditText中的内容    start:当前光标的位置    before:变化之前的字数    count:变化后的字数
                                      int count)        //执行中EditText中的内容会改变
            {
                // Remaining count equals 140 minus the current length, for example 12 characters
                // typed leaves 128.
                tvShowNumber.setText("还可以输入" + (charMaxNum-s.length()) + "个字");
            }

            @Override
            public void afterTextChanged(Editable s)      //执行之后EditText中的内容会改变
            {
                editStart = tvContent.getSelectionStart();
                editEnd = tvContent.getSelectionEnd();
                // When over the limit, the character before the cursor (and any selected range) is
                // removed, the text is set again and the cursor is restored to its earlier start.
                // setText fires this watcher again with the shorter text.
                if (temp.length() > charMaxNum)
                {
                    Toast.makeText(RouteEvaluateActivity.this, "你输入的字数已经超过了限制", Toast.LENGTH_SHORT).show();
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    tvContent.setText(s);
                    tvContent.setSelection(tempSelection);
                }
            }

        });


        // The add tile opens the picker. The delete callback only logs, and a removed photo's
        // entry in networkImageUrls stays in the map.
        ninePicturesAdapter = new NinePicturesAdapter(this, maxImageCount, new NinePicturesAdapter.OnClickAddListener() {
            @Override
            public void onClickAdd(int positin) {
                choosePhoto();
            }
        }, new NinePicturesAdapter.OnClickDeleteListener() {
            @Override
            public void onClickDelete(int position) {
                // 九宫格已去掉这张图片；提交时只取还在九宫格中的图片的网址
                Logger.d("点击叉号后九宫格中的图片张数是:" + ninePicturesAdapter.getPhotoCount());
            }
        });
        gridView2.setAdapter(ninePicturesAdapter);
    }

    /**
     * The temp file is created only to find the system temp directory, whose parent path becomes
     * the FileRecorder's directory. If creation throws, recorder stays null and dirPath keeps its
     * literal value.
     */
    public void initUploadManager()
    {
        String dirPath = "lingyou_upload";
        File f;
        Recorder recorder = null;
        try
        {
            f = File.createTempFile(dirPath,".tmp");
            Log.d("qiniu",f.getAbsolutePath().toString());
            dirPath = f.getParent();
            recorder = new FileRecorder(dirPath);
        } catch (Exception e)
        {
            e.printStackTrace();
        }


        // A final copy of the chosen directory, needed because the anonymous KeyGenerator cannot
        // capture the reassigned dirPath.
        final String capturedDirPath = dirPath;
        KeyGenerator keyGen = new KeyGenerator()
        {
            // Builds the record key as the upload key, "_._", and the reversed absolute path. For
            // key "K" and file "/a/b.mp4" this gives "K_._4pm.b/a/". Any existing record file
            // named by the URL-safe Base64 of that key is read and logged line by line. The key is
            // returned whatever happens.
            @Override
            public String gen(String key, File file)
            {
                String path = key + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
                Log.d("qiniu",path);
                File f = new File(capturedDirPath,UrlSafeBase64.encodeToString(path));
                BufferedReader reader = null;
                try
                {
                    reader = new BufferedReader(new FileReader(f));
                    String tempString = null;
                    int line = 1;
                    try
                    {
                        while ((tempString = reader.readLine()) != null)
                        {
                            Log.d("qiniu","line " + line + ": " + tempString);
                            line++;
                        }
                    } catch (IOException e)
                    {
                        e.printStackTrace();
                    } finally
                    {
                        try
                        {
                            // Closes the reader whether the read loop finished or threw.
                            reader.close();
                        } catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }
                }catch (FileNotFoundException e)
                {
                    e.printStackTrace();
                }

                return path;
            }
        };

        // Both zone addresses come from the same string resource. The recorder and key generator
        // let the upload manager keep progress records on disk between attempts.
        Configuration config = new Configuration.Builder().zone(new FixedZone(new ServiceAddress(getString(R.string.video_upload_server)), new ServiceAddress(getString(R.string.video_upload_server)))).recorder(recorder, keyGen).build();
        uploadManager = new UploadManager(config);
    }

    @OnClick({R.id.submit_btn, R.id.deleteVideo, R.id.videoPlayer,R.id.selectVideo,R.id.selectImage})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.submit_btn:
                // Trimmed before the length check, so "  abcd  " counts as 4 characters and is
                // rejected.
                String comment = tvContent.getText().toString().trim();
                if (comment.length() < 5)
                {
                    Toast.makeText(mContext,"评论字数不能少于五个字",Toast.LENGTH_SHORT).show();
                } else
                {
                    // Builds the URL list in grid order. Photos whose upload has not returned give
                    // null, and getPictureString drops them. For example, grid [p1, p2, p3] with
                    // only p1 and p3 uploaded gives "u1|u3".
                    List<String> networkImageUrlLists = new ArrayList<>();
                    for (int i = 0; i < ninePicturesAdapter.getPhotoCount(); i++)
                    {
                        networkImageUrlLists.add(networkImageUrls.get((String) ninePicturesAdapter.getItem(i))); //按九宫格的顺序，未传上去的为 null
                    }
                    finalImageStr = getPictureString(networkImageUrlLists);

                    // Tags are prefixed to the comment. For example, tags ["a", "b"] and the text
                    // "nice" give "#a#、b#nice".
                    String selectedName = getSelectedName(selectSpNsmeList);
                    if (!"".equals(selectedName) && !TextUtils.isEmpty(selectedName))
                    {
                        finalComment = "#" + selectedName + "#" + comment;
                    } else
                    {
                        finalComment = comment;
                    }

                    // With a video, the comment is saved first. The upload token is fetched and
                    // the video uploaded only after the server accepts the comment, and the dialog
                    // appears when the upload succeeds. Without a video, the dialog follows the
                    // comment directly.
                    if (isSelectedVideo)
                    {
                        submitEvaluate(finalImageStr,finalComment);
                    }else
                    {
                        noSelectVideo(finalImageStr,finalComment);
                    }
                }
                break;
            // The delete icon is only visible after the editor result has set videoPath. The file
            // deleted is the edited file at that path.
            case R.id.deleteVideo:
                File f = new File(videoPath);
                if (f != null && f.exists())
                {
                    f.delete();
                }
                selectVideo.setVisibility(View.VISIBLE);
                imgVideo.setVisibility(View.GONE);
                deleteVideo.setVisibility(View.GONE);
                videoPlayer.setVisibility(View.GONE);
                isSelectedVideo = false;
                break;
            case R.id.videoPlayer:
                // Opens the edited video in an external player.
                playSmallVideo(videoPath);
                break;
            case R.id.selectVideo:
                chooseVideo();
                break;
        }
    }

    private void choosePhoto()
    {
        // The crop frame is the full screen width by half the screen width plus 35, for example
        // 1080 x 575 on a 1080 px screen. The output is scaled to 1024 x 512.
        int width = ToolPhone.getScreenWidth(mContext) / 2;
        int outPutX = 1024;
        imagePicker.setMultiMode(true);
        imagePicker.setShowCamera(true);
        imagePicker.setSaveRectangle(true);
        // Limits each pick so the grid never exceeds maxImageCount.
        imagePicker.setSelectLimit(maxImageCount - ninePicturesAdapter.getPhotoCount());
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(ToolPhone.getScreenWidth(mContext));
        imagePicker.setFocusHeight(width + 35);
        imagePicker.setOutPutX(outPutX);
        imagePicker.setOutPutY(512);

        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, REQUEST_CODE);
    }


    /**
     * 获取线路评价选择标签
     */
    public void getRouteEvaluate()
    {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "ADD_COMMENT_TAGS");
        Call<RouteEvaluateBean> call = DataEngine.getServiceApiByClass(UserNetWorkService.class).getRouteEvaluate(params);
        call.enqueue(new Callback<RouteEvaluateBean>()
        {
            @Override
            public void onResponse(Call<RouteEvaluateBean> call, Response<RouteEvaluateBean> response)
            {
                RouteEvaluateBean route = response.body();
                List<String> datas = route == null ? null : route.getResult(); //出错的应答没有内容或没有 result
                // An empty or missing tag list from the server leaves the current tags unchanged.
                if (datas != null && datas.size() > 0)
                {
                    lists.clear();
                    lists.addAll(datas);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<RouteEvaluateBean> call, Throwable t)
            {
                ToolLog.e("返回线路评价错误:", t.getMessage());
            }
        });
    }

    /**
     * Tag grid adapter. Selection state lives in the activity's selectSpNsmeList, not in the
     * views, so recycled rows are recoloured from that list on every bind.
     */
    class EvaluateAdapter extends BaseAdapter
    {
        private List<String> datas;
        private Context context;
        private final int selectedBg;
        private final int normalBg;
        private final int selectTextColor;
        private final int normalTextColor;


        /**
         * Colours are resolved once here. The background ids are drawable resources applied later
         * with setBackgroundResource.
         */
        public EvaluateAdapter(List<String> data, Context context)
        {
            this.datas = data;
            this.context = context;
            selectedBg = R.drawable.rect_orange_gray2;
            normalBg = R.drawable.rect_white_gray3;
            selectTextColor = context.getResources().getColor(R.color.white);
            normalTextColor = context.getResources().getColor(R.color.gray_font_color2);
        }

        @Override
        public int getCount()
        {
            return datas.size();
        }

        @Override
        public Object getItem(int position)
        {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            final String name = datas.get(position);
            final EvaluateAdapter.ViewHolder holderRef;
            if (convertView == null)
            {
                convertView = LayoutInflater.from(context).inflate(R.layout.line_evaluate_gridview_item, null);
                holderRef = new EvaluateAdapter.ViewHolder(convertView);
                convertView.setTag(holderRef);
            } else
            {
                holderRef = (EvaluateAdapter.ViewHolder) convertView.getTag();
            }
            // The listener is set again on every bind so it captures this position's name and
            // holder, even for a recycled view.
            holderRef.name.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    boolean isSelect;
                    // Toggles the tag. For example, taps on "a", "b", then "a" leave ["b"]. The
                    // null or empty branch recreates the list before adding.
                    if (selectSpNsmeList == null || selectSpNsmeList.size() == 0)
                    {
                        selectSpNsmeList = new ArrayList<>();
                        selectSpNsmeList.add(name);
                        isSelect = true;
                    } else
                    {
                        if (selectSpNsmeList.contains(name))
                        {
                            isSelect = false;
                            selectSpNsmeList.remove(name);
                        } else
                        {
                            isSelect = true;
                            selectSpNsmeList.add(name);
                        }
                    }
                    // Recolours only this tag at once, without notifying the adapter.
                    holderRef.name.setBackgroundResource(isSelect ? selectedBg : normalBg);
                    holderRef.name.setTextColor(isSelect ? selectTextColor : normalTextColor);
                }
            });
            holderRef.name.setText(name);
            // Restores the colours for the bound name, which matters when convertView last showed
            // a different tag.
            final boolean hasSelected = selectSpNsmeList.contains(name);
            holderRef.name.setBackgroundResource(hasSelected ? selectedBg : normalBg);
            holderRef.name.setTextColor(hasSelected ? selectTextColor : normalTextColor);
            return convertView;
        }

        class ViewHolder
        {
            @BindView(R.id.tv_name)
            TextView name;

            ViewHolder(View view)
            {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * 提交评论
     */
    public void submitEvaluate(String imageString,String comment)
    {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "ADD_COMMENT");
        params.put("orderNo", orderNo);
        params.put("commentContent", comment);
        params.put("imgUrl", imageString);
        Call<SubmitEvaluateBean> call = DataEngine.getServiceApiByClass(UserNetWorkService.class).submitEvaluate(params);
        call.enqueue(new Callback<SubmitEvaluateBean>()
        {
            @Override
            public void onResponse(Call<SubmitEvaluateBean> call, Response<SubmitEvaluateBean> response)
            {
                SubmitEvaluateBean bean = response.body();
                if (bean != null && "0".equals(bean.getRetCode())) //出错的 HTTP 应答没有内容
                {
                    webViewUrl = bean.getResult();
                    getUploadToken();
                } else
                {
                    Toast.makeText(mContext,"提交失败，请稍后重试",Toast.LENGTH_SHORT).show(); //评论被拒或应答没有内容：没有提交上，留在本页可再提交
                }
            }

            @Override
            public void onFailure(Call<SubmitEvaluateBean> call, Throwable t)
            {
                ToolLog.e("返回提交评价错误:", t.getMessage());
                Toast.makeText(mContext,"提交失败，请稍后重试",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 没有选择视频时，提交评论
     */
    public void noSelectVideo(String imageString,String comment)
    {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "ADD_COMMENT");
        params.put("orderNo", orderNo);
        params.put("commentContent", comment);
        params.put("imgUrl", imageString);
        Call<SubmitEvaluateBean> call = DataEngine.getServiceApiByClass(UserNetWorkService.class).submitEvaluate(params);
        call.enqueue(new Callback<SubmitEvaluateBean>()
        {
            @Override
            public void onResponse(Call<SubmitEvaluateBean> call, Response<SubmitEvaluateBean> response)
            {
                SubmitEvaluateBean bean = response.body();
                if (bean != null && "0".equals(bean.getRetCode())) //出错的 HTTP 应答没有内容
                {
                    webViewUrl = bean.getResult();
                    showDialog();
                } else
                {
                    Toast.makeText(mContext,"提交失败，请稍后重试",Toast.LENGTH_SHORT).show(); //评论被拒或应答没有内容：没有提交上，留在本页可再提交
                }
            }

            @Override
            public void onFailure(Call<SubmitEvaluateBean> call, Throwable t)
            {
                ToolLog.e("返回提交评价错误:", t.getMessage());
                Toast.makeText(mContext,"提交失败，请稍后重试",Toast.LENGTH_SHORT).show();
            }
        });
    }



    /**
     * Deletes every file directly inside the Luban cache folder under the app's external data
     * path. A missing or empty folder returns at once because listFiles gives null or an empty
     * array.
     */
    public void clearCompressImage()
    {
        String path = FileUtil.getSDPath();
        String savePath = path + "/Android/data/com.solvodex.lingyou/cache/luban_disk_cache";
        File root = new File(savePath);
        File[] files = root.listFiles();
        if (files == null || files.length < 1)
        {
            return;
        }
        for (File file : files)
        {
            if (file != null && file.exists())
            {
                file.delete();
            }
        }
    }


    /**
     * Both buttons send the closeWebViewActivity broadcast, open WebViewActivity2 and finish this
     * page. "查看评价" opens webViewUrl with a slide animation, and "关闭" opens the order list page
     * built from MyApplication.BASE_WEBVIEW_URL and userId.
     */
    public void showDialog()
    {
        if (mMaterialDialog != null)
        {
            mMaterialDialog.setTitle("评论已提交")
                    .setMessage("您的评价已提交，经审核符合返现条件后，返现金额将存入您的领游钱包。")
                    .setPositiveButton("查看评价", new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            Intent in = new Intent();
                            in.setAction("closeWebViewActivity");
                            sendBroadcast(in);
                            Intent intent1 = new Intent(mContext, WebViewActivity2.class);
                            intent1.putExtra("url",webViewUrl);
                            intent1.putExtra("title","评价");
                            startActivity(intent1);
                            overridePendingTransition(R.anim.slide_in_right2,R.anim.slide_out_left2);
                            finish();
                        }
                    })
                    .setNegativeButton("关闭", new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            mMaterialDialog.dismiss();
                            Intent in = new Intent();
                            in.setAction("closeWebViewActivity");
                            sendBroadcast(in);
                            String url = MyApplication.BASE_WEBVIEW_URL + "/product/#/userOrderList?userId="+MyApplication.userId+"&client=app&type=line";
                            Intent intent1 = new Intent(mContext, WebViewActivity2.class);
                            intent1.putExtra("url",url);
                            intent1.putExtra("title","我的订单");
                            startActivity(intent1);
                            finish();
                        }
                    })
                    .show();
        }
    }

    /**
     * Joins the non-empty URLs with "|" and cuts the trailing separator. For example, [u1, null,
     * u3] gives "u1|u3|", then "u1|u3". An all-null or empty list gives "".
     */
    private String getPictureString(List<String> networkImageUrlLists)
    {
        String s;
        if (networkImageUrlLists != null && networkImageUrlLists.size() > 0)
        {
            StringBuilder allUrl = new StringBuilder();
            for (int i = 0; i < networkImageUrlLists.size(); i++)
            {
                if (!TextUtils.isEmpty(networkImageUrlLists.get(i)))
                {
                    allUrl.append(networkImageUrlLists.get(i) + "|");//多个用“|”隔开

                }
            }
            if (!TextUtils.isEmpty(allUrl))
            {
                String url = allUrl.toString();
                s = url.substring(0, url.lastIndexOf("|"));
            } else
            {
                s = "";
            }

        } else
        {
            s = "";
        }
        return s;
    }

    /**
     * Same join as getPictureString but with the separator "#、". For example, ["a", "b"] gives
     * "a#、b#、", then "a#、b".
     */
    private String getSelectedName(List<String> selectSpNsmeList)
    {
        String s;
        if (selectSpNsmeList != null && selectSpNsmeList.size() > 0)
        {
            StringBuilder allUrl = new StringBuilder();
            for (int i = 0; i < selectSpNsmeList.size(); i++)
            {
                if (!TextUtils.isEmpty(selectSpNsmeList.get(i)))
                {
                    allUrl.append(selectSpNsmeList.get(i) + "#、");//多个用“#、”隔开

                }
            }
            if (!TextUtils.isEmpty(allUrl))
            {
                String url = allUrl.toString();
                s = url.substring(0, url.lastIndexOf("#、"));
            } else
            {
                s = "";
            }

        } else
        {
            s = "";
        }
        return s;
    }


    /**
     * Both OnRequestErrCallBack hooks are empty, so such errors get no handling on this page.
     */
    @Override
    public void loginErr(int errCode, String msg)
    {

    }

    @Override
    public void costErr(int errCode, String msg)
    {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Photo results are matched on resultCode and then checked against REQUEST_CODE. The video
        // branches below are matched on requestCode.
        switch (resultCode)
        {
            case ImagePicker.RESULT_CODE_ITEMS:
                if (data != null && requestCode == REQUEST_CODE)
                {
                    // An empty or missing selection returns before the grid is touched.
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    if (images == null || images.size() == 0)
                    {
                        return;
                    }
                        pathList.clear();
                        for (ImageItem item : images)
                        {
                            // Paths are kept as given, because the original path is both the grid
                            // entry and the networkImageUrls key.
                            if (!"".equals(item.path) && !TextUtils.isEmpty(item.path))
                            {
                                File actualImage = new File(item.path);
                                Logger.d("图片路径：" + actualImage.getAbsolutePath() + ";" + "图片大小:" + ToolPicture.getReadableFileSize(actualImage.length()));
                                if (actualImage.exists())
                                {
                                    // Compression and upload run asynchronously. The original path
                                    // is shown in the grid right away, and the uploaded URL is
                                    // put into networkImageUrls under that path only when its
                                    // upload returns.
                                    compressImage(actualImage);
                                    pathList.add(item.path);
                                } else
                                {
                                    Toast.makeText(mContext,"选择的图片可能损坏",Toast.LENGTH_SHORT).show();
                                }
                            }

                        }
                        if (ninePicturesAdapter != null)
                        {
                            // Only this batch's existing paths are passed in.
                            ninePicturesAdapter.addAll(pathList);
                        }
                    }
                break;
        }
        // The picker returns a content URI. Its DATA column gives the file path handed to
        // VideoEditActivity2, whose result arrives under VEDIO_COVER.
        if (requestCode == SELECT_VIDEO_REQ)
        {
            if (resultCode == RESULT_OK)
            {
                Uri uri = data.getData();
                Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                cursor.moveToFirst();

                /** 获取文件选择器选择的文件路径*/
                String[] filePathColumn = {MediaStore.Video.Media.DATA};
                int columnIndex = cursor.getColumnIndex(filePathColumn[ 0 ]);
                String picturePath = cursor.getString(columnIndex);
                try
                {
                    File file = new File(picturePath);
                    if (file != null && file.exists())
                    {
                       String path = file.getAbsolutePath();

                        Intent intent = new Intent(mContext, VideoEditActivity2.class);
                        intent.putExtra("videoPath", path);
                        startActivityForResult(intent, VEDIO_COVER);

                    } else
                    {
                        Toast.makeText(mContext, "选择的视频可能损坏", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == VEDIO_COVER)
        {
            // The thumbnail is built from the edited file's path with MINI_KIND. isSelectedVideo
            // switches the next submit to the path with video upload.
            if (data != null)
            {
                videoPath = data.getStringExtra("path");
                videoLeng = data.getStringExtra("videoLeng");
                String cover = data.getStringExtra("cover");
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
                imgVideo.setImageBitmap(bitmap);
                selectVideo.setVisibility(View.GONE);
                imgVideo.setVisibility(View.VISIBLE);
                deleteVideo.setVisibility(View.VISIBLE);
                videoPlayer.setVisibility(View.VISIBLE);
                isSelectedVideo = true;
            }
        }
    }

    /**
     * Compression runs in the background. On success the compressed file is uploaded under the
     * original path. On error nothing is uploaded, so that photo gets no URL and is left out of
     * the submit.
     */
    public void compressImage(final File actualImage)
    {
        Luban.with(RouteEvaluateActivity.this)
                .load(actualImage)
                .setCompressListener(new OnCompressListener()
                {
                    @Override
                    public void onStart()
                    {

                    }

                    @Override
                    public void onSuccess(File file)
                    {
                        Logger.d("压缩后的图片路径：" + file.getAbsolutePath() + ";" + "压缩后的图片大小:" + ToolPicture.getReadableFileSize(file.length()));
                        uploadImage(file, actualImage.getPath());
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        Logger.d("图片压缩出错：" + e.getMessage());
                    }
                }).launch();
    }

    /**
     * A missing file skips the upload. The OkHttp callbacks run off the main thread, which is why
     * the failure toast goes through showToastInThread.
     */
    public void uploadImage(File file, final String localPath)
    {
        // The dialog is dismissed once the server replies or the upload fails.
        progressDialog.show();
        if (file != null && file.exists())
        {
            UpLoadFile.upFile(file, new okhttp3.Callback()
            {
                @Override
                public void onFailure(okhttp3.Call call, IOException e)
                {
                    Logger.d("上传图片出错" + e.getMessage());
                    progressDialog.dismiss();
                    AbToastUtil.showToastInThread(mContext, "图片上传失败，请删除后重新选择");
                }

                @Override
                public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException
                {
                    // A reply that parses but lacks a "1" code, or fails to parse to a bean,
                    // leaves no URL. That case is sent through onFailure with the body as the
                    // message.
                    String bodyStr = response.body().string();
                    FileUploadResult resultBean = JSON.parseObject(bodyStr, FileUploadResult.class);
                    if (resultBean != null)
                    {
                        // The URL is kept only when the result code is "1".
                        if ("1".equals(resultBean.getResultcode()))
                        {
                            final String networkImageUrl = resultBean.getResult();
                            Logger.d("返回的网络图片地址是:" + networkImageUrl);
                            networkImageUrls.put(localPath, networkImageUrl);
                        }
                    }
                    if (TextUtils.isEmpty(networkImageUrls.get(localPath))) //没有拿到网址：同网络出错
                    {
                        onFailure(call, new IOException(bodyStr));
                    }
                    progressDialog.dismiss();
                }
            });
        }
    }

    /**
     * Requests an upload token for the order, sending the duration as videoLeng divided by 1000
     * and the os as "android".
     */
    private void getUploadToken()
    {
        progressDialog2.show();
        RequestParam param = RequestParam.builder(this);
        param.put("orderno", orderNo);
        param.put("duration", "" + Integer.parseInt(videoLeng) / 1000);
        param.put("os", "android");
        CommonUtil.request(mContext, "/app/1/getCommentVideoUploadToken", param, TAG,
                new HNResponseHandler<StringResponseModel>(this, StringResponseModel.class)
                {
                    @Override
                    public void hnSuccess(String response)
                    {
                        // The token is used only when the response code c is 1. Other codes
                        // go to hnErr, which dismisses progressDialog2 and reports the failure.
                        if (model != null && model.getC() == 1)
                        {
                            progressDialog2.dismiss();
                            String token = model.getD();
                            // A fresh random object key is made for each upload: an MD5_2 digest
                            // of a UUID, upper-cased.
                            String key = MD5_2.getMessageDigest(UUID.randomUUID().toString().getBytes()).toUpperCase();
                            uploadVideo(key,token);
                        }
                    }

                    @Override
                    public void hnErr(int errCode, String msg)
                    {
                        progressDialog2.dismiss();
                        Toast.makeText(mContext,"视频上传失败，请重试",Toast.LENGTH_SHORT).show(); //没拿到上传凭证，视频传不上去
                    }
                });
    }

    /**
     * Uploads the video at videoPath with the given key and token. The completion handler
     * dismisses progressDialog3 and opens the dialog only when info.isOK().
     */
    private void uploadVideo(String key, String token)
    {
        progressDialog3.show();
        uploadManager.put(videoPath, key, token, new UpCompletionHandler()
        {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res)
            {
                progressDialog3.dismiss();
                // 同其他视频上传：info.isOK() 才算传上去了，否则提示失败、留在本页
                if (info.isOK())
                {
                    Toast.makeText(mContext,"视频上传成功",Toast.LENGTH_SHORT).show();
                    showDialog();
                } else
                {
                    Toast.makeText(mContext,"视频上传失败，请重试",Toast.LENGTH_SHORT).show();
                }

            }
        }, new UploadOptions(null, null, false, new UpProgressHandler()
        {
            @Override
            public void progress(String key, double percent)
            {
                progressDialog3.show();
            }
        }, new UpCancellationSignal()
        {
            @Override
            public boolean isCancelled()
            {
                return false;
            }
        }));
    }

    /**
     * Picks from the external video store. The result comes back under SELECT_VIDEO_REQ.
     */
    private void chooseVideo()
    {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, SELECT_VIDEO_REQ);

    }


    private void playSmallVideo(String videoPath)
    {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        File file = new File(videoPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".FileProvider", file);
            intent.setDataAndType(contentUri, "video/*");
        } else
        {
            Uri uri = Uri.fromFile(file);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(uri, "video/*");
        }
        startActivity(intent);
    }
}
