/*
 * Sends a form-encoded POST and reads the reply as text in the caller's charset. Every failure
 * becomes a null result, a non-200 status included, and the connection is disconnected on every
 * path.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpClient {
    /**
     * In milliseconds, used for both connecting and reading: 15 seconds each.
     */
    private static final int TIMEOUT = 15000;

    /** Form POST of {@code params} encoded in {@code charset}; the response body, or null when the request fails. */
    public static String post(String url, Map<String, String> params, String charset) {
        HttpURLConnection connection = null;
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // The separator goes only between pairs, so {a=1, b=2} gives a=1&b=2.
                if (body.length() > 0) {
                    body.append('&');
                }
                // A null value is sent as an empty value ("key="). A null key makes URLEncoder
                // throw, and the method returns null.
                body.append(URLEncoder.encode(entry.getKey(), charset)).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), charset));
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            // This must be set before getOutputStream, or the connection will not accept a request
            // body.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(charset));
            }
            // Only 200 counts as success; other 2xx codes such as 204 also give null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
            }
            // The reply is decoded with the charset used for the request, whatever charset the
            // server names.
            return bytes.toString(charset);
        } catch (Exception e) {
            // A malformed URL, an unsupported charset name or any I/O error all end here.
            e.printStackTrace();
            return null;
        } finally {
            // The connection is still null if building the body or opening the URL failed.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
