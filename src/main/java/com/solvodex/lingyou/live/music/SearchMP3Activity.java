/*
 * Dialog that searches for music by keyword and lists the results through DownLoadMp3Adapter.
 * onCreate sets the layout, builds the adapter around appList and wires the search button, which
 * sends the trimmed text as "skey". When a search succeeds, each result whose "name&singer.mp3"
 * form is already in MyApplication.allMp3 is marked as finished downloading, and the adapter's
 * list is then replaced with the results. view_requesting stays visible from the request until
 * success, failure or an exception. Dismissing the dialog asks the owning LocalMp3Activity to
 * refresh its mp3 list.
 */
package com.solvodex.lingyou.live.music;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.http.HNResponseHandler;
import com.solvodex.lingyou.live.http.RequestParam;
import com.solvodex.lingyou.live.http.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @info: 搜索音乐
 */

public class SearchMP3Activity extends Dialog {

    ListView mListview;
    RelativeLayout mRlProgress;
    EditText mEdSearch;
    /**
     * 手机声音管理器
     */
    private AudioManager audioManager;
    /**
     * Created in getInitView around appList. Its getList is cleared and refilled on each
     * successful search.
     */
    DownLoadMp3Adapter adapter;
    private static final int LOCAL_MUSIC = 0x01;
    Context context;
    /**
     * Owner dialog that is refreshed in dismiss. It may be null, in which case no refresh happens.
     */
    LocalMp3Activity dialog;
    View view_requesting; //加载动画
    TextView tv_search;

    public SearchMP3Activity(Context context, LocalMp3Activity dialog) {
        super(context, R.style.Transparent);
        this.context = context;
        this.dialog = dialog;
    }


    /**
     * Backing list handed to the adapter when the view is first built.
     */
    private List<HnMusicModel.DBean> appList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_mp3);
        mRlProgress = (RelativeLayout) findViewById(R.id.rl_progress);
        mEdSearch = (EditText) findViewById(R.id.ed_search);
        view_requesting = findViewById(R.id.view_requesting);
        tv_search = (TextView) findViewById(R.id.tv_search);
        // Must run after setContentView, because it looks up the list view in the inflated layout.
        getInitView();
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field still sends a request, with "skey" set to an empty string.
                String searchKey = mEdSearch.getText().toString().trim();
                SearchMP3(searchKey);
            }
        });
        // Fetched here for onKeyDown, which uses it for the volume keys.
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public void getInitView() {
        mRlProgress.setVisibility(View.GONE);
        mListview = (ListView) findViewById(R.id.listview);
        adapter = new DownLoadMp3Adapter(context, appList, this);
        adapter.setListView(mListview);
        mListview.setAdapter(adapter);
    }


    /**
     * The parameter holds the search keyword, not an address. It is sent under the key "skey".
     */
    private void SearchMP3(String url) {
        view_requesting.setVisibility(View.VISIBLE);
        RequestParam param = RequestParam.builder(context);
        param.put("skey", url);
        CommonUtil.request(context, "/app/1/searchMusic", param, "nino", new HNResponseHandler<HnMusicModel>(null, HnMusicModel.class) {
            @Override
            public void hnSuccess(String json) {
                try {
                    Log.i("nino", json);
                    // model is inherited from HNResponseHandler. If getD returns null, size()
                    // throws and the catch below hides the spinner.
                    List<HnMusicModel.DBean> list = model.getD();
                    int size=list.size();
                    for (int i = 0; i <size; i++) {
                        HnMusicModel.DBean mp3=list.get(i);
                        String name = mp3.getName();
                        String songer = mp3.getSongerName();
                        // Rebuilds the file name in the same form LocalMusicAdapter splits, e.g.
                        // name "Song" and singer "Singer" give "Song&Singer.mp3".
                        String locaName = name + "&" + songer + ".mp3";
                        int length = MyApplication.allMp3.size();
                        // Checks every stored name. A match only sets the state, and a result with
                        // no match keeps whatever state the server gave it.
                        for (int j = 0; j < length; j++) {
                            if (MyApplication.allMp3.get(j).equals(locaName)) {
                                list.get(i).setDownloadState(DownloadManager.DOWNLOAD_STATE_FINISH);
                            }
                        }
                    }
                    // The list and the spinner are only updated once getInitView has found the
                    // list view.
                    if (mListview != null){
                        view_requesting.setVisibility(View.GONE);
                        // Clearing before addAll makes each search replace the earlier results
                        // instead of adding to them.
                        adapter.getList().clear();
                        adapter.getList().addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view_requesting.setVisibility(View.GONE);
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                view_requesting.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void dismiss() {
        // Refreshes the owner's list first, so songs downloaded here appear there once this dialog
        // closes.
        if (dialog != null) {
            dialog.updataMp3List();
        }
        super.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                //增大声音
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                //减小声音
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                break;
            case KeyEvent.KEYCODE_BACK:
                // Goes through the overridden dismiss, so the owner's list is also refreshed when
                // back is pressed.
                dismiss();
                break;
        }
        return true;
    }


}
