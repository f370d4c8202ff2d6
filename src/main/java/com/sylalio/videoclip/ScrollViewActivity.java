package com.sylalio.videoclip;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;


/**
 * Screen that only inflates the scroll view test layout and has no logic of its own.
 */
public class ScrollViewActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int layoutId = R.layout.activity_scrollview_test;
        setContentView(layoutId);


    }
}
