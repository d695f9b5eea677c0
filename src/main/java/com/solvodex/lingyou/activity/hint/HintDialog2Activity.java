/*
 * Shows the second hint screen as an activity with the hintdialog2 layout; a tap on the know image
 * closes it, ending the sequence HintDialog1Activity starts.
 */
package com.solvodex.lingyou.activity.hint;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.solvodex.lingyou.R;

public class HintDialog2Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hintdialog2);
        ImageView btn = (ImageView) findViewById(R.id.knowbtn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No result is set, so a caller that started this for a result gets
                // RESULT_CANCELED.
                finish();
            }
        });
    }

}
