/*
 * Receives the result of the avatar upload started by MyInfoFrg.onPhotoSelected. Progress is only
 * logged. onResponse parses the server reply as a DriverBean and, when it carries driver data,
 * stores it in DriverSession and confirms to the user. Every path through onResponse ends by
 * hiding the fragment's loading indicator.
 */
package xg.taxi.driver.module.myInfo;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.qianxx.base.util.LogUtil;
import com.qianxx.base.utils.ToastUtil;
import com.qztaxi.taxicommon.data.bean.DriverBean;
import com.qztaxi.taxicommon.data.entity.DriverInfo;

import xg.taxi.driver.session.DriverSession;

class AvatarUploadCallback implements com.qianxx.base.upload.Uploader.UploadListener {
    final MyInfoFrg frg;

    AvatarUploadCallback(MyInfoFrg frg) {
        this.frg = frg;
    }

    @Override
    public void onProgress(int _uploadedSize, int _totalSize) {
        LogUtil.debug("MyCenterAty ---- 已上传:" + _uploadedSize + "/总量:" + _totalSize);
    }

    @Override
    public void onResponse(String _response) {
        LogUtil.debug("response=" + _response);
        // An empty or null reply is treated as a silent failure: no message, only the loading
        // indicator is cleared.
        if (TextUtils.isEmpty(_response)) {
            frg.hideLoading();
            return;
        }

        DriverBean driverBean = JSON.parseObject(_response, DriverBean.class);
        if (driverBean == null) {
            frg.hideLoading();
            return;
        }
        DriverInfo driverInfo = driverBean.getData();
        if (driverInfo == null) {
            ToastUtil.getInstance().show("解析的数据为空");
        } else {
            // The raw reply text is kept on the bean before saving, so the session holds both the
            // parsed DriverInfo and the exact JSON it came from.
            driverBean.beanJson = _response;
            DriverSession.getInstance().saveDriver(driverInfo, driverBean);
            frg.showToast("头像设置成功");
        }
        frg.hideLoading();
    }
}
