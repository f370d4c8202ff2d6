/*
 * Hosts a media album picker and hands the chosen media back to the caller. launch packs the pick
 * options into an Intent and starts this activity for a result. onCreate reads the options back
 * and, on first creation only, adds either a MediaAlbumFragment or an AlbumPickerFragment to
 * layout_container. A selection arrives either from the fragment through onMediaSelected or from
 * the preview page through onActivityResult, and both routes end in finishWithMedia, which sets
 * result code 20003 and finishes.
 */
package com.ralrinor.faceshadow.home.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;


import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity;
import com.ralrinor.faceshadow.home.publish.media.AlbumData;

import app.camera.AlbumPickerFragment;
import app.camera.BaseMediaAlbumFragment;
import app.camera.MediaAlbumFragment;
import app.util.StatusBarUtils;
import app.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import androidx.fragment.app.FragmentTransaction;

public class AlbumActivity extends BaseActivity implements BaseMediaAlbumFragment.OnMediaSelectedListener {

    /**
     * loadMediaType travels as a Serializable extra, and onCreate finishes at once if it is
     * missing. requestCode goes both into the extras and to startActivityForResult.
     */
    public static void launch(Activity activity, int maxPickCount,
                              BaseMediaAlbumFragment.MediaType loadMediaType, boolean needPreview,
                              boolean needBigPreview, int requestCode) {
        Intent intent = new Intent(activity, AlbumActivity.class);
        intent.putExtra("maxPickCount", maxPickCount);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("loadMediaType", loadMediaType);
        intent.putExtra("needPreview", needPreview);
        intent.putExtra("needBigPreview", needBigPreview);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onMediaSelected(ArrayList<AlbumData> photoMediaList) {
        finishWithMedia(photoMediaList);
    }

    /**
     * An empty list only shows a toast and leaves the activity open. The first item's media type
     * decides the whole result. A video yields type "3" with only that item's path and duration,
     * so [video, image] returns just the video. Otherwise type "2" returns the full list under
     * picList, with picPath set to "list".
     */
    public final void finishWithMedia(ArrayList<AlbumData> data) {
        if (data.size() <= 0) {
            showToast("暂无选择内容");
            return;
        }
        Intent intent = new Intent();
        if (data.get(0).mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
            intent.putExtra("type", "3");
            intent.putExtra("videoPath", data.get(0).path);
            intent.putExtra("duration", data.get(0).duration);
        } else {
            intent.putExtra("type", "2");
            intent.putExtra("picPath", "list");
            intent.putParcelableArrayListExtra("picList", data);
        }
        setResult(20003, intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the preview page (request 10011) confirmed a selection (result 20002)
        if ((10011 == requestCode)
                && resultCode == 20002) {
            // A missing intent or an empty "data" list is ignored, and the activity stays open for
            // another pick.
            if (data == null) {
                return;
            }
            ArrayList<AlbumData> photoList = data.getParcelableArrayListExtra("data");
            if (photoList != null && photoList.size() > 0) {
                finishWithMedia(photoList);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        StatusBarUtils.setLightStatusBar(this, true);
        Intent intent = getIntent();
        // A missing maxPickCount reads as 0, and both preview flags default to true, so a bare
        // intent takes the preview branch.
        int maxPickCount = intent.getIntExtra("maxPickCount", 0);
        boolean needPreview = intent.getBooleanExtra("needPreview", true);
        boolean needBigPreview = intent.getBooleanExtra("needBigPreview", true);
        Serializable mediaTypeSerializable = intent.getSerializableExtra("loadMediaType");
        if (mediaTypeSerializable == null) {
            ToastUtils.show("页面数据出错");
            finish();
            return;
        }
        // The cast succeeds only if the extra really is a MediaType, which launch guarantees for
        // callers that go through it.
        BaseMediaAlbumFragment.MediaType loadMediaType = (BaseMediaAlbumFragment.MediaType) mediaTypeSerializable;
        // Both branches pass 10011, the request code onActivityResult matches on. The picker path
        // gets 1 and maxPickCount with a different video filter. The preview path gets
        // maxPickCount and the big-preview flag. After recreation the restored fragment is kept.
        if (savedInstanceState != null) {
            return;
        }
        if (needPreview) {
            MediaAlbumFragment photoFragment = MediaAlbumFragment.Companion.newInstance(maxPickCount, 10011, loadMediaType, BaseMediaAlbumFragment.VideoFilterType.FOR_SORT_VIDEO, needBigPreview);
            FragmentTransaction photoTransaction = getSupportFragmentManager().beginTransaction();
            photoTransaction.add(R.id.layout_container, photoFragment);
            photoTransaction.commit();
        } else {
            AlbumPickerFragment fragment = AlbumPickerFragment.Factory.newInstance(1, 10011, loadMediaType, BaseMediaAlbumFragment.VideoFilterType.FOR_SORT_VIDEO_1, maxPickCount);
            FragmentTransaction photoTransaction = getSupportFragmentManager().beginTransaction();
            photoTransaction.add(R.id.layout_container, fragment);
            photoTransaction.commit();
        }


    }
}
