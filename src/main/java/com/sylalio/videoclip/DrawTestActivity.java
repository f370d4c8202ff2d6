/*
 * Inflates the draw-test layout and hands its path view a fixed fraction of 0.52, once, when the
 * activity is created.
 */
package com.sylalio.videoclip;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sylalio.videoclip.view.DrawPathTestView;

import app.resources.ViewIds;

public class DrawTestActivity extends AppCompatActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_draw_test);

        DrawPathTestView drawPathTestView = findViewById(ViewIds.draw_path_view);
        // The fraction is set only here; nothing else in this activity changes it later.
        drawPathTestView.setPercent(0.52f);
    }
}
