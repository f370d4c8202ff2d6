/*
 * Encodes a string as a QR code with ZXing and paints it into a black-and-white bitmap of the
 * requested size.
 */
package app.share;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class QrCodeUtils {


    /**
     * 创建二维码
     */
    public static Bitmap createQrCode(String content, int mWidth, int mHeight) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // Medium error correction, UTF-8 text and a one-module quiet zone around the code.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 1);
        QRCodeWriter writer = new QRCodeWriter();

        try {
            BitMatrix bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, mWidth, mHeight, hints);
            // Pixels are stored row by row: module (x=j, y=i) goes to index i*width+j. For
            // example, x 5, y 2 in a 200-wide image is index 405.
            int[] mPixels = new int[mWidth * mHeight];
            for (int i = 0; i < mHeight; i++) {
                for (int j = 0; j < mWidth; j++) {
                    if (bitMatrix.get(j, i)) {
                        mPixels[i * mWidth + j] = 0xff000000;
                    } else {
                        mPixels[i * mWidth + j] = 0xffffffff;
                    }
                }
            }

            // RGB_565 has no alpha channel; every pixel written here is opaque black or white.
            Bitmap mBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.RGB_565);
            mBitmap.setPixels(mPixels, 0, mWidth, 0, 0, mWidth, mHeight);
            return mBitmap;

        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Reached only when encoding throws WriterException, so callers must handle null.
        return null;
    }
}
