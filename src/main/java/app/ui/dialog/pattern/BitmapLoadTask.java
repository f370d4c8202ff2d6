/*
 * Downloads an image on a background thread and hands the decoded Bitmap to a listener on the main
 * thread. doInBackground fetches the first parameter as a URL with GET, and onPostExecute passes
 * the result to the listener given at construction.
 */
package app.ui.dialog.pattern;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 异步加载bitmap
 */

public class BitmapLoadTask extends AsyncTask<String, Integer, Bitmap> {

    private OnBitmapLoadedListener listener;

    public BitmapLoadTask(OnBitmapLoadedListener listener) {
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        Bitmap bitmap = null;
        HttpURLConnection connection = null;
        InputStream is = null;
        try {
            URL url = new URL(params[0]);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            // Only an HTTP 200 response is decoded; any other status, an IO error, a malformed URL
            // or an undecodable body leaves the result null.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = connection.getInputStream();
                bitmap = BitmapFactory.decodeStream(is);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null)
                    is.close();
                if (connection != null)
                    connection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        // Called without a null check, so the listener must be non-null; it must also handle a
        // null bitmap.
        listener.onLoaded(bitmap);
    }
    public interface OnBitmapLoadedListener {
        void onLoaded(Bitmap bitmap);
    }
}
