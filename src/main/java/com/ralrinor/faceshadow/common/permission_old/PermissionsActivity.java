/*
 * Runs a runtime-permission request as its own activity and reports the outcome through the
 * activity result. A caller starts it with startPermissionRequest, which puts the permission names
 * in the intent and the dialog text in the static tipMessage; onCreate throws on any launch
 * without that extra. Each onResume checks the permissions while shouldCheckOnResume is set,
 * asking the system for the missing ones or finishing at once if none are missing. A refusal shows
 * a dialog whose buttons open this app's settings page or finish with RESULT_FIRST_USER. Coming
 * back from settings runs the check again.
 */
package com.ralrinor.faceshadow.common.permission_old;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.ralrinor.faceshadow.R;

import app.ui.dialog2.DialogFactory;
import app.util.PermissionChecker;

/*
 * 封装了权限请求过程 , 使用起来更简单
 */
public class PermissionsActivity extends Activity {
    public PermissionChecker permissionChecker;
    /**
     * Static, so the text is shared by every instance and the last startPermissionRequest call
     * decides what the dialog shows.
     */
    public static String tipMessage = "";
    /**
     * Set to false only after a refusal, so the onResume that follows the system prompt skips one
     * check instead of asking again straight away.
     */
    public boolean shouldCheckOnResume;
    public Dialog noPermissionDialog;

    public static void startPermissionRequest(final Activity context, String message, final int requestCode, String... permissions) {
        tipMessage = message;
        final Intent intent = new Intent(context, PermissionsActivity.class);
        // The same key is read back in getRequestedPermissions and tested in onCreate, so all
        // three places must use the same string or the activity throws on start.
        intent.putExtra("com.maili.overseasproperty.permission.extra_permission", permissions);
        ActivityCompat.startActivityForResult(context, intent, requestCode, null);
    }

    /**
     * Finishes with RESULT_CANCELED; the granted path and the nothing-missing path both end here
     * too.
     */
    public final void finishDenied() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    public final String[] getRequestedPermissions() {
        return this.getIntent().getStringArrayExtra("com.maili.overseasproperty.permission.extra_permission");
    }

    public final boolean allPermissionsGranted(final int[] grantResults) {
        // An empty array has no denied entry, so it counts as all granted.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    public final void showNoPermissionDialog(String message) {
        View noPerView = LayoutInflater.from(PermissionsActivity.this).inflate(R.layout.layout_dialog_no_permission,null);
        TextView tvContent = (TextView) noPerView.findViewById(R.id.tv_content);
        Button btnCancel = (Button) noPerView.findViewById(R.id.btn_cancel);
        Button btnSetting = (Button) noPerView.findViewById(R.id.btn_setting);
        tvContent.setText(message);
        btnSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAppSettings();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // RESULT_FIRST_USER lets the caller tell a cancel from
                // this dialog apart from RESULT_CANCELED.
                setResult(RESULT_FIRST_USER);
                finish();
            }
        });
        noPermissionDialog = DialogFactory.createFixedWidthDialog(PermissionsActivity.this,noPerView, 0.8f);
        noPermissionDialog.show();

    }

    public final void requestPermissions(final String... permissions) {
        // Request code 0 is the value onRequestPermissionsResult checks before it treats the
        // result as granted.
        ActivityCompat.requestPermissions(this, permissions, 0);
    }

    public final void showTipDialog() {
        showNoPermissionDialog(tipMessage);
    }


    public final void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + this.getPackageName()));
        this.startActivity(intent);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getIntent() == null || !this.getIntent().hasExtra("com.maili.overseasproperty.permission.extra_permission")) {
            throw new RuntimeException("PermissionsActivity需要使用静态startActivityForResult方法启动!");
        }
        setContentView(R.layout.activity_permissions);
        permissionChecker = new PermissionChecker(this);
        shouldCheckOnResume = true;
    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps the dialog from outliving the activity's window when the activity
        // is destroyed while it is still showing.
        if (noPermissionDialog!=null&& noPermissionDialog.isShowing()) {
            noPermissionDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Example: grantResults {GRANTED, DENIED} makes allPermissionsGranted return false, so the
        // flag drops to false and the tip dialog appears.
        if (requestCode== 0&&allPermissionsGranted(grantResults)) {
            shouldCheckOnResume = true;
            finishDenied();
            return;
        } else {
            shouldCheckOnResume = false;
            this.showTipDialog();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.shouldCheckOnResume) {
            final String[] permissions = this.getRequestedPermissions();
            if (this.permissionChecker.lacksPermissions(permissions)) {
                this.requestPermissions(permissions);
            } else {
                this.finishDenied();
            }

        } else {
            // Restores the flag so that the next resume, such as returning from the settings
            // screen, checks the permissions again.
            this.shouldCheckOnResume = true;
        }
    }

	
}
