/*
 * Stand-in for the navigation SDK's BaiduNaviManager, written from the app's calls (NaviHelper,
 * NaviInitCallback): init() always succeeds and reports so on the main thread; launchNavigator()
 * accepts a route of two or more nodes and tells the listener to open the guidance screen, which
 * then shows the stand-in guidance of BNRouteGuideManager.
 */
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BaiduNaviManager {

    /** Told how initialisation went. */
    public interface NaviInitListener {
        void onAuthResult(int status, String msg);

        void initStart();

        void initSuccess();

        void initFailed();
    }

    /** Told whether a route could be planned. */
    public interface RoutePlanListener {
        void onJumpToNavigator();

        void onRoutePlanFailed();
    }

    private static BaiduNaviManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private List<BNRoutePlanNode> route = new ArrayList<>();

    private BaiduNaviManager() {
    }

    public static synchronized BaiduNaviManager getInstance() {
        if (instance == null) {
            instance = new BaiduNaviManager();
        }
        return instance;
    }

    /**
     * The two Object parameters are the app's optional outside speech hooks; it passes null, and
     * the stand-in ignores them, and the TTS handler too: the stand-in does not speak.
     */
    public void init(Activity activity, String sdcardRootPath, String appFolderName,
                     final NaviInitListener listener, Object ttsPlayerCallback,
                     Handler ttsHandler, Object ttsStateListener) {
        // Succeeds with no key check or data setup, and the path and folder arguments go unused;
        // the SDK authenticates the app and can answer initFailed.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAuthResult(0, "ok");
                    listener.initStart();
                    listener.initSuccess();
                }
            }
        });
    }

    /**
     * Plans a route through the given nodes. preference and gps are kept by nothing here.
     * Returns false (and tells nothing) when there is no listener to tell.
     */
    public boolean launchNavigator(Activity activity, List<BNRoutePlanNode> nodes, int preference,
                                   boolean gps, final RoutePlanListener listener) {
        if (listener == null) {
            return false;
        }
        final List<BNRoutePlanNode> planned = new ArrayList<>();
        if (nodes != null) {
            for (BNRoutePlanNode node : nodes) {
                if (node != null) {
                    planned.add(node);
                }
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Any two non-null nodes count as a route and nothing is computed from road data,
                // unlike the SDK, whose planning can fail.
                if (planned.size() >= 2) {
                    route = planned;
                    listener.onJumpToNavigator();
                } else {
                    listener.onRoutePlanFailed();
                }
            }
        });
        return true;
    }

    /** The last route planned, start first (empty before any). */
    List<BNRoutePlanNode> getRoute() {
        return route;
    }
}
