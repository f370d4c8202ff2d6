/*
 * Base screen for swiping through full-size images. Subclasses supply either file paths or
 * resource ids, a start index, and tap and action callbacks. initViews() fills the lists, builds
 * an ImagePagerAdapter, and keeps an "n/total" counter and currentPosition in step with the
 * selected page. saveImage decodes a file, watermarks it, writes a JPEG copy into the download
 * image directory and has the media scanner index it. finish() detaches the page and adapter
 * listeners before closing with the exit animation. initViews must run once the layout holding
 * view_pager and text_index is set.
 */
package com.ralrinor.faceshadow.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity;

import ui.widget.ImagePagerAdapter;

import app.util.BitmapWatermarker;
import app.util.StorageDirs;
import app.util.MediaScanner;
import app.util.StatusBarUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class BasePicPreviewActivity extends BaseActivity {

  public ViewPager viewPager;
  public TextView indexText;

  /**
   * Only one list is filled: paths when getPathList returns a non-empty list, otherwise ids.
   */
  public ArrayList<String> imagePaths = new ArrayList<>();
  public ArrayList<Integer> imageIds = new ArrayList<>();

  public ImagePagerAdapter adapter;
  public ViewPager.OnPageChangeListener pageChangeListener;
  /**
   * Starts at getStartIndex and is updated by onPageSelected; getCurrentImage reads it.
   */
  public int currentPosition;

  public int exitAnimRes = R.anim.alpha_and_scale_exit;

  /** 子类提供路径列表（为空时改用 ids） */
  public abstract List<String> getPathList();
  public abstract List<Integer> getIdList();

  /** 初始位置（索引） */
  public abstract int getStartIndex();

  /** 点击图片时回调 */
  public abstract void onPreviewTapped();

  /** 图片操作回调 */
  public abstract void onItemAction(int position, String caption);


  /** 取当前页对应的数据 */
  public String getCurrentImage() {
    return adapter.getCaption(currentPosition);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    StatusBarUtils.setTranslucent(this);
    StatusBarUtils.setLightStatusBar(this, false);
  }

  public void initViews() {
    viewPager = (ViewPager) findViewById(R.id.view_pager);
    indexText = (TextView) findViewById(R.id.text_index);

    setupPager();
  }

  public final void setupPager() {
    // A null or empty path list falls back to ids; for example, start index 2 with 5 ids shows
    // 3/5.
    if (getPathList() != null && getPathList().size() > 0) {
      imagePaths.addAll(getPathList());
      indexText.setText((getStartIndex() + 1) + "/" + imagePaths.size());
    } else {
      imageIds.addAll(getIdList());
      indexText.setText((getStartIndex() + 1) + "/" + imageIds.size());
    }

    // Both lists are passed even though one of them stays empty.
    adapter = new ImagePagerAdapter(imagePaths, imageIds,this);
    viewPager.setAdapter(adapter);
    int startIndex = getStartIndex();
    viewPager.setCurrentItem(startIndex);
    // Set by hand because the page listener is added only after the start page is selected.
    currentPosition = startIndex;
    pageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
      @Override public void onPageScrollStateChanged(int state) {}
      @Override public void onPageSelected(int position) {
        // The counter is 1-based, so page 0 of 4 paths shows 1/4; the total comes from paths when
        // non-empty, else from ids.
        indexText.setText((position + 1) + "/" + (getImagePaths(BasePicPreviewActivity.this) != null && getImagePaths(BasePicPreviewActivity.this).size() > 0 ? getImagePaths(BasePicPreviewActivity.this).size() : getImageIds(BasePicPreviewActivity.this).size()));
          currentPosition = position;
      }
    };
    viewPager.addOnPageChangeListener(pageChangeListener);

    adapter.setListener(new ImagePagerAdapter.ImageActionListener() {
      @Override public void onImageClick() { onPreviewTapped(); }
      @Override public void onCaptionRequested(int position, String path) {
        onItemAction(position, path);
      }
    });
  }

  public void saveImage(String imagePath, String watermarkText) {
    if (TextUtils.isEmpty(imagePath)) {
      showToast("图片保存失败");
      return;
    }
    // The file name is the current time in milliseconds followed by .jpg.
    String picPath = StorageDirs.getDownloadImageDir() + System.currentTimeMillis() + ".jpg";
    // 创建文件
    File outputFile = new File(picPath);
    File parentFile = outputFile.getParentFile();
    parentFile.isDirectory();
    // 判断文件夹是否存在
    if (!parentFile.exists()) {
      // 如果文件夹不存在，则创建文件夹
      parentFile.mkdirs();
    }
    FileInputStream fis;
    FileOutputStream fos;
    try {
      fis = new FileInputStream(imagePath);
      // decodeStream returns null for data it cannot decode, and that case is handled just below.
      Bitmap originBitmap = BitmapFactory.decodeStream(fis);
      fis.close();
      if (originBitmap == null) {
        showToast("图片保存失败");
        return;
      }
      // The watermarked bitmap replaces the original reference and is the one written out.
      originBitmap = BitmapWatermarker.addWatermark(this,originBitmap, watermarkText);

      fos = new FileOutputStream(outputFile);
      boolean saved;
      try {
        // Quality 100 is the JPEG maximum; flush happens only when compress reports success.
        saved = originBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        if (saved) {
          fos.flush();
        }
      } finally {
        // The finally block closes the output stream even if compress throws.
        fos.close();
      }
      if (saved) {
          showToast("图片保存成功");
          // The scan lets other apps, such as the gallery, see the new file.
          MediaScanner.scanFile(this, Uri.fromFile(outputFile));
      } else {
          showToast("图片保存失败");
      }
    } catch (FileNotFoundException e) {
      // Both exception types end with the same failure toast as the other error paths.
      e.printStackTrace();
      showToast("图片保存失败");
    } catch (IOException e) {
      e.printStackTrace();
      showToast("图片保存失败");
    }
  }

  @Override
  public void finish() {
    // Listeners are detached before finishing so the pager and adapter no longer call back into
    // this activity. A subclass that finishes before initViews() has neither yet.
    if (viewPager != null) {
      viewPager.removeOnPageChangeListener(pageChangeListener);
    }
    pageChangeListener = null;
    if (adapter != null) {
      adapter.setListener(null);
    }
    super.finish();
    // Called after super.finish so exitAnimRes replaces the default exit transition, while 0 means
    // no animation for the screen beneath.
    overridePendingTransition(0, exitAnimRes);
  }

  /**
   * Static accessors that the page listener uses to read the lists.
   */
  public static ArrayList<String> getImagePaths(BasePicPreviewActivity activity) {
      return activity.imagePaths;
  }
  public static ArrayList<Integer> getImageIds(BasePicPreviewActivity activity) {
      return activity.imageIds;
  }
}
