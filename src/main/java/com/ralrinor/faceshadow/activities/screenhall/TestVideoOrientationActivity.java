/*
 * Test screen that builds and shows an EasyFloat floating window holding a video player each time
 * the start button is pressed.
 */
package com.ralrinor.faceshadow.activities.screenhall;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrinor.faceshadow.R;

import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.interfaces.OnInvokeView;

public class TestVideoOrientationActivity extends AppCompatActivity {

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_test_video_orientation_port);
    Button button = findViewById(R.id.button_start);
    button.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // A new builder is made on every click, so each press configures and shows a float again
        // with the same settings.
        EasyFloat.Builder builder = EasyFloat.with(TestVideoOrientationActivity.this);
        builder.setShowPattern(ShowPattern.ALL_TIME);
        builder.setSidePattern(SidePattern.RESULT_SIDE);
        builder.setGravity(Gravity.CENTER);
        // The callback is handed the inflated float layout, so the VideoView is looked up inside
        // that view rather than in the activity's layout.
        builder.setLayout(R.layout.video_layout, new OnInvokeView() {
          @Override public void invoke(View view) {
            VideoView videoView = (VideoView) view.findViewById(R.id.video_view);
            videoView.setVideoPath("http://9890.vod.myqcloud.com/9890_4e292f9a3dd011e6b4078980237cc3d3.f20.mp4");
            // The controller is built on the application context, not the activity.
            videoView.setMediaController(new MediaController(TestVideoOrientationActivity.this.getApplicationContext()));
            videoView.requestFocus();
          }
        });
        builder.show();
      }
    });
  }
}
