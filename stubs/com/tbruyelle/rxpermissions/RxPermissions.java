// 代替 RxPermissions（RxJava 1 版）的 com.tbruyelle.rxpermissions.RxPermissions：向 Activity 申请运行时权限，
// 发出一个 Boolean，所申请的权限全部授予才为 true。已授予的马上回答；否则由一个无界面 fragment 申请，
// 在它的 onRequestPermissionsResult 里发出回答。
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import rx.Observable;
import rx.subjects.PublishSubject;

public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * Asks for the permissions as soon as this is called, not on subscription as RxPermissions
     * does; the answer goes through a PublishSubject, so a subscriber added after it arrives gets
     * nothing.
     */
    public Observable<Boolean> request(String... permissions) {
        if (isGranted(permissions)) {
            return Observable.just(true);
        }
        PublishSubject<Boolean> subject = PublishSubject.create();
        RequestFragment fragment = fragment();
        fragment.subject = subject;
        fragment.requestPermissions(permissions, 42);
        return subject;
    }

    private boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private RequestFragment fragment() {
        FragmentManager fm = activity.getFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fm.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    /** 接收权限回答的无界面 fragment */
    public static class RequestFragment extends Fragment {
        PublishSubject<Boolean> subject;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean all = grantResults.length == permissions.length;
            for (int result : grantResults) {
                all &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (subject != null) {
                PublishSubject<Boolean> s = subject;
                subject = null;
                s.onNext(all);
                s.onCompleted();
            }
        }
    }
}
