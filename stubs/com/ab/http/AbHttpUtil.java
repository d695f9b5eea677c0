// 代替 AndBase 的 com.ab.http.AbHttpUtil：在工作线程用 HttpURLConnection 发带 AbRequestParams 的 GET/POST，
// 在主线程调 AbStringHttpResponseListener。
package com.ab.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class AbHttpUtil {

    private static AbHttpUtil instance;
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "AbHttpUtil");
            t.setDaemon(true);
            return t;
        }
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int timeout = 10000;
    private String encode = "UTF-8";
    private boolean easySSLEnabled;

    private AbHttpUtil() {
    }

    public static synchronized AbHttpUtil getInstance(Context context) {
        if (instance == null) {
            instance = new AbHttpUtil();
        }
        return instance;
    }

    /** 连接和读取超时，毫秒 */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /** 发送参数和读取正文用的字符集 */
    public void setEncode(String encode) {
        this.encode = encode;
    }

    /** 开启后 https 接受任何服务器证书（自签名的测试服务器） */
    public void setEasySSLEnabled(boolean enabled) {
        this.easySSLEnabled = enabled;
    }

    public void get(String url, AbRequestParams params, AbStringHttpResponseListener listener) {
        String query = params == null ? "" : params.getParamString(encode);
        String full = query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
        send("GET", full, null, listener);
    }

    public void post(String url, AbRequestParams params, AbStringHttpResponseListener listener) {
        send("POST", url, params == null ? new AbRequestParams() : params, listener);
    }

    private void send(final String method, final String url, final AbRequestParams body,
                      final AbStringHttpResponseListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
            }
        });
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                int status = 0;
                String content = null;
                Throwable error = null;
                try {
                    HttpURLConnection conn = open(url);
                    conn.setRequestMethod(method);
                    if (body != null) {
                        writeBody(conn, body, listener);
                    }
                    status = conn.getResponseCode();
                    InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
                    content = in == null ? "" : read(in);
                    conn.disconnect();
                    if (status < 200 || status >= 300) {
                        error = new IOException("HTTP " + status);
                    }
                } catch (Exception e) {
                    error = e;
                }
                final int code = status;
                final String text = content;
                final Throwable failure = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (failure == null) {
                                listener.onSuccess(code, text);
                            } else {
                                listener.onFailure(code, text, failure);
                            }
                        } finally {
                            listener.onFinish();
                        }
                    }
                });
            }
        });
    }

    private HttpURLConnection open(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        if (easySSLEnabled && conn instanceof HttpsURLConnection) {
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(null, new TrustManager[]{new X509TrustManager() {
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }}, null);
            ((HttpsURLConnection) conn).setSSLSocketFactory(ssl.getSocketFactory());
            ((HttpsURLConnection) conn).setHostnameVerifier(new HostnameVerifier() {
                public boolean verify(String hostname, SSLSession session) {
                    return true;
                }
            });
        }
        return conn;
    }

    private void writeBody(HttpURLConnection conn, AbRequestParams params,
                           final AbStringHttpResponseListener listener) throws IOException {
        conn.setDoOutput(true);
        byte[] data;
        if (params.fileParams.isEmpty()) {
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + encode);
            data = params.getParamString(encode).getBytes(encode);
        } else {
            String boundary = "----AbHttpUtil" + System.currentTimeMillis();
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (Map.Entry<String, String> e : params.urlParams.entrySet()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                        + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes(encode));
            }
            for (Map.Entry<String, File> e : params.fileParams.entrySet()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                        + "\"; filename=\"" + e.getValue().getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(encode));
                FileInputStream in = new FileInputStream(e.getValue());
                try {
                    copy(in, out);
                } finally {
                    in.close();
                }
                out.write("\r\n".getBytes(encode));
            }
            out.write(("--" + boundary + "--\r\n").getBytes(encode));
            data = out.toByteArray();
        }
        conn.setFixedLengthStreamingMode(data.length);
        OutputStream os = conn.getOutputStream();
        final int total = data.length;
        int written = 0;
        while (written < total) {
            int n = Math.min(8192, total - written);
            os.write(data, written, n);
            written += n;
            final int sofar = written;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onProgress(sofar, total);
                }
            });
        }
        os.close();
    }

    private String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            copy(in, out);
        } finally {
            in.close();
        }
        return out.toString(encode);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }
}
