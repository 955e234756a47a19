/*
 * Hosts the Baidu turn-by-turn guidance screen. onCreate builds the guidance view through the
 * common module, or through BNRouteGuideManager when useCommonModule is false, and reads the route
 * node from the "PARAMS" extra. Each lifecycle, back and configuration callback then forwards to
 * the path chosen there. onResume posts MSG_SHOW_LAYER to NavigateHandler, which calls back into
 * addCustomizedLayerItems to draw an icon at that node. NaviListener receives guidance events and
 * finishes the activity when guidance ends.
 */
package xg.taxi.driver.module.navi;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.baidu.navisdk.adapter.BNRouteGuideManager;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviCommonModule;
import com.baidu.navisdk.adapter.NaviModuleFactory;

import java.util.ArrayList;
import java.util.List;

import xg.taxi.driver.R;

public class BaiduNavigateAty extends Activity {
    /**
     * Also used by NaviListener as its log tag.
     */
    final String TAG = BaiduNavigateAty.class.getName();
    /**
     * Stays null when the intent has no extras or no "PARAMS" entry; addCustomizedLayerItems
     * checks for that.
     */
    private BNRoutePlanNode routePlanNode = null;

    private BaiduNaviCommonModule naviCommonModule = null;

    /**
     * Every lifecycle method branches on this flag, so both branches must forward the same
     * callbacks or the chosen guidance path misses events.
     */
    private boolean useCommonModule = true;
    /**
     * Created once by initHandler on the main looper; onResume checks it for null before posting.
     */
    private Handler handler = null;
    /**
     * Message codes read by NavigateHandler; in the shown code only MSG_SHOW_LAYER is ever sent.
     */
    final static int MSG_SHOW_LAYER = 1;
    final static int MSG_HIDE_LAYER = 2;
    final static int MSG_RESET_END_NODE = 3;

    /**
     * Built as a field initializer, so the listener already exists when onCreate passes it to the
     * SDK.
     */
    private BNRouteGuideManager.OnNavigationListener navigationListener = new NaviListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is created first so that the post in onResume has a target.
        initHandler();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        }
        View view = null;
        if (useCommonModule) {
            naviCommonModule = NaviModuleFactory.getNaviModuleManager()
                    .getNaviCommonModule(0, this, 5, navigationListener);
            // A null module leaves view null, so setContentView is skipped and the screen has no
            // guidance view.
            if (naviCommonModule != null) {
                naviCommonModule.onCreate();
                view = naviCommonModule.getView();
            }
        } else {
            view = BNRouteGuideManager.getInstance().onCreate(this, navigationListener);
        }
        if (view != null) {
            setContentView(view);
        }

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // The caller must store a BNRoutePlanNode under "PARAMS"; any other serializable
                // type makes this cast throw.
                routePlanNode = (BNRoutePlanNode) bundle.getSerializable("PARAMS");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (useCommonModule) {
            if (naviCommonModule != null) {
                naviCommonModule.onResume();
            }
        } else {
            BNRouteGuideManager.getInstance().onResume();
        }
        if (handler != null) {
            // Each resume queues another message, so after 2000 ms the overlay is rebuilt from
            // routePlanNode.
            handler.sendEmptyMessageDelayed(MSG_SHOW_LAYER, 2000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (useCommonModule) {
            if (naviCommonModule != null) {
                naviCommonModule.onPause();
            }
        } else {
            BNRouteGuideManager.getInstance().onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (useCommonModule) {
            if (naviCommonModule != null) {
                naviCommonModule.onDestroy();
            }
        } else {
            BNRouteGuideManager.getInstance().onDestroy();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (useCommonModule) {
            if (naviCommonModule != null) {
                naviCommonModule.onStop();
            }
        } else {
            BNRouteGuideManager.getInstance().onStop();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never finishes the activity by itself; it is
        // handed to the guidance SDK instead.
        if (useCommonModule) {
            if (naviCommonModule != null) {
                naviCommonModule.onBackPressed(false);
            }
        } else {
            BNRouteGuideManager.getInstance().onBackPressed(false);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (useCommonModule) {
            if (naviCommonModule != null) {
                naviCommonModule.onConfigurationChanged(newConfig);
            }
        } else {
            BNRouteGuideManager.getInstance().onConfigurationChanged(newConfig);
        }
    }

    /**
     * With a route node, a one-item list holding the launcher icon at that node's coordinates
     * replaces the overlay items; with no node, the list is not set, but the layer is still shown
     * with whatever items the manager already holds.
     */
    final void addCustomizedLayerItems() {//在诱导过程中进行自定义图层叠加
        List<BNRouteGuideManager.CustomizedLayerItem> items = new ArrayList<>();
        if (routePlanNode != null) {
            BNRouteGuideManager.CustomizedLayerItem item1 = new BNRouteGuideManager.CustomizedLayerItem(routePlanNode.getLongitude(), routePlanNode.getLatitude(), routePlanNode.getCoordinateType(), this.getResources().getDrawable(R.drawable.ic_launcher), 1);

            items.add(item1);
            BNRouteGuideManager.getInstance().setCustomizedLayerItems(items);
        }
        BNRouteGuideManager.getInstance().showCustomizedLayer(true);
    }

    /**
     * Guarded by a null check, so repeated calls keep the first handler.
     */
    private void initHandler() {
        if (handler == null) {
            handler = new NavigateHandler(this, this.getMainLooper());
        }
    }

}
