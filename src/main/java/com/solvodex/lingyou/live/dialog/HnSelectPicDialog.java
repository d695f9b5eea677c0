/*
 * A two-item dialog lets the user take a photo or pick one from the gallery, and hands the chosen
 * image to an OnImageCallBack. The click starts the camera or gallery activity from this fragment
 * and hides the dialog. onActivityResult then builds a Bitmap, either the camera's extras
 * thumbnail or a decode of the returned uri. It passes that Bitmap and the uri to the callback and
 * dismisses the fragment. Register the callback with setOnImageCallBack before a result arrives,
 * or the result is dropped.
 */
package com.solvodex.lingyou.live.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solvodex.lingyou.R;

import java.io.InputStream;

/**
 * 从相机或相册取图，把图片（读不出时为 null）和 uri 交给 OnImageCallBack
 */
public class HnSelectPicDialog extends DialogFragment {

    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery result.
     */
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_GALLERY = 2;

    public interface OnImageCallBack {
        void onImage(Bitmap bitmap, Uri uri);
    }

    /**
     * Receives the result; when it is null, onActivityResult only dismisses the dialog.
     */
    private OnImageCallBack callBack;

    /** type 表示图片用途（"up" 为上传） */
    public static HnSelectPicDialog newInstance(String type) {
        // The type goes into the fragment arguments, so it survives the fragment being recreated.
        HnSelectPicDialog dialog = new HnSelectPicDialog();
        Bundle args = new Bundle();
        args.putString("type", type);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnImageCallBack(OnImageCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Position 0 is the camera and position 1 is the gallery; onItemClick relies on this
        // order.
        String[] items = {getString(R.string.live_pic_camera), getString(R.string.live_pic_gallery)};
        // 单独的列表，点击后本 Fragment（及随后的结果）仍在
        ListView list = new ListView(getActivity());
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                // Any position other than 0 opens the gallery.
                if (which == 0) {
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                } else {
                    Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(pick, REQUEST_GALLERY);
                }
                // The result is delivered to this fragment's onActivityResult, so the dialog is
                // only hidden here; dismissal happens once the result is handled.
                getDialog().hide();
            }
        });
        return new AlertDialog.Builder(getActivity()).setView(list).create();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, a missing intent or no callback ends the dialog without calling
        // back.
        if (resultCode != Activity.RESULT_OK || data == null || callBack == null) {
            dismissAllowingStateLoss();
            return;
        }
        Bitmap bitmap = null;
        Uri uri = data.getData();
        // With ACTION_IMAGE_CAPTURE and no output uri, the camera returns a small thumbnail under
        // the extra "data". A camera result without extras falls through to decoding the uri.
        if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
            bitmap = (Bitmap) data.getExtras().get("data");
        } else if (uri != null) {
            // The stream is closed by try-with-resources; an unreadable or undecodable uri leaves
            // bitmap null, and the callback still gets the uri.
            try (InputStream in = getActivity().getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                bitmap = null;
            }
        }
        callBack.onImage(bitmap, uri);
        // A result can arrive after the activity has saved its state, so the dismissal allows
        // state loss.
        dismissAllowingStateLoss();
    }
}
