/*
 * Shows the first hint screen as an activity, reusing HintDialog1's layout; a tap on the continue
 * image moves on to the second hint screen.
 */
package com.solvodex.lingyou.activity.hint;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.solvodex.lingyou.R;

public class HintDialog1Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hintdialog1);
        ImageView btn = (ImageView) findViewById(R.id.continueimg);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HintDialog1Activity.this, HintDialog2Activity.class));
                // Finishing after the start drops this screen from the back stack, so Back on the
                // second hint does not return here.
                finish();
            }
        });
    }

}
