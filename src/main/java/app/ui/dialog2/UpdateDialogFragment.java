/*
 * A centered dialog that offers an app update described by an UpdateInfo parcelable passed through
 * newInstance. After onViewCreated binds the views, onActivityCreated reads the arguments, builds
 * the APK path and fills the text and buttons. onStart sizes the window to 70% of the screen width
 * and makes it non-cancelable. Confirm starts an OkHttp download that streams to apkPath on a
 * callback thread, updates the progress bar and launches the package installer. After that,
 * confirm reinstalls instead of downloading. downloadDisposable links the close button to
 * cancelling the call, and PanelListener hears of dismissals, download failures and a cancelled
 * install.
 */
package app.ui.dialog2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.prefs.AppVersionPrefs;
import app.util.DensityUtils;
import app.util.StorageDirs;
import app.util.FileUtils3;
import app.util.ToastUtils;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.bean.UpdateInfo;
import com.ralrinor.faceshadow.common.customview.NumberProgressBar;
import com.ralrinor.faceshadow.networklib.network.DownloadProgressListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Action;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class UpdateDialogFragment extends DialogFragment implements View.OnClickListener, DownloadProgressListener {
    public TextView updateInfoView;
    public TextView titleView;
    public Button confirmButton;
    public NumberProgressBar progressBar;
    public ImageView closeButton;
    public LinearLayout closeLayout;
    public ImageView topImage;
    public TextView ignoreButton;
    /**
     * Disposing this cancels the OkHttp call, and its disposed state is what the write loop polls
     * to stop early.
     */
    public Disposable downloadDisposable;


    public PanelListener listener;

    public String downloadUrl = "";
    public String versionName = "";
    public int versionCode;
    public boolean mustUpdate = false;
    public String apkPath = "";
    /**
     * Set on the UI thread once the file is fully written; it switches the confirm button from
     * download to install.
     */
    public boolean downloadComplete = false;
    /**
     * Tags the installer launch so onActivityResult can tell its result apart.
     */
    public int installRequestCode =1234;

    public UpdateDialogFragment() {
    }

    /**
     * 重写显示的方法，满足条件时不显示，并忽略显示时的异常
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        // A destroyed manager means no dialog at all; any exception from super.show is swallowed,
        // so a failed show leaves no trace.
        if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) && manager.isDestroyed())
            return;
        try {
            super.show(manager, tag);
        } catch (Exception ignored) {
        }
    }

    /**
     * 创建实例的方法，传入相关信息，使用setArguments设置给fragment
     *
     * @param updateInfo 升级的信息
     * @return 返回当前fragment的实例
     */
    public static UpdateDialogFragment newInstance(UpdateInfo updateInfo) {
        UpdateDialogFragment frag = new UpdateDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("updateInfo", updateInfo);
        frag.setArguments(args);
        return frag;
    }


    /**
     * 设置fragment的显示风格
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle);
    }
    /**
     * 系统回调，fragment绘制自己布局的位置
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lib_update_app_dialog, container, false);
    }

    /**
     * 系统回调，读取升级信息并显示
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // An instance built without newInstance has no arguments, so this line throws a
        // NullPointerException.
        UpdateInfo updateInfo = getArguments().getParcelable("updateInfo");
        mustUpdate = updateInfo.isMustUpdate();
        downloadUrl = updateInfo.getDownloadUrl();
        versionName = updateInfo.getVersionName();
        versionCode = updateInfo.getVersion();
        // The download directory is joined directly with the fixed prefix, versionName and ".apk",
        // so getDownloadDir must end with a path separator.
        apkPath = StorageDirs.getDownloadDir(getContext())+"face-ying-v"+versionName+".apk";
        // The views bound in onViewCreated are already set here, since that callback runs before
        // onActivityCreated.
        showUpdateInfo(updateInfo);
    }

    /**
     * empty模板方法
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * 自定义窗口大小
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.dimAmount = 0.5f;
            wlp.gravity = Gravity.CENTER;
            double ratio = 0.7;
            // The width is 70% of the screen width: a 1080 px screen gives (int)(1080 * 0.7) = 756
            // px.
            wlp.width = (int) (DensityUtils.getScreenWidth(getContext()) * ratio);
            wlp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
            // With cancel disabled, back and outside taps do nothing; only the close or ignore
            // buttons, a failure path or the caller can dismiss the dialog.
            setCancelable(false);
        }
    }

    /**
     * 从安装页面返回，取消安装时通知监听器
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == installRequestCode) {
            // Backing out of the installer reports onCancel with mustUpdate, so the caller can
            // decide whether to block the app.
            if (resultCode == Activity.RESULT_CANCELED) {
                if (listener != null) {
                    listener.onCancel(mustUpdate);
                }
            }
        }
    }

    /**
     * view创建好之后回调
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    /**
     * 点击事件的逻辑，3种：已下载则安装，否则开始下载；或点击关闭对话框，取消下载；
     * 或点击忽略，记录忽略的版本
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_ok) {
            if (downloadComplete) {
                installApk();
            } else {
                startDownload();
                // The button stays disabled until the write finishes or fails, which stops a
                // second parallel download.
                confirmButton.setEnabled(false);
            }
        } else if (id == R.id.iv_close) {
            if (listener != null) {
                listener.onDismissed();
            }
            // The dialog is dismissed before the download is cancelled; a write loop already
            // running stops at its next chunk.
            this.dismiss();
            cancelDownload();
        } else if (id == R.id.tv_ignore) {
            // Stores the current time together with versionCode, so the ignore can be tied to this
            // version.
            AppVersionPrefs.saveIgnoreTime(System.currentTimeMillis(), versionCode);
            if (listener != null) {
                listener.onDismissed();
            }
            this.dismiss();
        }
    }

    public final void cancelDownload() {
        if (downloadDisposable != null && !downloadDisposable.isDisposed()) {
            downloadDisposable.dispose();
        }
    }

    /**
     * 开始下载的逻辑
     */
    public final void startDownload() {
        progressBar.setVisibility(View.VISIBLE);
        Request.Builder builder = new Request.Builder();
        // The stored URL passes through Network.serverUrl before the request is built.
        builder.url(com.ralrinor.faceshadow.networklib.network.Network.serverUrl(downloadUrl));
        Request request = builder.build();
        final Call downloadCall = new OkHttpClient().newCall(request);
        // Disposing runs call.cancel, which makes the body stream fail and onFailure see
        // isCanceled.
        downloadDisposable = Disposables.fromAction(new Action() {
            @Override
            public void run() {
                downloadCall.cancel();
            }
        });
        downloadCall.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx reply such as 404 is closed and routed to onFailure as IOException
                // "HTTP 404", sharing the error toast path.
                if (!response.isSuccessful()) {
                    response.close();
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // Runs on the OkHttp callback thread, so the whole file is written off the UI
                // thread.
                writeResponseToFile(response.body());
            }
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancel caused by the close button is silent: no toast and no listener call.
                if (call.isCanceled()) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show("下载出错");
                        // The toast always shows, but onUpdate and dismiss only run when a
                        // listener is set.
                        if (listener != null) {
                            listener.onUpdate(mustUpdate);
                            UpdateDialogFragment.this.dismiss();
                        }
                    }
                });
            }
        });
    }

    /**
     * 自定义保存文件的方式，读取网络请求返回的ResponseBody
     */
    public void writeResponseToFile(ResponseBody body) {
        // contentLength is -1 when the server sends no length, which the progress guard below
        // handles.
        long responseLength = body.contentLength();
        InputStream is = null;
        FileOutputStream fos = null;
        BufferedInputStream bis = null;
        try {
            is = body.byteStream();
            File file = FileUtils3.getOrCreateFile(apkPath);
            fos = new FileOutputStream(file);
            bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len;
            long sumLength = 0;
            while ((len = bis.read(buffer)) != -1) {
                // Checked before each chunk of up to 1024 bytes; returning leaves a partial file,
                // and finally closes the streams.
                if (isDownloadCanceled()) {
                    return;
                }
                fos.write(buffer, 0, len);
                sumLength = sumLength + len;
                // With an unknown length, bytes are still written but the progress bar never
                // moves.
                if (responseLength <= 0) {
                    continue;
                }
                // For example, 524288 of 2097152 bytes gives 0.25 * 100 = 25.
                float result = sumLength * 1.0f / responseLength * 100;
                final int progress = (int) result;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setProgress(progress);
                    }
                });
            }
            fos.flush();
            fos.close();
            bis.close();
            is.close();
            // A cancel that lands after the last chunk still skips the installer launch.
            if (isDownloadCanceled()) {
                return;
            }
            // The installer is started from this download thread, before the UI thread marks
            // downloadComplete.
            installApk();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    downloadComplete = true;
                    confirmButton.setText("去安装");
                    confirmButton.setEnabled(true);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            // After a cancel the exception is expected, so the toast and button re-enable are
            // skipped.
            if (!isDownloadCanceled()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show("下载出错");
                        confirmButton.setEnabled(true);
                    }
                });
            }
        } finally {
            // These run after the explicit closes on success as well, and on every early return or
            // exception.
            FileUtils3.closeQuietly(fos);
            FileUtils3.closeQuietly(bis);
            FileUtils3.closeQuietly(is);
        }

    }

    private boolean isDownloadCanceled() {
        return downloadDisposable != null && downloadDisposable.isDisposed();
    }

    @Override
    public void progress(final long currentBytes, final long contentLength, boolean done) {
        // Same percentage as the write loop, computed in double: 300 of 1200 bytes gives 25.
        double result = 1.0 * currentBytes / contentLength * 100;
        final int progress = (int) result;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setProgress(progress);
            }
        });
    }

    /**
     * 安装app的意图通知
     */
    public final void installApk() {
        Intent i = new Intent(android.content.Intent.ACTION_VIEW);
        // From Android N on, the file goes through a FileProvider content URI with a read grant,
        // and the authority must match the manifest's provider; older versions get a file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
           Uri uri = FileProvider.getUriForFile(getContext(), "com.ralrinor.faceshadow.provider", new File(apkPath));
           i.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            i.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        }
        // Started for a result so onActivityResult can report a cancelled install through
        // installRequestCode.
        startActivityForResult(i, installRequestCode);
    }

    /**
     * map升级信息数据到视图上
     */
    public final void showUpdateInfo(UpdateInfo updateInfo) {
        String versionName = updateInfo.getVersionName();
        updateInfo.getAppSize();
        String updateLog = updateInfo.getDesc();
        //更新文案
        updateInfoView.setText(updateLog);
        //标题和版本
        titleView.setText(String.format("是否升级到%s版本？", versionName));
        // A required update hides close and ignore, leaving confirm as the only way out of a
        // non-cancelable dialog.
        if (mustUpdate) {
            closeLayout.setVisibility(View.GONE);
            ignoreButton.setVisibility(View.GONE);
        } else {
            ignoreButton.setVisibility(View.VISIBLE);
        }
        //绑定所有的点击事件
        setClickListeners();
    }

    /**
     * 绑定所有的点击事件
     */
    public final void setClickListeners() {
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        ignoreButton.setOnClickListener(this);
    }

    /**
     * 绑定所有的视图
     */
    public final void bindViews(View view) {
        updateInfoView = view.findViewById(R.id.tv_update_info);
        titleView = view.findViewById(R.id.tv_title);
        confirmButton = view.findViewById(R.id.btn_ok);
        progressBar = view.findViewById(R.id.npb);
        closeButton = view.findViewById(R.id.iv_close);
        closeLayout = view.findViewById(R.id.ll_close);
        topImage = view.findViewById(R.id.iv_top);
        ignoreButton = view.findViewById(R.id.tv_ignore);
        ViewGroup.LayoutParams params = topImage.getLayoutParams();
        // The top image takes a 9:4 ratio of the 70% dialog width: on 1080 px, 0.7 * 1080 * 4 / 9
        // = 336 px.
        params.height = (int) (0.7 * DensityUtils.getScreenWidth(getContext()) * 4 / 9);
    }


    /**
     * Returns this so it can be chained after newInstance before show.
     */
    public UpdateDialogFragment setPanelListener(PanelListener listener) {
        this.listener = listener;
        return this;
    }

}
