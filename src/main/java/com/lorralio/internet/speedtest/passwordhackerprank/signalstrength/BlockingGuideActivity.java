/*
 * Shows a static guide screen whose toolbar title is set in code. Both the toolbar's back icon and
 * the system back button close the screen with finish().
 */
package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class BlockingGuideActivity extends AppCompatActivity {
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blocking_guide);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The title and back icon are looked up inside the toolbar, so the layout must put both
        // ids within it.
        TextView tvActivityName = toolbar.findViewById(R.id.tv_activity_name);
        tvActivityName.setText("Blocking Guide");
        ImageView ivBack = toolbar.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
