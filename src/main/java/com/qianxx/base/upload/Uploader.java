package com.qianxx.base.upload;

import com.qianxx.base.request.RequestHelper;
import com.qianxx.base.request.ServerAddress;
import com.qianxx.base.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * multipart/form-data 上传（后台线程），进度和应答在主线程回调；失败时应答为 null
 */
public final class Uploader {
    private static final String BOUNDARY = "----TaxiUploadBoundary7d4a6d158c9";

    public interface UploadListener {
        void onProgress(int uploadedSize, int totalSize);

        void onResponse(String response);
    }

    private Uploader() {
    }

    public static void upload(String url, Map<String, String> params, final UploadFile[] files,
                              final UploadListener listener) {
        final String target = ServerAddress.resolve(url);
        final Map<String, String> all = RequestHelper.withToken(params);
        RequestHelper.runAsync(new Runnable() {
            @Override
            public void run() {
                String answer = null;
                try {
                    answer = send(target, all, files, listener);
                } catch (IOException e) {
                    LogUtil.error("Uploader --- " + target + " : " + e);
                }
                final String result = answer;
                RequestHelper.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onResponse(result);
                    }
                });
            }
        });
    }

    private static String send(String url, Map<String, String> params, UploadFile[] files,
                               final UploadListener listener) throws IOException {
        // 先拼好各部分，得到总长度
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() == null) continue;
            head.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                    + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
        }
        int count = files == null ? 0 : files.length;
        byte[][] fileHeads = new byte[count][];
        long total = head.size();
        for (int i = 0; i < count; i++) {
            UploadFile f = files[i];
            fileHeads[i] = ("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + f.field
                    + "\"; filename=\"" + f.name + "\"\r\nContent-Type: " + f.mime + "\r\n\r\n").getBytes("UTF-8");
            total += fileHeads[i].length + f.file.length() + 2;
        }
        byte[] tail = ("--" + BOUNDARY + "--\r\n").getBytes("UTF-8");
        total += tail.length;

        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        conn.setFixedLengthStreamingMode(total);
        OutputStream out = conn.getOutputStream();
        out.write(head.toByteArray());
        final int totalSize = (int) total;
        int sent = head.size();
        byte[] buf = new byte[8192];
        for (int i = 0; i < count; i++) {
            out.write(fileHeads[i]);
            sent += fileHeads[i].length;
            InputStream in = new FileInputStream(files[i].file);
            try {
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    sent += n;
                    progress(listener, sent, totalSize);
                }
            } finally {
                in.close();
            }
            out.write("\r\n".getBytes("UTF-8"));
            sent += 2;
        }
        out.write(tail);
        out.close();
        progress(listener, totalSize, totalSize);
        int code = conn.getResponseCode();
        if (code / 100 != 2) {
            conn.disconnect();
            throw new IOException("HTTP " + code);
        }
        String answer = RequestHelper.readAll(conn.getInputStream());
        conn.disconnect();
        return answer;
    }

    private static void progress(final UploadListener listener, final int sent, final int total) {
        if (listener == null) return;
        RequestHelper.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(sent, total);
            }
        });
    }
}
