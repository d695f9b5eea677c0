/*
 * Collects the text of a reply to comment comtId, titled with the replied-to username from the
 * Intent, and hands it back to the caller. Confirm with non-empty text returns comment and comtId
 * with RESULT_OK, while cancel just finishes.
 */
package com.solvodex.lingyou.activity.ggui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solvodex.lingyou.R;

public class UserCommentDialog extends Activity implements
		View.OnClickListener {

	private TextView title;
	private String username;
	private EditText commentContent;
	
	private String comtId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setContentView(R.layout.layout_comment_dialog);

		username = getIntent().getStringExtra("username");
		comtId = getIntent().getStringExtra("comtId");
		Log.e("接收到的用户名是:", username+"；评论ID是:"+comtId);
		title=(TextView)findViewById(R.id.dialogtitle);
		title.setText("回复"+username);
		commentContent=(EditText)findViewById(R.id.commentContent);
		this.findViewById(R.id.confirm).setOnClickListener(this);
		this.findViewById(R.id.cancel).setOnClickListener(this);
	}

	/**
	 * 关闭对话框
	 * @param v
	 */
	public void cancel_Exit(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			finish();
			break;
			
		case R.id.confirm:
			// Only an exactly empty field is refused; text made only of spaces passes and is
			// returned.
			if(!"".equals(commentContent.getText().toString())){
				String comment=commentContent.getText().toString();
				Intent it=new Intent();
				it.putExtra("comment", comment);
				it.putExtra("comtId", comtId);
				// setResult comes before finish so that the caller's onActivityResult receives the
				// extras.
				setResult(RESULT_OK, it);
				finish();
			}else{
				Toast.makeText(this, "评论不能为空", Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
	}

}
