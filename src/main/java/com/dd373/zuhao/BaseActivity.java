/*
 * Base class for the app's screens: it wraps the loading dialog, checks storage permission and
 * runs the in-app update. The update runs in this order: downLoadApk → download → writeFile on an
 * IO thread → installApk on the main thread. A DownloadCallBack carries start, progress,
 * completion and error back to one ProgressDialog. The context field is the activity itself, so
 * subclasses can pass it wherever a Context or Activity is needed, including from inside anonymous
 * listeners.
 */
package com.dd373.zuhao;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;

import com.dd373.zuhao.bean.EventUpdataMessage;
import com.dd373.zuhao.update.DownConstant;
import com.dd373.zuhao.update.DownService;
import com.dd373.zuhao.update.DownloadCallBack;
import com.dd373.zuhao.util.AppUtil;
import com.dd373.zuhao.util.LoadingUtil;
import com.dd373.zuhao.util.ToastUtil;
import com.dd373.zuhao.util.okUtil.MyOkhttpGet;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Base of every screen: the loading dialog, the storage permission and the app update.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * A field initialiser runs at construction, so this holds the activity instance; inside
     * anonymous classes `this` would name the listener instead.
     */
    protected Activity context = this;

    /**
     * Shows no message text; pair every call with dimissLoading on each exit path, as the chat
     * screen does on success and on every failure.
     */
    public void showLoading() {
        LoadingUtil.createLoadingDialog(context, "");
    }

    public void dimissLoading() {
        LoadingUtil.closeDialog();
    }

    /**
     * True when the storage permission that the update download needs is held. Otherwise it is
     * asked for with request code 124, the answer comes to onRequestPermissionsResult, and this
     * returns false.
     */
    public boolean checkPermission(int type, boolean isFirst) {
        // Both permissions are requested together even when only one is missing, so a single
        // system prompt covers the pair.
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Stops at the first permission not granted; only when both pass does the loop finish and
        // return true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, 124);
                return false;
            }
        }
        return true;
    }

    /**
     * Downloads the APK to DownConstant.DOWNLOAD_PATH with a progress dialog and hands it to the
     * installer. Done or failed, EventUpdataMessage 101 is posted so that the start goes on.
     */
    public void downLoadApk(String url) {
        // Declared final so the anonymous callback can reach it; setCancelable(false) keeps the
        // back key from closing it while the file is still being written.
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMessage("正在下载新版本");
        dialog.setCancelable(false);
        // Apart from onStart, these callbacks arrive on the main thread (progress through
        // runOnUiThread, the result through observeOn), so touching the dialog here is allowed.
        download(url, new DownloadCallBack() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onProgress(int progress) {
                dialog.setProgress(progress);
            }

            @Override
            public void onCompleted(File file) {
                dialog.dismiss();
                installApk(file);
                // Posted right after the installer activity is started, not after installation
                // ends.
                EventBus.getDefault().post(new EventUpdataMessage(101));
            }

            @Override
            public void onError(String msg) {
                dialog.dismiss();
                ToastUtil.showShort(context, msg);
                // The same event is posted on failure, so listeners cannot tell success from
                // failure by this message alone.
                EventBus.getDefault().post(new EventUpdataMessage(101));
            }
        });
    }

    private void download(String url, final DownloadCallBack callBack) {
        // Called before MyOkhttpGet.mOkHttpClient is read below; its return value is not used.
        MyOkhttpGet.getInstance(context);
        // onStart runs on the calling thread, before the request is even built.
        callBack.onStart();
        // Retrofit needs a base URL ending in '/', so the base is the url up to and including its
        // last slash; for a/b/c.apk that is a/b/. The full url is still passed to executeDownload.
        new Retrofit.Builder()
                .baseUrl(url.substring(0, url.lastIndexOf("/") + 1))
                .client(MyOkhttpGet.mOkHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(DownService.class)
                .executeDownload(url)
                .subscribeOn(Schedulers.io())
                .map(new Function<ResponseBody, File>() {
                    @Override
                    public File apply(ResponseBody body) throws Exception {
                        // Runs on the IO thread chosen by subscribeOn, so the whole body is
                        // written to disk off the main thread; an exception thrown here reaches
                        // the error consumer.
                        return writeFile(body, callBack);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) {
                        callBack.onCompleted(file);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Network, HTTP and write errors all become the same fixed text; the
                        // throwable itself is not shown.
                        callBack.onError("下载失败，请稍后重试");
                    }
                });
    }

    /**
     * Writes the body to DownConstant.DOWNLOAD_PATH, reporting the percentage on the main thread.
     */
    private File writeFile(ResponseBody body, final DownloadCallBack callBack) throws Exception {
        // The path is the same every time, and FileOutputStream truncates, so each download
        // overwrites the previous APK.
        File file = new File(DownConstant.DOWNLOAD_PATH);
        // contentLength is -1 when the server sends no length; then no progress is reported, but
        // the file is still written in full.
        long total = body.contentLength();
        long done = 0;
        byte[] buffer = new byte[8192];
        // try-with-resources closes both streams even when a write throws; the exception then
        // propagates to the Rx error path.
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            for (int len = in.read(buffer); len != -1; len = in.read(buffer)) {
                out.write(buffer, 0, len);
                done += len;
                if (total > 0) {
                    // done is a long, so done * 100 cannot overflow for any real file; e.g.
                    // 4,096,000 of 8,192,000 bytes gives 50. The final copy is what the Runnable
                    // captures.
                    final int progress = (int) (done * 100 / total);
                    // One UI post per 8 KB chunk, so large files post the same percentage many
                    // times.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onProgress(progress);
                        }
                    });
                }
            }
        }
        return file;
    }

    private void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK starts the installer in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    public String getVersionName() {
        return AppUtil.getAppVersionName(context);
    }

    /**
     * Height of the status bar in px.
     */
    public int getStatusBarHeight() {
        // Looks up the platform's status_bar_height dimen by name; if the identifier resolves to
        // 0, getDimensionPixelSize throws.
        return getResources().getDimensionPixelSize(getResources().getIdentifier("status_bar_height", "dimen", "android"));
    }
}
