package com.ralrinor.faceshadow.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Looper;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.common.permission_old.PermissionsActivity;
import com.ralrinor.faceshadow.home.publish.AlbumDialogActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.PermissionChecker;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * "从相册选择" on the picture preview goes through PermissionChecker.check: with every dangerous
 * permission of the manifest granted the album opens; a denied request leads to the settings prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoOptionPermissionTest {

    private static PreviewPicActivity preview() {
        ArrayList<Integer> pictures = new ArrayList<>();
        pictures.add(R.mipmap.icon_screen_default);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewPicActivity.class)
                .putExtra("type", 1).putIntegerArrayListExtra("picRes", pictures);
        return Robolectric.buildActivity(PreviewPicActivity.class, intent).setup().get();
    }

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

    @Test
    public void theAlbumOpensWhenGrantedAndTheSettingsPromptWhenDenied() {
        knownPermissions();
        String[] dangerous = PermissionChecker.getDangerousPermissions(RuntimeEnvironment.getApplication());
        List<String> asked = Arrays.asList(dangerous);
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS), asked);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(dangerous);
        PreviewPicActivity granted = preview();
        new OptionClickListener(granted, "").onSelect(3, 0);
        assertEquals(AlbumDialogActivity.class.getName(),
                shadowOf(granted).getNextStartedActivity().getComponent().getClassName());

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PreviewPicActivity denied = preview();
        new OptionClickListener(denied, "").onSelect(3, 0);
        shadowOf(Looper.getMainLooper()).idle();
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
