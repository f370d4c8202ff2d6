package app.sms;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.ralrinor.faceshadow.FaceShadowApplication;
import com.ralrinor.faceshadow.R;

import app.share.VerifyCodeParser;
import app.util.LogUtils;
import app.util.permission.PermissionRequester;

/**
 * Reacts to SMS content changes. The context must be a FragmentActivity, because onChange casts it
 * both for the URI grant and for the permission request.
 */
public  class SmsObserver extends ContentObserver {

    public Context context;
    public String sortOrder;
    public Handler handler;

    public SmsObserver( Context context, Handler handler) {
        super(handler);

        this.context = context;
        this.handler=handler;
        // Rows come back newest first.
        sortOrder = "date desc";
    }

    @Override
    public void onChange(boolean selfChange, final Uri uri) {
        super.onChange(selfChange, uri);
        LogUtils.d("FaceShadowApplication----->SmsObserver666666SmsObserver----------------003---uri:"+uri.toString());

        // Only URIs containing the inbox path are handled. Any other change returns without a
        // query.
        if (uri.toString().contains("sms/inbox")) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                ((FragmentActivity) context).grantUriPermission(context.getPackageName(), Uri.parse("content://sms"), Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            PermissionRequester requester = new PermissionRequester((FragmentActivity) context);
            // The query runs only once the permission result arrives. If permission is denied, the
            // result is only logged and the handler receives nothing.
            requester.request(Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS).subscribe(granted -> {
                if (granted) {

                    Cursor cursor = context.getContentResolver().query(uri, null, null, null, sortOrder);
                    if (cursor != null) {
                        // Every row returned for the URI is parsed and posted, not just the first,
                        // so the handler can receive several messages from one change.
                        while (cursor.moveToNext()) {

                            //拿到了短信

                            //地址->number:
                            String number = cursor.getString(cursor.getColumnIndex("address"));
                            //获取到接收到短信的内容

                            int bodyCursor = cursor.getColumnIndex("body");
                            String body;
                            if (bodyCursor >= 0) {
                                body = cursor.getString(cursor.getColumnIndex("body"));
                            } else {
                                // When the body column is missing, a placeholder string is used
                                // instead of null, so the parser always receives non-null text.
                                body = "bodyCursor:" + bodyCursor;

                            }

                            String mesgCode=VerifyCodeParser.extractSixDigitCode(FaceShadowApplication.getAppContext(),body);
                            LogUtils.debug("smsbody", "FaceShadowApplication----->" + number + "-->sms received");
                            if(handler!=null){
                                Message msg=Message.obtain();
                                // message id the handler waits for to receive the parsed code
                                msg.what= 1114384;
                                msg.obj=mesgCode;
                                handler.sendMessage(msg);
                            }

                        }
                        cursor.close();
                        return;
                    }
                } else {
                    LogUtils.d(":no->" + context.getResources().getString(R.string.read_message_ermissions_tips));
                }

            });


        }

    }



}
