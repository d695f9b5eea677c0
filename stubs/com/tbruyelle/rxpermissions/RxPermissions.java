// Replaces com.tbruyelle.rxpermissions.RxPermissions (RxPermissions for RxJava 1): asks the Activity for
// runtime permissions and emits one Boolean, true only when every permission asked for is granted.
// Permissions already granted answer at once; otherwise a headless fragment requests them and the answer is
// emitted from its onRequestPermissionsResult.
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

    /** Headless fragment that receives the permission answer. */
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
