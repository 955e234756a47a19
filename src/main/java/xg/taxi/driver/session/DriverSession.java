/*
 * Holds the logged-in driver for the process and mirrors it to SpUtils storage. saveDriver
 * replaces the driver in memory, stores the bean's JSON under "DRIVER_BEAN" and posts a
 * DriverChangedEvent on the default EventBus. getDriverInfo reloads the driver from that JSON when
 * memory is empty. saveDriver keeps the token in memory only, and a later persistToken call writes
 * it to storage.
 */
package xg.taxi.driver.session;

import android.text.TextUtils;

import com.qianxx.base.utils.AppConfig;
import com.qianxx.base.utils.SpUtils;
import com.qztaxi.taxicommon.data.bean.DriverBean;
import com.qztaxi.taxicommon.data.entity.DriverInfo;

import de.greenrobot.event.EventBus;

/**
 * 
 * 保存司机登录状态
 *
 */
public class DriverSession {
	
	private static DriverSession instance;

	public static DriverSession getInstance() {
		if (instance == null) {
			synchronized (DriverSession.class) {
				if (instance == null) {
					instance = new DriverSession();
				}
			}
		}
		return instance;
	}
	
	
	private DriverInfo driverInfo;
	private String userToken;
	
	/**
	 * 保存司机信息并通知
	 */
	public void saveDriver(DriverInfo drivInfo, DriverBean driverBean){
		
		if(drivInfo == null){
			// A null driver passes null to saveToken, and the in-memory token is left as it was.
			SpUtils.getInstance().saveToken(null);
		}
		if(drivInfo != null && !TextUtils.isEmpty(drivInfo.getUserToken())){
			userToken = drivInfo.getUserToken();
		}
		driverInfo = drivInfo;
		
		SpUtils.getInstance().saveJson("DRIVER_BEAN", driverBean == null ? null : driverBean.beanJson );
		
		EventBus.getDefault().post(new DriverChangedEvent(DriverChangedEvent.TYPE_DRIVER_CHANGED));
		
	}
	
	/**
	 * 持久化Token
	 */
	public void persistToken(){
		if( !TextUtils.isEmpty(userToken) ){
			SpUtils.getInstance().saveToken( userToken );
		}
	}	

	/**
	 * 获取司机信息
	 */
	public DriverInfo getDriverInfo(){
		// When nothing is cached, the stored bean's data becomes the cached driver.
		if(driverInfo == null){
			DriverBean bean = (DriverBean) SpUtils.getInstance().getObject("DRIVER_BEAN",DriverBean.class);
			if(bean != null ){
				driverInfo = bean.getData();
			}
		}
		if(driverInfo != null)
		{
			// Every call that finds a driver refreshes the AppConfig user name.
			AppConfig.setUserName(driverInfo.getName());
		}
		
		return driverInfo;
	}
	
	
	/**
	 * 司机状态改变的EventBus事件类
	 *
	 */
	public static class DriverChangedEvent{
		
		private int type; // 事件类型
		
		public static final int TYPE_DRIVER_CHANGED = 1; // 司机状态改变

		public DriverChangedEvent(int type) {
			super();
			this.type = type;
		}

		public int getType() {
			return type;
		}
		
	}
	
}
