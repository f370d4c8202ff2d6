/*
 * Builds invite and share content and hands it to another app. Plain text goes either to a fixed
 * activity in the com.tencent.mobileqq package through an ACTION_SEND intent, or as a WxKeys text
 * message through ShareManager.shareToWx. Invite cards are rendered offscreen from the
 * layout_user_assignment_share_er_code layout and saved as an image. They are then shared by file
 * path, either through shareToWx or through Tencent.publishToQzone. The given AppCompatActivity is
 * the context for inflation, screen sizing and starting the share.
 */
package app.util;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrinor.faceshadow.R;
import com.tencent.tauth.Tencent;

import app.share.QrCodeUtils;

import app.user.UserSession;

import model.ShareInfo;
import share.ShareManager;
import social.share.callback.StatusListener;
import social.share.message.WxKeys;

import java.util.ArrayList;

/**
 * @description 分享工具
 */
public class ShareUtils {
    /**
     * The text wraps inviteCode in fixed wording and ends with a download URL. The intent names
     * JumpActivity explicitly, so startActivity throws ActivityNotFoundException when no such
     * activity is installed, and nothing here catches it.
     */
    public static void shareToQq(AppCompatActivity activity, String inviteCode) {
        String shareContent = "\u0014\u00b8" + "下载【脸影】赚零花，看内容，交友，" + "\u0014\u00b8" +
                "红包可立即提现。\n填我邀请码：" + inviteCode + " 你我还可各得最高30元红包" + "\n" + "http://download.example/app";
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
        intent.putExtra(Intent.EXTRA_TEXT, shareContent);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"));
        activity.startActivity(intent);
    }

    /**
     * Sends the same explicit intent as shareToQq, but with the caller's text unchanged.
     */
    public static void shareTextToQq(AppCompatActivity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"));
        activity.startActivity(intent);
    }

    public static void shareInviteCard(AppCompatActivity activity, String inviteCode, StatusListener listener) {
        String shareContent = "[红包]下载【脸影】赚零花，看内容，交友，\n"
                + "[红包]" + "红包可立即提现。\n填我邀请码：" +
                inviteCode + " 你我还可各得最高30元红包\n http://download.example/app";
        // The card is never attached to a window. It is therefore measured with EXACTLY specs of
        // the screen width and height and laid out at 0,0 by hand, because without these steps it
        // has no size for the drawing cache to capture.
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_user_assignment_share_er_code, null);
        ((TextView) view.findViewById(R.id.text_invite_code)).setText(inviteCode);
        int width = DensityUtils.getScreenWidth(activity);
        int heightSpec = DensityUtils.getScreenHeight(activity);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int hSpec = View.MeasureSpec.makeMeasureSpec(heightSpec, View.MeasureSpec.EXACTLY);
        view.measure(widthSpec, hSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        // The bitmap is saved first and recycled only afterwards. The share carries the string
        // returned by saveBitmapToCache, not the bitmap itself.
        String modelMessage = ImageUtils.saveBitmapToCache(activity, bitmap, false);
        bitmap.recycle();
        ShareInfo shareInfo1 = WxKeys.createImageMessage(true, modelMessage);
        ShareManager.getInstance().shareToWx(activity, shareInfo1, listener);
    }

    public static void shareInviteQrCard(AppCompatActivity activity, String url, String inviteCode, StatusListener listener) {
        // The QR code is a square 214 dp on each side, converted to pixels. If createQrCode
        // returns null, img_qrc keeps whatever the layout gives it.
        int px = DensityUtils.dpToPx(214.0F);
        Bitmap qrCode = QrCodeUtils.createQrCode(url, px, px);
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_user_assignment_share_er_code, null);
        ((TextView) view.findViewById(R.id.text_invite_code)).setText(inviteCode);
        ImageView qrCodeImg = view.findViewById(R.id.img_qrc);
        if (qrCode != null) {
            qrCodeImg.setImageBitmap(qrCode);
        }
        // Uses the same offscreen measure, layout and capture as shareInviteCard, with the QR
        // image in place.
        int width = DensityUtils.getScreenWidth(activity);
        int heightSpec = DensityUtils.getScreenHeight(activity);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int hSpec = View.MeasureSpec.makeMeasureSpec(heightSpec, View.MeasureSpec.EXACTLY);
        view.measure(widthSpec, hSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        String modelMessage = ImageUtils.saveBitmapToCache(activity, bitmap, false);
        bitmap.recycle();
        ShareInfo shareInfo1 = WxKeys.createImageMessage(true, modelMessage);
        ShareManager.getInstance().shareToWx(activity, shareInfo1, listener);
    }

    public static void shareToQzone(AppCompatActivity activity, String inviteCode) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_user_assignment_share_er_code, null);
        ((TextView) view.findViewById(R.id.text_invite_code)).setText(inviteCode);
        int width = DensityUtils.getScreenWidth(activity);
        int heightSpec = DensityUtils.getScreenHeight(activity);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int hSpec = View.MeasureSpec.makeMeasureSpec(heightSpec, View.MeasureSpec.EXACTLY);
        view.measure(widthSpec, hSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        // The file name depends only on the user id, so repeated shares by one user write to the
        // same path in the image directory.
        String filePath = StorageDirs.getImageDir(activity) + "inviteSharePic" + UserSession.getUserId() + ".jpg";
        ImageUtils.saveBitmapToPath(activity, filePath, bitmap, false);
        bitmap.recycle();
        ArrayList<String> list = new ArrayList<>();
        list.add(filePath);
        final Bundle params = new Bundle();
        params.putInt("req_type", 3);
        // The list holds one entry: the local path of the card just saved.
        params.putStringArrayList("imageUrl", list);

        // A new Tencent instance is created on each call. publishToQzone gets a null listener, so
        // the share's result is not reported back.
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);

        mTencent.publishToQzone(activity, params, null);//activity为当前界面Activity
    }

    public static void shareMessage(AppCompatActivity activity, StatusListener listener, String content) {
        // Passes false as the first argument of createTextMessage, while the image cards pass true
        // to createImageMessage.
        ShareInfo shareInfo = WxKeys.createTextMessage(false, content);
        ShareManager.getInstance().shareToWx(activity, shareInfo, listener);
    }

    public static void shareRedPacketText(AppCompatActivity activity, String inviteCode, StatusListener
            listener) {
        // Builds the invite text around inviteCode and sends it as a plain text message through
        // shareToWx.
        String shareContent = "[红包]下载【脸影】赚零花，看内容，交友，" + "[红包]" +
                "红包可立即提现。\n填我邀请码：" + inviteCode + " 你我还可各得最高30元红包\n" + "http://download.example/app";
        ShareInfo shareInfo = WxKeys.createTextMessage(false, shareContent);
        ShareManager.getInstance().shareToWx(activity, shareInfo, listener);
    }

    public static void shareText(AppCompatActivity activity, String text, StatusListener listener, String content) {
        // Sends content as a text message, as shareMessage does.
        ShareInfo shareInfo = WxKeys.createTextMessage(false, content);
        ShareManager.getInstance().shareToWx(activity, shareInfo, listener);
    }
}
