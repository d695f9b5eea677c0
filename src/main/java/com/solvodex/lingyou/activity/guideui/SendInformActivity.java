/*
 * Lets the user write a broadcast text for one trip (actiId), attach up to three pictures from the
 * camera or a picker screen, and optionally pick a location on a map screen; after a confirmation
 * dialog it sends everything as one GET request with cmd PUSH_WXMSG. Each picture is decoded,
 * rotated, saved under PATH_STORAGE/inform/ and appended to pathList, which feeds the grid
 * adapter. The adapter, registered with this activity as its listener, reports each picture's JSON
 * reply and grid position through CallBackMsg, and successful URLs collect in urlList keyed by
 * that position. pushInform turns those entries into imgUrl1 to imgUrl3, the server reply reaches
 * the handler, and onDestroy empties the inform directory.
 */
package com.solvodex.lingyou.activity.guideui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.adapter.SendInformGridViewAdapter;
import com.solvodex.lingyou.localphoto.SelectPhotoActivity;
import com.solvodex.lingyou.localphoto.bean.PhotoInfo;
import com.solvodex.lingyou.util.BitmapUtil;
import com.solvodex.lingyou.util.FileUtil;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.solvodex.lingyou.util.SaveInstanceStateUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发通知界面
 *
 */

public class SendInformActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemLongClickListener, SendInformGridViewAdapter.UploaderBackListener {

    private LinearLayout backBtn;
    private Button sendBtn;
    private LinearLayout informLayout;
    private EditText informEt;

    private GridView gridView;

    private Dialog dialog;

    private ImageView paizhao;
    private ImageView tuku;

    private AbHttpUtil mAbHttpUtil;

    private MyApplication app;
    private Context context;

    /**
     * Local paths of the attached pictures in grid order; every change to it is followed by
     * adapter.notifyDataSetChanged, and its size is what enforces the three-picture cap in
     * onClick.
     */
    private List<String> pathList;
    private SendInformGridViewAdapter adapter;

    /**
     * Fixed camera output file camera.jpg in the inform directory, reused for every capture and
     * read by disposeImage as soon as the camera returns RESULT_OK.
     */
    private File tempFile;

    private Button cameraBtn;
    private Button photoBtn;
    private Button cancelBtn;
    private Button delBtn;
    private String informStr;
    private int memberNum;
    private String actiTitle;
    private String actiId;
    private int picPos;

    /**
     * Each entry maps "position" (grid index as a string) to "url"; onItemLongClick renumbers
     * positions so they keep matching indices in pathList.
     */
    private List<Map<String, String>> urlList = new ArrayList<Map<String, String>>();

    /**
     * Most recently decoded picture; it is only recycled in onDestroy, so each new decode just
     * replaces the reference.
     */
    private Bitmap bitmap;

    private static final int UPLOAD_IMG_SUCCESS = 1;
    private static final int UPLOAD_IMG_FAILURE = 2;

    private static final int PUSH_INFORM_SUCCESS = 0;
    private Button addressBtn;

    /**
     * Receives the raw server reply posted by pushInform's onSuccess; the screen closes whenever
     * the JSON has a retCode key, whatever its value, after showing retMsg as a toast, while
     * unparsable JSON is only logged and the screen stays open.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PUSH_INFORM_SUCCESS:
                    String jsons = (String) msg.obj;
                    JSONObject jb;
                    try {
                        jb = new JSONObject(jsons);
                        if (jb.has("retCode")) {
                            AbToastUtil.showToast(context,
                                    jb.getString("retMsg"));
                            app.removeActivity(SendInformActivity.this);
                            finish();
                            overridePendingTransition(R.anim.slide_in_left,
                                    R.anim.slide_out_right);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };
    /**
     * Empty until the map screen returns; pushInform leaves each empty one out of the request.
     */
    private String latitude = "";
    private String longitude = "";
    private String address = "";

    /**
     * 创建
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_send_inform);
        app = (MyApplication) getApplication();
        context = this;
        app.addActivity(this);
        mAbHttpUtil = AbHttpUtil.getInstance(context);
        // Requests through this helper time out after 30000 ms, i.e. 30 seconds.
        mAbHttpUtil.setTimeout(30000);
        dialog = ProgressBarUtil.getProgressBar(context);
        if (savedInstanceState != null) {
            SaveInstanceStateUtil.restoreInstanceState(savedInstanceState);
        }

        // Same directory that disposeImage saves processed pictures into and that onDestroy
        // empties, so the camera file is deleted with them.
        String path = MyApplication.PATH_STORAGE + "/inform/";
        String fileName = "camera.jpg";
        tempFile = FileUtil.getExpectFile(fileName, path);
        initView();
    }

    /**
     * 初始化view
     */
    public void initView() {
        ((TextView) findViewById(R.id.title)).setText("微广播");
        backBtn = (LinearLayout) findViewById(R.id.backbtn);
        informEt = (EditText) findViewById(R.id.inform_et);
        sendBtn = (Button) findViewById(R.id.send_btn);
        informLayout = (LinearLayout) findViewById(R.id.send_inform_layout);
        addressBtn = (Button) findViewById(R.id.address_btn);
        backBtn.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
        addressBtn.setOnClickListener(this);

        // memberNum falls back to 0 when the extra is missing; it and actiTitle are only shown in
        // the confirmation dialog, while actiId is sent to the server.
        memberNum = getIntent().getIntExtra("memberNum", 0);
        actiTitle = getIntent().getStringExtra("actiTitle");
        actiId = getIntent().getStringExtra("actiId");

        paizhao = (ImageView) findViewById(R.id.send_inform_paizhao);
        tuku = (ImageView) findViewById(R.id.send_inform_tuku);
        paizhao.setOnClickListener(this);
        tuku.setOnClickListener(this);
        gridView = (GridView) findViewById(R.id.send_inform_gridview);
        pathList = new ArrayList<String>();
        // pathList is handed to the adapter here, and this activity is also set as its upload
        // listener, so CallBackMsg positions refer to indices in this list.
        adapter = new SendInformGridViewAdapter(context, pathList, 2);
        gridView.setAdapter(adapter);
        gridView.setOnItemLongClickListener(this);
        adapter.setUploaderBackListener(this);
    }

    public void initpop() {
        View view = getLayoutInflater().inflate(R.layout.popup_paizhao_view,
                null);
        cameraBtn = (Button) view.findViewById(R.id.btn_paizhao);
        photoBtn = (Button) view.findViewById(R.id.btn_tuku);
        cancelBtn = (Button) view.findViewById(R.id.btn_cancel);
        delBtn = (Button) view.findViewById(R.id.btn_del);
        cameraBtn.setOnClickListener(this);
        photoBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        delBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The request codes used here (5 map, 0 camera, 1 picker) are the ones onActivityResult
        // matches on.
        switch (v.getId()) {
            case R.id.address_btn:
                Intent mapIntent = new Intent(context,
                        BaiduMapActivity.class);
                startActivityForResult(mapIntent, 5);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.send_btn:// 发送
                showBuilder();
                break;
            case R.id.backbtn:// 后退
                app.removeActivity(this);
                finish();
                overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_right);
                break;
            case R.id.send_inform_paizhao:// 拍照
                // The cap of three matches the three imgUrl slots that pushInform can fill.
                if (pathList.size() < 3) {
                    Intent captureIntent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    // 指定开启系统相机的Action
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(tempFile));
                    // 设置系统相机拍摄照片完成后图片文件的存放地址
                    startActivityForResult(captureIntent, 0);
                } else {
                    AbToastUtil.showToast(context, "一次最多只能上传三张图片");
                }
                break;
            case R.id.send_inform_tuku:// 图库
                if (pathList.size() < 3) {
                    Intent intent = new Intent(context,
                            SelectPhotoActivity.class);
                    // The picker is told how many pictures are already attached, e.g. 1 when one
                    // is in the grid.
                    intent.putExtra("count", pathList.size());
                    intent.putExtra("type", 2);
                    startActivityForResult(intent, 1);
                } else {
                    AbToastUtil.showToast(context, "一次最多只能上传三张图片");
                }
                break;

            default:
                break;
        }
    }

    /**
     * 对话框
     */
    public void showBuilder() {
        // An empty text stops the send with a toast; otherwise pushInform runs only when the
        // dialog's confirm button is pressed.
        informStr = informEt.getText().toString();
        if (informStr != null && !"".equals(informStr)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("发送通告");
            builder.setMessage("发送目标：" + memberNum + "人\n行程：" + actiTitle);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    pushInform();
                }
            });
            builder.setNegativeButton("取消", null);
            builder.show();
        } else {
            AbToastUtil.showToast(context, "请输入发送内容");
        }
    }

    /**
     * 消息
     */
    private void pushInform() {
        // When BASE_URL is empty, SaveInstanceStateUtil.setData is called with this activity
        // before the URL is read for the request below.
        if (TextUtils.isEmpty(MyApplication.BASE_URL)) {
            SaveInstanceStateUtil.setData(this);
        }
        AbRequestParams params = new AbRequestParams();
        params.put("cmd", "PUSH_WXMSG");
        params.put("msgType", "3");
        params.put("actiId", actiId);
        params.put("userId", MyApplication.userid);
        params.put("msgContent", informStr);
        // Location fields are sent only when the map screen filled them; the first check is false
        // for null as well, so the null check only matters in theory.
        if (!"".equals(latitude) && latitude != null)
            params.put("lat", latitude);
        if (!"".equals(longitude) && longitude != null)
            params.put("lon", longitude);
        if (!"".equals(address) && address != null)
            params.put("addrName", address);
        // Grid positions become parameter names: entries at positions "0" and "2" give imgUrl1 and
        // imgUrl3 with imgUrl2 omitted, and pictures whose upload has not reported success yet are
        // not sent.
        for (int i = 0; i < urlList.size(); i++) {
            Map<String, String> map = urlList.get(i);
            String position = map.get("position");
            String url = map.get("url");
            if ("0".equals(position)) {//将上传成功的图片url添加到参数中
                params.put("imgUrl1", url);
            } else if ("1".equals(position)) {
                params.put("imgUrl2", url);
            } else if ("2".equals(position)) {
                params.put("imgUrl3", url);
            }
        }
        // onStart shows the progress dialog and both onFinish and onFailure hide it; success is
        // passed to the handler as a message instead of being parsed here.
        mAbHttpUtil.get(MyApplication.BASE_URL, params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onFinish() {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        AbToastUtil.showToast(context, error.getMessage());
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Message msg = Message.obtain();
                        msg.what = PUSH_INFORM_SUCCESS;
                        msg.obj = content;
                        handler.sendMessage(msg);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera is judged by RESULT_OK, while the picker and the map screen must both return
        // the custom result code 10.
        if (requestCode == 0) {// 拍照成功
            if (resultCode == RESULT_OK) {
                disposeImage(tempFile);

            }
        } else if (requestCode == 1
                && resultCode == 10) {// 图库成功
            if (null != data) {
                // Each returned PhotoInfo is processed in order through disposeImage, so the
                // pictures are appended to the grid in the order the picker listed them.
                List<PhotoInfo> list = (List<PhotoInfo>) data
                        .getSerializableExtra("list");
                for (int i = 0; i < list.size(); i++) {
                    File file = new File(list.get(i).getPath_absolute());
                    disposeImage(file);
                }
            }

        } else if (requestCode == 5 && resultCode == 10) {//地图代码
            // A new map result replaces any earlier location, and the button text then shows the
            // chosen address.
            latitude = data.getStringExtra("latitude");
            longitude = data.getStringExtra("longitude");
            address = data.getStringExtra("address");
            addressBtn.setText(address);
        }
    }

    /**
     * Reads the rotation from the file on disk before decoding, decodes a scaled bitmap, rotates
     * it when the angle is non-zero and saves the result as a new file in the inform directory; if
     * decoding fails, a toast is shown and pathList stays unchanged.
     */
    public void disposeImage(File file) {
        int angle = BitmapUtil.readPictureDegree(file.getAbsolutePath());
        Uri uri = Uri.fromFile(file);
        try {
            bitmap = BitmapUtil.decodeUri(context, uri, 1000, 1000, 400);
        } catch (FileNotFoundException e) {
            bitmap = null;
            e.printStackTrace();
        }
        if (bitmap == null) {
            AbToastUtil.showToast(context, "无法获取改图片路径，请换张试试");
        } else {
            if (angle != 0) {
                //旋转图片
                bitmap = BitmapUtil.rotaingImageView(angle, bitmap);
            }
            String fileName = MyApplication.PATH_STORAGE + "/inform/";
            // file now points at the processed copy, so pathList holds that copy rather than the
            // camera or gallery original.
            file = BitmapUtil.saveBitmap2(fileName, bitmap);
            pathList.add(file.getAbsolutePath());
            adapter.notifyDataSetChanged();
        }


    }

    /**
     * 保存Activity的状态
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Besides the normal state, the application's static data is written into the bundle so
        // onCreate can restore it after the process is recreated.
        SaveInstanceStateUtil.saveInstanceState(outState);
    }

    /**
     * After confirmation, removes the picture at position and its uploaded URL, then shifts later
     * URL positions down by one. Example: URLs at 0, 1, 2 and position 1 deleted leave entry 0 as
     * is, drop entry 1 and renumber entry 2 to 1. Returning false leaves the long click
     * unconsumed.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, final View view,
                                   final int position, long id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("删除");
        builder.setMessage("确定删除");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                pathList.remove(position);
                adapter.notifyDataSetChanged();
                int count = urlList.size();
                List<Map<String, String>> mlist = new ArrayList<Map<String, String>>();
                for (int i = 0; i < count; i++) {
                    Map<String, String> map = urlList.get(i);
                    if (!(position + "").equals(map.get("position"))) {
                        // Positions are always written as integer strings, here and in
                        // CallBackMsg, so parsing them is expected to succeed.
                        int p = Integer.parseInt(map.get("position"));
                        if (p > position) {
                            map.put("position", (p - 1) + "");
                        }
                        mlist.add(map);
                    }
                }
                urlList.clear();
                urlList.addAll(mlist);
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
        return false;
    }

    @Override
    public void CallBackMsg(String msg, int position) {
        Log.d("info", "msg =" + msg);
        if (!"".equals(msg) && msg != null) {
            try {
                JSONObject jsonObject = new JSONObject(msg);
                String mess = jsonObject.getString("reason");
                if ("success".equals(mess)) {
                    String url = jsonObject.getString("result");
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("position", position + "");
                    map.put("url", url);
                    urlList.add(map);
                } else {
                    pathList.remove(position);
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                pathList.remove(position);
                adapter.notifyDataSetChanged();
            }
        } else {
            pathList.remove(position);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        app.removeActivity(this);
        super.onDestroy();
        String path = MyApplication.PATH_STORAGE + "/inform/";
        File file = new File(path);
        if (file.exists()) {
            for (File mfile : file.listFiles()) {
                mfile.delete();
            }
        }
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

}
