package com.rentarix.mods_with_dragons;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Last screen of the LoadingActivity1 flow: shows the title and the asset image of the three extras
 * that LoadingActivity1 forwards from its next button.
 */
public class ImageDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Intent intent = getIntent();
        String imageId = intent.getStringExtra("Rpmbi2ikqgqa");
        String titleName = intent.getStringExtra("r8kujkto7zkryyg3");
        // Type comes before id in the asset name, so type "3" with id "2" gives
        // big/lr822e5tanlpnf32.jpg. A missing extra joins as the text "null".
        String imageType = intent.getStringExtra("r8kujkto7zkryyg3num");

        ((TextView) findViewById(R.id.sojcnb9v3m)).setText(titleName);
        ((ImageView) findViewById(R.id.zf2fa0cyy)).setImageBitmap(
                LoadingActivity1.loadAssetBitmap(this, "big/lr822e5tanlpnf" + imageType + imageId + ".jpg"));
    }
}
