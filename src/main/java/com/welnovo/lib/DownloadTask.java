/*
 * Downloads a URL into a local file on a shared thread pool, with pause, resume and cancel, and
 * reports progress to a DownloadListener. startDownload creates a Handler on the calling thread
 * and queues doDownload on the pool. doDownload first asks the server for the content length with
 * a separate GET. If a partial file exists, it seeks past it and adds a range-style header before
 * streaming the body to disk. The worker talks to the caller only through Handler messages, so
 * listener callbacks run on the thread that called startDownload. The volatile paused and
 * cancelled flags are polled between chunks, and resuming relies on the length of the partial
 * file.
 */
package com.welnovo.lib;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

import unnamed.CoreKeys;
import com.solrolor.lib.ad.csj.ScreenUtils;

public class DownloadTask implements Serializable {

    /**
     * Shared by every task, so by default at most five downloads run at once and further tasks
     * wait in the queue.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(5);

    /**
     * shutdown lets tasks already submitted to the old pool finish there, while later
     * startDownload calls go to the new pool.
     */
    public static void setPoolSize(int size) {
        executor.shutdown();
        executor = Executors.newFixedThreadPool(size);
    }

    private static final int MSG_START = 1;
    private static final int MSG_PROGRESS = 2;
    private static final int MSG_PAUSED = 3;
    private static final int MSG_CANCELLED = 4;
    private static final int MSG_ERROR = 5;
    private static final int MSG_COMPLETE = 6;
    private static final int MSG_RESUMED = 7;

    private int taskId;
    private String url;
    private String filePath;

    private DownloadListener listener;

    /**
     * Set from the caller's thread and read by the worker after each chunk; volatile makes the
     * change visible without locking.
     */
    private volatile boolean paused = false;
    private volatile boolean cancelled = false;

    /**
     * When false, progress is sent only when the whole-number percentage is a multiple of 10.
     */
    private boolean reportAllProgress;

    public DownloadTask(int taskId, String url, String filePath) {
        this.taskId = taskId;
        this.url = url;
        this.filePath = filePath;
    }

    public DownloadTask(int taskId, String url, String filePath, boolean reportAllProgress) {
        this.taskId = taskId;
        this.url = url;
        this.filePath = filePath;
        this.reportAllProgress = reportAllProgress;
    }

    private void doDownload(final boolean resume, final Handler handler) {
        RandomAccessFile oSavedFile = null;
        final DefaultHttpClient httpClientGet = new DefaultHttpClient();
        try {
            oSavedFile = new RandomAccessFile(filePath, ScreenUtils.decode((Object) ""));

            httpClientGet.setParams(createHttpParams());

            HttpGet getRequest = new HttpGet(url);

            // This is -1 for a missing or empty file, so a fresh download neither seeks nor adds a
            // range header.
            long downloadedLength = getDownloadedLength();

            // This is an extra full request. When it returns -1 (length unknown, non-2xx status or
            // exception), the task reports an error before any body is read.
            final long totalLength = fetchContentLength();
            if (totalLength == -1) {
                oSavedFile.close();
                handler.sendEmptyMessage(MSG_ERROR);
                return;
            }
            // Seek and the header are used only when the partial file is shorter than the total.
            // Otherwise the file pointer stays at 0 and the body is written from the start of the
            // file.
            if (downloadedLength > -1 && downloadedLength < totalLength) {
                oSavedFile.seek(downloadedLength);
                getRequest.addHeader(CoreKeys.decode((Object) ""), ScreenUtils.decode((Object) "") + downloadedLength + CoreKeys.decode((Object) "") + totalLength);
            }
            Message message = Message.obtain();
            // A start message carries the total length, while a resume message carries the bytes
            // already on disk.
            if (!resume) {
                message.what = MSG_START;
                message.obj = totalLength;
            } else {
                message.what = MSG_RESUMED;
                message.obj = downloadedLength;
            }
            handler.sendMessage(message);
            HttpResponse response = httpClientGet.execute(getRequest);
            final int statusCode = response.getStatusLine().getStatusCode();
            // The accepted range is 200 to 300 inclusive, which covers a 206 answer to the range
            // header.
            if (statusCode >= 200 && statusCode <= 300) {
                InputStream inputStream = response.getEntity().getContent();
                byte data[] = new byte[1024 * 50];
                int numread = 0;

                while ((numread = inputStream.read(data)) != -1) {
                    oSavedFile.write(data, 0, numread);
                    downloadedLength += numread;
                    if (reportAllProgress) {
                        message = Message.obtain();
                        message.what = MSG_PROGRESS;
                        // The division is done in float to avoid integer truncation to 0. For
                        // example 512000 of 2048000 bytes gives 25.
                        message.obj = (int) ((((float) downloadedLength) / totalLength) * 100);
                        handler.sendMessage(message);
                    } else {
                        // With 50 KB chunks the percentage can jump past a multiple of ten, so
                        // some steps may never be reported. A value such as 30 may also be sent
                        // several times while it holds.
                        int progress = (int) ((((float) downloadedLength) / totalLength) * 100);
                        if (progress % 10 == 0) {
                            message = Message.obtain();
                            message.what = MSG_PROGRESS;
                            message.obj = progress;
                            handler.sendMessage(message);
                        }
                    }

                    // The check runs after the chunk is written and counted, so the file holds
                    // exactly downloadedLength bytes. The break falls through to the close below.
                    if (paused) {
                        handler.sendEmptyMessage(MSG_PAUSED);
                        break;
                    }
                    // The partial file is deleted so a later start begins from an empty file
                    // instead of resuming.
                    if (cancelled) {
                        oSavedFile.close();
                        httpClientGet.getConnectionManager().shutdown();
                        new File(filePath).delete();
                        handler.sendEmptyMessage(MSG_CANCELLED);
                        return;
                    }
                }
                oSavedFile.close();
                httpClientGet.getConnectionManager().shutdown();
                // paused is still true after a break, so a paused download gets onPaused but not
                // onComplete, and its file is kept for resuming.
                if (!paused)
                    handler.sendEmptyMessage(MSG_COMPLETE);

            } else {
                oSavedFile.close();
                httpClientGet.getConnectionManager().shutdown();
                handler.sendEmptyMessage(MSG_ERROR);
            }
        } catch (Exception e) {
            // Any exception, including a read failure mid-stream, leads to onError; the partial
            // file is left in place.
            httpClientGet.getConnectionManager().shutdown();
            try {
                if (oSavedFile != null)
                    oSavedFile.close();
            } catch (Exception ignored) {
            }
            handler.sendEmptyMessage(MSG_ERROR);
        }
    }

    /**
     * shutdownNow interrupts running workers and drops queued tasks. The replacement pool reuses
     * the old pool's core size, read through a cast to ThreadPoolExecutor, which is what
     * newFixedThreadPool returns.
     */
    public static void stopAll() {
        if (executor != null) {
            executor.shutdownNow();
            executor = Executors.newFixedThreadPool(((ThreadPoolExecutor) executor).getCorePoolSize());
        }
    }

    /**
     * The two 4-second limits apply to obtaining a pooled connection and to establishing the
     * connection.
     */
    private static HttpParams createHttpParams() {
        HttpParams params = new BasicHttpParams();
        HttpProtocolParams.setContentCharset(params, "");
        HttpProtocolParams.setUseExpectContinue(params, true);
        HttpProtocolParams.setUserAgent(params, ScreenUtils.decode((Object) ""));
        ConnManagerParams.setTimeout(params, 4000);
        HttpConnectionParams.setConnectionTimeout(params, 4000);
        return params;
    }

    /**
     * Sends a full GET but only reads the entity's declared length; HttpEntity reports -1 when the
     * length is unknown. It also returns -1 for non-2xx statuses and exceptions.
     */
    public synchronized long fetchContentLength() {
        long length = -1;
        DefaultHttpClient httpClient = new DefaultHttpClient();
        try {
            httpClient.setParams(createHttpParams());

            HttpGet request = new HttpGet(url);
            HttpResponse response = httpClient.execute(request);

            final int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode >= 200 && statusCode <= 300) {
                HttpEntity entity = response.getEntity();
                length = entity.getContentLength();
            }
            httpClient.getConnectionManager().shutdown();
            return length;
        } catch (Exception e) {
            httpClient.getConnectionManager().shutdown();
            e.printStackTrace();
            return length;
        }

    }

    public DownloadTask setListener(DownloadListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Returns the resulting paused state. Pausing only sets the flag, and the worker stops after
     * its current chunk. Unpausing works only from a paused state: it starts a new resumed
     * download whose Handler belongs to the calling thread. Passing false when not paused does
     * nothing.
     */
    public synchronized boolean setPaused(boolean paused) {
        if (paused) {
            this.paused = true;
        } else if (this.paused) {
            this.paused = false;
            startDownload(true);
        }
        return this.paused;
    }

    public String getFilePath() {
        return filePath;
    }

    public interface DownloadListener {
        void onStart(int taskId, long totalLength);

        void onProgress(int taskId, int progress);

        void onPaused(int taskId);

        void onCancelled(int taskId);

        void onError(int taskId);

        void onResumed(int taskId, long downloadedLength);

        void onComplete(int taskId);
    }

    /**
     * The no-argument Handler binds to the calling thread's Looper, so call this from a thread
     * that has one. setListener must come first, because every message calls listener.
     */
    public void startDownload(final boolean resume) {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case MSG_START:
                        // Message objects are boxed Long or Integer values and are parsed back
                        // through toString.
                        listener.onStart(taskId, Long.parseLong(msg.obj.toString()));
                        break;
                    case MSG_RESUMED:
                        listener.onResumed(taskId, Long.parseLong(msg.obj.toString()));
                        break;
                    case MSG_PROGRESS:
                        listener.onProgress(taskId, Integer.parseInt(msg.obj.toString()));
                        break;
                    case MSG_COMPLETE:
                        listener.onComplete(taskId);
                        break;
                    case MSG_ERROR:
                        listener.onError(taskId);
                        break;
                    case MSG_CANCELLED:
                        listener.onCancelled(taskId);
                        break;
                    case MSG_PAUSED:
                        listener.onPaused(taskId);
                        break;
                }
            }
        };
        executor.execute(new Runnable() {
            @Override
            public void run() {
                doDownload(resume, handler);
            }
        });
    }

    /**
     * A zero-length file is treated like a missing one, giving -1.
     */
    public synchronized long getDownloadedLength() {
        File file = new File(filePath);
        long downloadedLength = file.exists() ? file.length() : -1L;
        if (downloadedLength <= 0)
            downloadedLength = -1;
        return downloadedLength;
    }

    /**
     * While the worker runs, it sees the flag after its next chunk and deletes the file itself. A
     * paused task has no running loop, so the file is deleted here and no listener callback
     * follows.
     */
    public synchronized void cancel() {
        this.cancelled = true;
        if (paused) {
            new File(filePath).delete();
        }
    }

}
