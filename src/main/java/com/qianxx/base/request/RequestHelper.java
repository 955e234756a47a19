/*
 * Sends form requests off the main thread and delivers typed results back on it. request copies
 * the parameters with the saved token, resolves the host through ServerAddress, and queues
 * execute, which does the HTTP exchange and parses the JSON into the caller's RequestBean
 * subclass. Any network, status or parse problem becomes a bean with errCode -1. The outcome is
 * posted to the main looper and routed by errCode, and runAsync's pending count drops only after
 * that callback has run.
 */
package com.qianxx.base.request;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.qianxx.base.util.LogUtil;
import com.qianxx.base.utils.SpUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 发送表单请求（后台线程），用 fastjson 解析结果，在主线程回调
 */
public final class RequestHelper {
    /**
     * Milliseconds, applied separately to the connect and to the read.
     */
    private static final int TIMEOUT = 15000;
    private static final AtomicInteger pending = new AtomicInteger();
    /**
     * Daemon threads do not keep the process alive; at most three exchanges run at once and the
     * rest wait in the queue.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "request");
            t.setDaemon(true);
            return t;
        }
    });
    private static Handler mainHandler;

    private RequestHelper() {
    }

    public static void request(final String tag, String url, final RequestMethod method,
                               final Class<? extends RequestBean> cls, Map<String, String> params,
                               RequestConfig config, final RequestListener listener) {
        // Copying on the caller's thread means later changes to the caller's map do not affect
        // this request.
        final Map<String, String> all = withToken(params);
        final String target = ServerAddress.resolve(url);
        final RequestConfig cfg = config != null ? config : new RequestConfig();
        runAsync(new Runnable() {
            @Override
            public void run() {
                final RequestBean bean = execute(target, method, cls, all);
                bean.setRequestTag(tag);
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) return;
                        // Any nonzero errCode, including the locally made -1, goes to
                        // onRequestFail.
                        if (bean.getErrCode() == 0) listener.onRequestSuccess(bean, cfg);
                        else listener.onRequestFail(bean, cfg);
                    }
                });
            }
        });
    }

    /** 参数加上登录令牌 token（已保存时） */
    public static Map<String, String> withToken(Map<String, String> params) {
        Map<String, String> all = new LinkedHashMap<>();
        if (params != null) all.putAll(params);
        String token = SpUtils.getInstance().getToken();
        // A token already present in the parameters is kept. Example: {page=1} with saved token t
        // gives {page=1, token=t}; an empty saved token adds nothing.
        if (!TextUtils.isEmpty(token) && !all.containsKey("token")) all.put("token", token);
        return all;
    }

    /** 后台执行；work 用 post 发回的结果执行完后才算结束（见 getPendingCount） */
    public static void runAsync(final Runnable work) {
        // Incremented before queuing, so the count also covers work still waiting for a thread.
        pending.incrementAndGet();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    work.run();
                } finally {
                    // Posted from finally, so the decrement happens even if work throws; the
                    // work's own result post is queued earlier on the same looper, so the count
                    // drops only after that callback.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            pending.decrementAndGet();
                        }
                    });
                }
            }
        });
    }

    /** 在主线程执行 */
    public static synchronized void post(Runnable r) {
        // Synchronized because worker threads call it; the main-looper handler is created once.
        if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(r);
    }

    /** 已发出、回调还未在主线程执行完的请求/上传数 */
    public static int getPendingCount() {
        return pending.get();
    }

    private static RequestBean execute(String url, RequestMethod method, Class<? extends RequestBean> cls,
                                       Map<String, String> params) {
        String answer;
        try {
            String query = encode(params);
            boolean get = method == RequestMethod.GET;
            // GET appends the query, e.g. .../list?x=1 with {p=2} becomes .../list?x=1&p=2.
            if (get && query.length() > 0) url += (url.contains("?") ? "&" : "?") + query;
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod(get ? "GET" : "POST");
            if (!get) {
                byte[] body = query.getBytes("UTF-8");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            int code = conn.getResponseCode();
            // Any status outside 200-299 becomes a failure whose message includes the code.
            if (code / 100 != 2) {
                conn.disconnect();
                return failure(cls, "服务器错误(" + code + ")");
            }
            answer = readAll(conn.getInputStream());
            conn.disconnect();
        } catch (IOException e) {
            LogUtil.error("RequestHelper --- " + url + " : " + e);
            return failure(cls, "网络连接失败，请稍后重试");
        }
        LogUtil.debug("RequestHelper --- " + url + " -> " + answer);
        try {
            RequestBean bean = JSON.parseObject(answer, cls);
            if (bean == null) return failure(cls, "数据解析失败");
            setBeanJson(bean, answer);
            return bean;
        } catch (RuntimeException e) {
            LogUtil.error("RequestHelper --- parse " + url + " : " + e);
            return failure(cls, "数据解析失败");
        }
    }

    /** 结果类有 public String beanJson 字段时，保存原始应答 */
    private static void setBeanJson(RequestBean bean, String answer) {
        try {
            // getField finds only public fields, inherited ones included, and the type must be
            // exactly String; otherwise the raw answer is not stored.
            Field f = bean.getClass().getField("beanJson");
            if (f.getType() == String.class) f.set(bean, answer);
        } catch (NoSuchFieldException ignored) {
        } catch (IllegalAccessException ignored) {
        }
    }

    private static RequestBean failure(Class<? extends RequestBean> cls, String message) {
        RequestBean bean;
        try {
            // Needs an accessible no-arg constructor; otherwise a plain RequestBean comes back, so
            // callers casting to cls must allow for it.
            bean = cls.newInstance();
        } catch (Exception e) {
            bean = new RequestBean();
        }
        bean.setErrCode(-1);
        bean.setMessage(message);
        return bean;
    }

    public static String encode(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Entries with a null key or value are skipped. Example: {name=a b, x=null} gives
            // name=a+b, since URLEncoder turns spaces into +.
            if (e.getKey() == null || e.getValue() == null) continue;
            if (sb.length() > 0) sb.append('&');
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    public static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) != -1) buf.write(b, 0, n);
        in.close();
        return buf.toString("UTF-8");
    }
}
