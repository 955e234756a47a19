/*
 * Keeps one push connection for the whole app. connect registers a Handler and starts a daemon
 * worker thread. The worker reads the login token, opens the socket, sends the token line and
 * turns each received line into a message for every registered Handler. The worker field doubles
 * as a stop flag: the retry loop and the read loop continue only while worker is still their own
 * thread, and release clears it, closes the socket and interrupts the thread. socket is non-null
 * only during a session, which lets checkConnection tell a waiting thread from a connected one.
 */
package com.qztaxi.taxicommon.service;

import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qianxx.base.request.ServerAddress;
import com.qianxx.base.util.LogUtil;
import com.qianxx.base.utils.SpUtils;
import com.qztaxi.taxicommon.data.bean.MsgBaseBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 推送通道：到 ServerAddress.getPushHost():getPushPort() 的 TCP 连接。
 * 连接后先发送一行 {"token":"登录token"}，之后服务器每行发送一条 MsgBaseBean 的 JSON，
 * 每条消息以 Message(what=41, obj=MsgBaseBean) 发给所有注册的 Handler。
 * 连接断开（或还没有登录 token）时，后台线程每隔几秒重试，直到 release()。
 */
public class SocketManager {

    public static final int WHAT_MESSAGE = 41;
    private static final long RETRY_MS = 5000L;
    private static final int CONNECT_TIMEOUT_MS = 10000;
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static SocketManager instance;

    /**
     * Copy-on-write, so dispatch can walk the list on the worker thread while other threads add or
     * remove Handlers.
     */
    private final List<Handler> handlers = new CopyOnWriteArrayList<>();
    private volatile boolean receiving = true;
    private volatile Thread worker;
    private volatile Socket socket;

    private SocketManager() {
    }

    public static synchronized SocketManager getInstance() {
        if (instance == null) instance = new SocketManager();
        return instance;
    }

    /** 注册 Handler 并连接 */
    public void connect(Handler handler) {
        if (handler != null && !handlers.contains(handler)) handlers.add(handler);
        checkConnection();
    }

    /** 有注册的 Handler 而连接已关闭时重新连接 */
    public synchronized void checkConnection() {
        // With no Handler registered there is nobody to deliver to, so no thread is started.
        if (handlers.isEmpty()) return;
        Thread t = worker;
        if (t == null || !t.isAlive()) {
            t = new Thread(new Runnable() {
                @Override
                public void run() {
                    loop();
                }
            }, "SocketManager");
            // A daemon thread does not keep the process alive by itself.
            t.setDaemon(true);
            worker = t;
            t.start();
        } else if (socket == null) {
            t.interrupt(); // 正在等待重试：马上重试
        }
    }

    /** 为 false 时丢弃新订单消息（type 1），其它消息照常发送 */
    public void setReceiving(boolean receiving) {
        this.receiving = receiving;
    }

    public void disconnect(Handler handler) {
        handlers.remove(handler);
    }

    /** 关闭连接并结束后台线程（注册的 Handler 保留，checkConnection 可以再连接） */
    public synchronized void release() {
        Thread t = worker;
        // Clearing worker first makes loop and session stop at their next check. Closing the
        // socket unblocks a pending connect or readLine, which then ends with an IOException.
        worker = null;
        Socket s = socket;
        socket = null;
        closeQuietly(s);
        if (t != null) t.interrupt();
    }

    private void loop() {
        Thread me = Thread.currentThread();
        // Ends when release replaces the worker or the last Handler is removed; checkConnection
        // can then start a new thread.
        while (worker == me && !handlers.isEmpty()) {
            String token = SpUtils.getInstance().getToken();
            // Without a token no connection is tried; the thread only waits and reads the token
            // again.
            if (!TextUtils.isEmpty(token)) {
                try {
                    session(me, token);
                } catch (IOException e) {
                    LogUtil.debug("SocketManager --- 连接断开: " + e.getMessage());
                }
            }
            if (worker != me || handlers.isEmpty()) break;
            try {
                // Each failed or ended session waits 5 s before the next try, unless interrupted.
                Thread.sleep(RETRY_MS);
            } catch (InterruptedException e) {
                // 马上重试或结束
            }
        }
    }

    private void session(Thread me, String token) throws IOException {
        Socket s = new Socket();
        // Published before connect so release can close the socket even while it is still
        // connecting.
        socket = s;
        try {
            // release may have run before the socket was published; in that case nothing is
            // opened.
            if (worker != me) return;
            s.connect(new InetSocketAddress(ServerAddress.getPushHost(), ServerAddress.getPushPort()), CONNECT_TIMEOUT_MS);
            s.setKeepAlive(true);
            JSONObject hello = new JSONObject();
            hello.put("token", token);
            Writer out = new OutputStreamWriter(s.getOutputStream(), UTF8);
            // The token line must be the first thing sent. After it, the server sends one JSON
            // object per line.
            out.write(hello.toJSONString() + "\n");
            out.flush();
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), UTF8));
            String line;
            while (worker == me && (line = in.readLine()) != null) {
                dispatch(line.trim());
            }
        } finally {
            // Clears the field only if release or a newer session has not already replaced it.
            if (socket == s) socket = null;
            closeQuietly(s);
        }
    }

    private void dispatch(String line) {
        // Blank lines are skipped, and lines that fail to parse are logged and dropped without
        // ending the session.
        if (line.length() == 0) return;
        MsgBaseBean bean;
        try {
            bean = JSON.parseObject(line, MsgBaseBean.class);
        } catch (Exception e) {
            LogUtil.error("SocketManager --- 无法解析: " + line);
            return;
        }
        if (bean == null) return;
        if (!receiving && "1".equals(bean.getType())) return;
        for (Handler h : handlers) {
            // Each Handler gets its own Message carrying the same bean, handled on that Handler's
            // thread.
            h.obtainMessage(WHAT_MESSAGE, bean).sendToTarget();
        }
    }

    private static void closeQuietly(Socket s) {
        if (s == null) return;
        try {
            s.close();
        } catch (IOException e) {
            // 已关闭
        }
    }
}
