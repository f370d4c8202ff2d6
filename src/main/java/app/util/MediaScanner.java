package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 通知系统图库扫描新文件
 */
public class MediaScanner {

    public static void scanFile(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }
}
