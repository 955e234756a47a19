/*
 * Sets up the driver app process at start-up: the shared taxi module first, then the login and
 * home screen classes and the driver flag in AppConfig, then the Baidu map SDK, push, the
 * order-detail fragment and speech synthesis.
 */
package xg.taxi.driver;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.iflytek.cloud.SpeechUtility;
import com.qianxx.base.BaseApplication;
import com.qianxx.base.utils.AppConfig;
import com.qztaxi.taxicommon.TaxiCommon;
import com.qztaxi.taxicommon.module.order.OrderDetailAty;

import xg.taxi.driver.jpush.MyReceiver;
import xg.taxi.driver.module.home.HomeAty;
import xg.taxi.driver.module.login.LoginAty;
import xg.taxi.driver.module.order.OngoingFragment;

public class AndroidApplication extends BaseApplication {

	private static String buildMarker = "bin-->155";

	@Override
	public void onCreate() {

		super.onCreate();

		TaxiCommon.init();

		// loading各种类的配置
		AppConfig.setLoginClass(LoginAty.class);
		AppConfig.setHomeClass(HomeAty.class);
		AppConfig.setDriverApp(true);

		// 初始化百度地图
		SDKInitializer.initialize(this);

		// 推送jpush
		JPushInterface.init(this);
		// Resets the push receiver's foreground flag to false for the new process.
		MyReceiver.inForeground = false;

		// The shared order detail screen will host this app's ongoing-order fragment.
		OrderDetailAty.setFragmentClass(OngoingFragment.class);

		// 语音合成
		SpeechUtility.createUtility(this, "appid=YOUR_APP_ID");

	}

}
