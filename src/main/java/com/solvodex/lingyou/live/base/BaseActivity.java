/*
 * Base for the live screens: onCreate inflates the layout id a subclass supplies, binds its views
 * with ButterKnife, prepares a progress dialog, then calls getInitView and getInitData in that
 * order before creating the message handler, so those two hooks see handler as null. Each resume
 * and pause reports the fixed page name and the activity to Umeng analytics. One progress dialog,
 * one HNAlert and one HNDialog per activity are reused across calls and refilled with new text
 * each time. onDestroy tears them down together with any pending handler messages.
 */
package com.solvodex.lingyou.live.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;

import com.solvodex.lingyou.R;
import com.solvodex.lingyou.live.http.OnRequestErrCallBack;
import com.solvodex.lingyou.live.utils.HNUtil;
import com.solvodex.lingyou.live.widget.HNAlert;
import com.solvodex.lingyou.live.widget.HNDialog;
import com.solvodex.lingyou.util.ProgressBarUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

/**
 * Base Activity
 *
 */
public abstract class BaseActivity extends BaseFrameActivity implements OnRequestErrCallBack {
    /**
     * Set per instance from the runtime class, so each subclass logs under its own simple name.
     */
    protected String TAG = this.getClass().getSimpleName();
    protected Handler handler;
    private Dialog progressDialog;
    protected Activity mActivity;
    protected HNAlert alert;
    protected HNDialog dialog;

    /**
     * Same page name for every subclass, so analytics page start and end events from all screens
     * share one label.
     */
    private final String mPageName = "AnalyticsHome";

    /**
     * Holds the activity only weakly so a queued message does not keep a destroyed activity
     * reachable; each message is forwarded to handleMsg on the thread that created the handler,
     * which is the one running onCreate.
     */
    static class IHandler extends Handler {
        private WeakReference<BaseActivity> act;

        IHandler(BaseActivity act) {
            this.act = new WeakReference<>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            act.get().handleMsg(msg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(getContextViewId());
        ButterKnife.bind(this);
        progressDialog = ProgressBarUtil.showDialog(this, R.string.progressMessage);
        getInitView();
        getInitData();
        handler = new IHandler(this);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "BaseActivity-->onResume()");
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "BaseActivity-->onPause()");
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.bind(this);
        done();
        // Dropping every pending callback and message here keeps handleMsg from running after the
        // activity is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (alert != null) {
            alert.dismiss();
            // Nulled after dismissal so the reuse paths in alert() and dialog() do not work on a
            // dismissed widget.
            alert = null;
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public abstract int getContextViewId();

    public void handleMsg(Message message) {
    }

    public abstract void getInitView();

    public abstract void getInitData();

    /**
     * Empty hooks for subclasses to override; nothing in this class calls them.
     */
    public void loadView() {
    }

    public void succeedView() {
    }

    public void errorView() {
    }

    public void emptyDataView() {
    }

    /**
     * Reuses one progress dialog: a showing one is dismissed and shown again, and the cancel
     * listener is attached only on the branch where the dialog already exists, not where it is
     * created. Does nothing once the activity is finishing, so no window is shown on a closing
     * activity.
     */
    protected void showDoing(String key, final DialogInterface.OnCancelListener lis) {
        if (!this.isFinishing()) {
            if (progressDialog == null) {
                progressDialog = ProgressBarUtil.showDialog(this, R.string.progressMessage);
            } else {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog.setOnCancelListener(lis);
            }
            progressDialog.show();
        }
    }

    /**
     * Hides the progress dialog if it is visible; with no dialog or a hidden one it does nothing,
     * so repeated calls, including the one in onDestroy, have no effect.
     */
    protected void done() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Shows str in the single shared HNAlert, building it on first use and otherwise dismissing it
     * if visible and replacing its text; skipped while finishing.
     */
    public void alert(String str) {
        if (!this.isFinishing()) {
            if (alert == null) {
                alert = HNUtil.alert(this, str);
            } else {
                if (alert.isShowing()) {
                    alert.dismiss();
                }
                alert.setMsg(str);
            }
            alert.show();
        }
    }

    /**
     * Refills the shared dialog's title, text and listener before showing it, creating it on
     * first use. Skipped while finishing.
     */
    protected void dialog(String title, String msg, View.OnClickListener listener) {
        if (!this.isFinishing()) {
            if (dialog == null) {
                dialog = new HNDialog(this);
            } else if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog.setTitle(title);
            dialog.setDescription(msg);
            dialog.addListener(listener);
            dialog.show();
        }
    }

    /**
     * Same reuse rules as the three-argument form, but also sets the OK and cancel button texts,
     * which the three-argument form leaves untouched.
     */
    protected void dialog(String ok, String cancel, int okColor, int cancelColor, String title,
                          String msg, View.OnClickListener listener) {
        if (!this.isFinishing()) {
            if (dialog == null) {
                dialog = new HNDialog(this);
            } else if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog.setOKText(ok);
            dialog.setCancelText(cancel);
            dialog.setTitle(title);
            dialog.setDescription(msg);
            dialog.addListener(listener);
            dialog.show();
        }
    }

    @Override
    public void loginErr(int errCode, String msg) {
    }

    /**
     * Cost errors reach the user through alert(); loginErr does nothing here, so any reaction to
     * login errors comes from subclass overrides.
     */
    @Override
    public void costErr(int errCode, String msg) {
        alert(msg);
    }

    /**
     * Starts pClass with an explicit intent carrying no extras or flags.
     */
    public void openActivity(Class<?> pClass) {
        Intent itent = new Intent();
        itent.setClass(this, pClass);
        startActivity(itent);
    }
}
