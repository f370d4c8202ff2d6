package com.ralrinor.faceshadow.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Looper;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.common.permission_old.PermissionsActivity;
import com.ralrinor.faceshadow.home.publish.AlbumDialogActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.databinding.LineTextBinding;
import app.ui.dialog2.BottomSheetListDialog;
import app.util.PermissionChecker;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * A long press on one's own avatar offers its options in a sheet of data-bound rows; "选择新头像"
 * goes through PermissionChecker.check, which asks for every dangerous permission of the manifest:
 * granted, the album opens; denied, the settings prompt does.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoOptionPermissionTest {

    /** The device's protection levels for some permissions the manifest asks for. */
    private static void knownPermissions() {
        String[] dangerous = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS};
        for (String name : new String[]{Manifest.permission.INTERNET, dangerous[0], dangerous[1], dangerous[2]}) {
            PermissionInfo info = new PermissionInfo();
            info.name = name;
            info.protectionLevel = Arrays.asList(dangerous).contains(name)
                    ? PermissionInfo.PROTECTION_DANGEROUS : PermissionInfo.PROTECTION_NORMAL;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPermissionInfo(info);
        }
    }

    /** Opens the avatar preview, long-presses the picture and taps "选择新头像" in the sheet. */
    private static PreviewPicActivity chooseNewAvatar() {
        ArrayList<Integer> pictures = new ArrayList<>();
        pictures.add(R.mipmap.icon_screen_default);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewPicActivity.class)
                .putExtra("type", 1).putIntegerArrayListExtra("picRes", pictures);
        PreviewPicActivity preview = Robolectric.buildActivity(PreviewPicActivity.class, intent).setup().get();
        // What the picture's long press calls (the picture view takes it through its own gestures).
        preview.onItemAction(0, "");
        shadowOf(Looper.getMainLooper()).idle();

        BottomSheetListDialog sheet = (BottomSheetListDialog) preview.getSupportFragmentManager().findFragmentByTag("option");
        RecyclerView rows = sheet.requireView().findViewById(R.id.rvBottomList);
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 720, rows.getMeasuredHeight());
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            LineTextBinding row = DataBindingUtil.getBinding(rows.findViewHolderForAdapterPosition(i).itemView);
            texts.add(row.textView.getText().toString());
        }
        assertEquals(Arrays.asList("拍一张", "选择新头像", "保存照片"), texts);
        ((LineTextBinding) DataBindingUtil.getBinding(rows.findViewHolderForAdapterPosition(1).itemView)).textView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return preview;
    }

    @Test
    public void theAlbumOpensWhenGrantedAndTheSettingsPromptWhenDenied() {
        knownPermissions();
        String[] dangerous = PermissionChecker.getDangerousPermissions(RuntimeEnvironment.getApplication());
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS), Arrays.asList(dangerous));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(dangerous);
        PreviewPicActivity granted = chooseNewAvatar();
        assertEquals(AlbumDialogActivity.class.getName(),
                shadowOf(granted).getNextStartedActivity().getComponent().getClassName());

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PreviewPicActivity denied = chooseNewAvatar();
        ShadowActivity.PermissionsRequest request = shadowOf(denied).getLastRequestedPermission();
        assertEquals(Arrays.asList(dangerous), Arrays.asList(request.requestedPermissions));
        int[] results = new int[dangerous.length];
        for (int i = 0; i < dangerous.length; i++) {
            results[i] = dangerous[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
        }
        denied.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PermissionsActivity.class.getName(),
                shadowOf(denied).getNextStartedActivity().getComponent().getClassName());
    }
}
