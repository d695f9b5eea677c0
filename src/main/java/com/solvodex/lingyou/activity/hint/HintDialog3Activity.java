/*
 * Shows the hintdialog3 layout as a standalone activity; a tap on the know image simply finishes
 * it.
 */
package com.solvodex.lingyou.activity.hint;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.solvodex.lingyou.R;

public class HintDialog3Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hintdialog3);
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
