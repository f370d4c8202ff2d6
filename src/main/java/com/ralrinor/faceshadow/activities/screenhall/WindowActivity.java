/*
 * Test screen for a floating window built with the FloatWindow library. onCreate binds views with
 * ButterKnife and, on API 23 and up, sends the user to the overlay permission settings when
 * drawing over other apps is not yet allowed. Pressing start_window builds a single float over a
 * FloatVideoLayoutDescription view, and onDestroy tears the float down when the activity goes
 * away.
 */
package com.ralrinor.faceshadow.activities.screenhall;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.common.FloatVideoLayoutDescription;

import com.yhao.floatwindow.FloatWindow;
import com.yhao.floatwindow.MoveType;
import com.yhao.floatwindow.Screen;

/**
 * Description: 悬浮窗功能测试Activity
 */
@Deprecated public class WindowActivity extends AppCompatActivity {

  /**
   * Assigned by ButterKnife.bind in onCreate through WindowActivity_ViewBinding.
   */
  @BindView(R.id.start_window) public Button startWindow;
  @BindView(R.id.jump_other) public Button jumpOther;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_window);
    ButterKnife.bind(this);
    // Only runs on API 23 and higher; below 23, no overlay permission is requested.
    if (Build.VERSION.SDK_INT >= 23) {
      if (!Settings.canDrawOverlays(this)) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            Uri.parse("package:" + getPackageName()));
        // Request code 10 tags this settings launch.
        startActivityForResult(intent, 10);
      }
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    FloatWindow.destroy();
  }

  @OnClick({ R.id.start_window, R.id.jump_other }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.start_window:
        // A float already exists, so nothing new is built; this keeps the library's default float
        // to at most one.
        if (FloatWindow.get() != null) {
          return;
        }
        FloatVideoLayoutDescription fakeLayout =
            new FloatVideoLayoutDescription(getApplicationContext());
        // Built on the application context so the float is not tied to this activity's context.
        FloatWindow.B builder = FloatWindow.with(getApplicationContext());
        builder.setView(fakeLayout);
        // Width and height take the same base and ratio, so the float comes out square.
        builder.setWidth(Screen.width, 0.4f);
        builder.setHeight(Screen.width, 0.4f);
        builder.setX(Screen.width, 0.8f);
        builder.setY(Screen.height, 0.3f);
        builder.setMoveType(MoveType.slide);
        builder.setDesktopShow(false);
        builder.setMoveStyle(500, new BounceInterpolator());
        builder.build();
        FloatWindow.get().show();
        break;
    }
  }
}
