/*
 * Dialog that lists songs already downloaded to LocalMp3Dir and starts playback of one. onCreate
 * scans the directory into listMusic before initView builds the RecyclerView adapter from that
 * list, and every scan also replaces the names in MyApplication.allMp3. Picking a song posts a
 * MusicStartEvent with the full path and dismisses the dialog half a second later. The search row
 * opens a SearchMP3Activity dialog given this dialog, updataMp3List rescans after initView has
 * run, and dismissing this dialog also closes the search dialog.
 */
package com.solvodex.lingyou.live.music;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvodex.lingyou.MyApplication;
import com.solvodex.lingyou.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LocalMp3Activity extends Dialog implements DialogInterface.OnDismissListener {
    RecyclerView mRvLocalMusic;
    RelativeLayout mRlProgress;
    TextView mTvSearch;

    LocalMusicAdapter musicAdapter;
    private static final int LOCAL_MUSIC = 1;
    List<String> listMusic = new ArrayList<>();
    Context context;
    private Dialog mSearchDialog;
    RelativeLayout mRlNoMusic;
    RelativeLayout mRlSearch;
    DownLoadMp3Adapter adapter;


    /**
     * Uses the Transparent style; the context is kept for the adapter, the layout manager, toasts
     * and the search dialog.
     */
    public LocalMp3Activity(Context context) {
        super(context, R.style.Transparent);
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loacl_mp3);
        mRlProgress= (RelativeLayout) findViewById(R.id.rl_progress);
        mRvLocalMusic= (RecyclerView) findViewById(R.id.rv_local_music);
        mTvSearch= (TextView) findViewById(R.id.tv_search);
        mRlNoMusic= (RelativeLayout) findViewById(R.id.rl_no_music);
        mRlSearch= (RelativeLayout) findViewById(R.id.rl_search);
        // getLocalMP3 runs before initView, so musicAdapter is still null here and the scan
        // reaches the adapter only through listMusic, which initView passes to it.
        getLocalMP3();
        initView();
        // Needed by onKeyDown for the volume keys.
        audioManager = (AudioManager)getContext().getSystemService(Context.AUDIO_SERVICE);
        setOnDismissListener(this);
    }

    public void initView() {
        mRlProgress.setVisibility(View.GONE);
        musicAdapter = new LocalMusicAdapter(listMusic,context);
        mRvLocalMusic.setLayoutManager(new LinearLayoutManager(context));
        musicAdapter.setmOnMusicStartListener(new LocalMusicAdapter.OnMusicStartListener() {
            @Override
            public void startMusic(int position) {
                 // listMusic holds bare file names, so the directory is prefixed; A&B.mp3 becomes
                 // external storage plus /LocalMp3Dir/A&B.mp3.
                 String mp3Name=listMusic.get(position);
                String path = "LocalMp3Dir";
                String SDCard = Environment.getExternalStorageDirectory()+"";
                String pathName = SDCard + "/" + path +"/" + mp3Name;//文件存储路径
                EventBus.getDefault().post(new MusicStartEvent(pathName));
                Toast.makeText(context, "开始播放", Toast.LENGTH_SHORT).show();
                // Dismissal waits 500 ms on a separate thread after the event and toast.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            Thread.sleep(500);
                            if (LocalMp3Activity.this!=null) {
                                LocalMp3Activity.this.dismiss();
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        });
        mRvLocalMusic.setAdapter(musicAdapter);

        // The search text and the surrounding row both open the same search dialog.
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goSearchActivity();
            }
        });

        mRlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goSearchActivity();
            }
        });
    }
    /**
     * Refills listMusic from disk; an empty scan shows the no-music view, otherwise, once the
     * adapter exists, the names are appended to the adapter's list and it is refreshed. If the
     * no-music view is null, an empty scan falls to the else branch and appends nothing.
     */
    private void getLocalMP3() {
        listMusic.clear();
        listMusic.addAll(HnMusicUtils.getMINIMP3());
        if (listMusic.size() == 0 && mRlNoMusic!=null) {
            mRlNoMusic.setVisibility(View.VISIBLE);
        }else {
            if (mRvLocalMusic!=null&&musicAdapter!=null){
                musicAdapter.getList().addAll(listMusic);
                musicAdapter.notifyDataSetChanged();
            if (mRlNoMusic!=null) {
                mRlNoMusic.setVisibility(View.GONE);
            }
            }
        }
        // MyApplication.allMp3 is replaced with the scan result on every call, whether or not the
        // list is empty.
        MyApplication.allMp3.clear();
        MyApplication.allMp3.addAll(listMusic);
    }
    /**
     * Clears listMusic and the adapter's list, rescans, then refreshes; names are added only to
     * listMusic, so the adapter shows them only if it reads that same list. musicAdapter is used
     * before any null check, so initView must have run first.
     */
    public void updataMp3List(){
        listMusic.clear();
        musicAdapter.getList().clear();
        listMusic.addAll(HnMusicUtils.getMINIMP3());
        if (listMusic.size() == 0 && mRlNoMusic!=null) {
            musicAdapter.notifyDataSetChanged();
            mRlNoMusic.setVisibility(View.VISIBLE);
        }else {
            if (mRvLocalMusic!=null&&musicAdapter!=null){
                musicAdapter.notifyDataSetChanged();
                if (mRlNoMusic!=null) {
                    mRlNoMusic.setVisibility(View.GONE);
                }
            }
        }
        MyApplication.allMp3.clear();
        MyApplication.allMp3.addAll(listMusic);
    }
    private void goSearchActivity() {
        // A new search dialog is created on each call and kept in mSearchDialog, so
        // closeSearchDialog dismisses the latest one.
        mSearchDialog = new SearchMP3Activity(context, this);
        mSearchDialog.show();
    }
    private AudioManager audioManager;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                break;
            case KeyEvent.KEYCODE_BACK:
                dismiss();
                break;
            default:
                break;
        }
        return true;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        closeSearchDialog();
    }
    public void closeSearchDialog() {
        // mSearchDialog stays null until search has been opened once.
        if (mSearchDialog != null) {
            mSearchDialog.dismiss();
        }
    }
}
