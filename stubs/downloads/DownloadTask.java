// Stand-in for the file-downloader library's download task: a GET through OkHttp on a background thread into dirPath/fileName.
package downloads;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import downloader.OnCancelListener;
import downloader.OnDownloadListener;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import progress.DownloadProgress;
import progress.ProgressListener;
import q3.d_2;

public final class DownloadTask {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public d_2 startListener;
    public ProgressListener progressListener;
    public OnCancelListener cancelListener;

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DownloadTask(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public void start(final OnDownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean success = download();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            listener.onDownloadSuccess();
                        } else {
                            listener.onDownloadFailure();
                        }
                    }
                });
            }
        }).start();
    }

    // Writes to a temporary file and renames it when complete; a partial file is deleted
    private boolean download() {
        File dir = new File(dirPath);
        File target = new File(dir, fileName);
        File temp = new File(dir, fileName + ".part");
        final d_2 started = startListener;
        if (started != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    started.f();
                }
            });
        }
        try {
            dir.mkdirs();
            Request request = new Request.Builder().url(url).get().build();
            try (Response response = CLIENT.newCall(request).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code());
                }
                long total = body.contentLength();
                long current = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        current += read;
                        postProgress(current, total);
                    }
                }
            }
            if (target.exists() && !target.delete() || !temp.renameTo(target)) {
                throw new IOException("Cannot move " + temp + " to " + target);
            }
            return true;
        } catch (IOException | RuntimeException e) {
            temp.delete();
            return false;
        }
    }

    private void postProgress(long current, long total) {
        final ProgressListener listener = progressListener;
        if (listener == null) {
            return;
        }
        final DownloadProgress progress = new DownloadProgress(current, total);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgressUpdate(progress);
            }
        });
    }
}
