/*
 * Displays the invite-code page and lets a long press save a bundled image to the download image
 * directory. The long press opens a one-item ListDialog. Choosing that item decodes the image
 * resource, writes it as invite.png, frees the bitmap and asks the media scanner to index the
 * file.
 */
package com.ralrinor.faceshadow.activities.mine.userTaskCenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity;

import app.ui.dialog2.ListDialog;
import app.util.StorageDirs;
import app.util.ImageUtils;
import app.util.MediaScanner;
import app.util.StatusBarUtils;

import java.io.File;

public class SaveInviteCodeActivity extends BaseActivity {

  @BindView(R.id.back)
  public ImageView mBack;
  @BindView(R.id.root_layout)
  public FrameLayout mRootLayout;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_code_invite_save);
    ButterKnife.bind(this);
    StatusBarUtils.setLightStatusBar(this, true);

    mRootLayout.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        showSaveDialog();
        // Returning true consumes the long press, so no click follows it.
        return true;
      }
    });
  }

  public final void showSaveDialog() {
    ListDialog dialog = new ListDialog(this, new String[]{"保存"}, true);
    dialog.setTextListener(new ListDialog.OnTextSelectListener() {
      @Override
      public void onTextSelected(String text) {
        // Matched by text, so this string must stay equal to the dialog's item.
        if(text.equals("保存")) {
          String filePath = StorageDirs.getDownloadImageDir() + "invite.png";
          Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_invite_code_save_bg);
          ImageUtils.saveBitmapToPath(SaveInviteCodeActivity.this, filePath, bitmap, true);
          // Recycled only after saveBitmapToPath returns, because the save reads its pixels.
          bitmap.recycle();
          // Scanning the written file lets gallery apps list it.
          MediaScanner.scanFile(SaveInviteCodeActivity.this, Uri.fromFile(new File(filePath)));
          showToast("保存成功");
        }
      }
    });
    dialog.show();
  }

  @OnClick({ R.id.back})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      // The back arrow closes the screen.
      case R.id.back:
        finish();
        break;
      default:
        break;
    }
  }
}
