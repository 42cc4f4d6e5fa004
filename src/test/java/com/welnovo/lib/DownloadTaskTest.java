package com.welnovo.lib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {

    // job 6: HttpClient reaches the server and reads its length; the download then stops at the hidden file mode
    @Test
    public void downloadReportsOnCallerLooper() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/effect.zip", exchange -> {
            exchange.sendResponseHeaders(200, 1000);
            exchange.getResponseBody().write(new byte[1000]);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/effect.zip";
            File file = File.createTempFile("download", ".zip");
            DownloadTask task = new DownloadTask(7, url, file.getPath(), true);
            assertEquals(1000, task.fetchContentLength());

            List<String> events = new ArrayList<>();
            task.setListener(new DownloadTask.DownloadListener() {
                public void onStart(int id, long total) { events.add("start " + id + " " + total); }
                public void onProgress(int id, int progress) { events.add("progress " + progress); }
                public void onPaused(int id) { events.add("paused"); }
                public void onCancelled(int id) { events.add("cancelled"); }
                public void onError(int id) { events.add("error " + id); }
                public void onResumed(int id, long done) { events.add("resumed " + done); }
                public void onComplete(int id) { events.add("complete " + id); }
            }).startDownload(false);
            for (int i = 0; i < 100 && events.isEmpty(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // RandomAccessFile's mode is a hidden string (ScreenUtils.decode("")), so the task stops before any byte
            assertEquals(List.of("error 7"), events);
        } finally {
            server.stop(0);
        }
    }
}
