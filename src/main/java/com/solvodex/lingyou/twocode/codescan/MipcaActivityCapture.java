package com.solvodex.lingyou.twocode.codescan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.zxing.activity.CaptureActivity;
import com.solvodex.lingyou.activity.WebViewActivity2;

/**
 * 扫一扫: 打开扫码界面, 扫到网址时在 WebViewActivity2 中打开, 其它内容直接提示。
 */
public class MipcaActivityCapture extends Activity {
	private static final int REQUEST_SCAN = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A recreated activity already has a scan pending, so the scanner is started only on the
		// first create.
		if (savedInstanceState == null) {
			startActivityForResult(new Intent(this, CaptureActivity.class), REQUEST_SCAN);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK && data != null) {
			String text = data.getStringExtra("result");
			if (text != null && (text.startsWith("http://") || text.startsWith("https://"))) {
				Intent web = new Intent(this, WebViewActivity2.class);
				web.putExtra("url", text);
				startActivity(web);
			} else {
				Toast.makeText(this, "扫描结果: " + text, Toast.LENGTH_LONG).show();
			}
		}
		// Runs for every result, including a cancelled scan, so this screen never stays open after
		// the scanner returns.
		finish();
	}
}
