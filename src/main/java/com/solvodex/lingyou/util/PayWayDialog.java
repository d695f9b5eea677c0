/*
 * Builds a payment-method dialog from the paywaydialog_view layout and hands its text, image and
 * layout views to callers through getters, so the caller sets their text and click handling. The
 * dialog is centred, ignores touches outside it, and is sized to 80% of the screen width. Both
 * constructors run the same setup. The context must be an Activity, because that setup casts it to
 * read the display size.
 */
package com.solvodex.lingyou.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvodex.lingyou.R;

public class PayWayDialog extends Dialog {
	private Context context;
    private RelativeLayout layout;
    private LayoutInflater inflater;
    private TextView wxqbText,zfbText,zhyeText;
    private ImageView image;
 
    public PayWayDialog(Context context) {
        super(context);
        this.context=context;
        initDialog();
    }
 
    public PayWayDialog(Context context, int theme) {
        super(context, theme);
        this.context=context;
        initDialog();
    }
 
    /**
     * Views are looked up before setContentView. The getters return these references, so they stay
     * valid for the dialog's lifetime.
     */
    private void initDialog() {
        inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.paywaydialog_view, null);
        layout  = (RelativeLayout) view.findViewById(R.id.paywaydialog_zhye_layout);
        image   = (ImageView) view.findViewById(R.id.paywaydialog_zhye_image);
        zhyeText= (TextView) view.findViewById(R.id.paywaydialog_zhye_text);
        wxqbText= (TextView) view.findViewById(R.id.paywaydialog_wxqb);
        zfbText = (TextView) view.findViewById(R.id.paywaydialog_zfb);
        setContentView(view);
        this.setCanceledOnTouchOutside(false);
 
        Window dialogWindow = this.getWindow();
        dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
 
        // The cast fails with a ClassCastException for a non-Activity context. On a 1080 px wide
        // display the width becomes (int)(1080 * 0.8) = 864 px.
        WindowManager wm = ((Activity) context).getWindowManager();
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (display.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(params);
    }
 
    /**
     * The getters return the live views, so changes made by callers show up in the displayed
     * dialog.
     */
    public TextView getZhyeText() {
        return zhyeText;
    }
    public TextView getWxqbText() {
        return wxqbText;
    }
    public TextView getZfbText(){
    	return zfbText;
    }
    public ImageView getimageView(){
    	return image;
    }
    public RelativeLayout getLayout() {
        return layout;
    }
}
