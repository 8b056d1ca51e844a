/*
 * Small HTTP client over HttpURLConnection. getConnection hands out a fresh MyHttpConnection, the
 * caller sets its URL, and execute sends a GET or a POST and records the response code in
 * status_code. HttpPost and HttpGetStream build on execute and turn any status other than 200 into
 * an IOException. status_code is state that callers read after each call, so one connection object
 * serves one request at a time.
 */
package com.quatenia.Louise_Transports.Http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyHttpConnectionManager {

    public static MyHttpConnection getConnection() {
        return new MyHttpConnection();
    }

    public static class MyHttpConnection {
        private String url;
        private int status_code;

        public void setUrl(String url) {
            this.url = url;
        }

        public void initParameters() {
            status_code = 0;
        }

        public int get_status_code() {
            return status_code;
        }

        /**
         * data is the request body, sent when post is true; ("", false) is a plain GET. Returns
         * the answer's body, or null with a status code other than 200 when the server can't be
         * reached.
         */
        public InputStream execute(String data, boolean post) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                if (post) {
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    OutputStream os = connection.getOutputStream();
                    os.write(data.getBytes("UTF-8"));
                    os.close();
                }
                status_code = connection.getResponseCode();
                // Codes below 400 return the normal body and all others return the error body,
                // which HttpURLConnection may give as null; for example, a 500 sets status_code to
                // 500 and returns the error stream.
                return status_code < 400 ? connection.getInputStream() : connection.getErrorStream();
            } catch (IOException e) {
                status_code = -1;
                return null;
            }
        }

        public void HttpPost() throws IOException {
            // Sends a POST with an empty body and closes the answer unread, since only the status
            // is checked.
            InputStream is = execute("", true);
            if (is != null)
                is.close();
            if (status_code != 200)
                throw new IOException("POST " + url + ": " + status_code);
        }

        public InputStream HttpGetStream() throws IOException {
            InputStream is = execute("", false);
            // Only 200 passes, so a 204 or a 304 also throws, with the code in the message.
            if (status_code != 200)
                throw new IOException("GET " + url + ": " + status_code);
            return is;
        }
    }
}
