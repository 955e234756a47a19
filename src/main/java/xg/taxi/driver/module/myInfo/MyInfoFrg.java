/*
 * Shows the signed-in driver's profile (avatar, name, phone, plate number, company) from
 * DriverSession and lets the driver replace the avatar. onCreateView binds the views, subscribes
 * to the event bus and fills the screen. A tap on the avatar row opens the photo picker; the
 * chosen file is uploaded, and AvatarUploadCallback stores the returned driver data. A
 * DriverChangedEvent redraws the screen from the session. The other rows only show a message that
 * the field cannot be changed.
 */
package xg.taxi.driver.module.myInfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.qianxx.base.BaseFragment;
import com.qianxx.base.request.RequestParams;
import com.qianxx.base.request.ServerAddress;
import com.qianxx.base.upload.UploadFile;
import com.qianxx.base.upload.Uploader;
import com.qianxx.base.utils.ToastUtil;
import com.qianxx.base.utils.photo.PhotoUtils;
import com.qianxx.base.widget.CircleImageView;
import com.qztaxi.taxicommon.TaxiCommon;
import com.qztaxi.taxicommon.data.entity.DriverInfo;
import com.qztaxi.taxicommon.view.HeaderView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;

import xg.taxi.driver.R;
import xg.taxi.driver.session.DriverSession;

public class MyInfoFrg extends BaseFragment implements PhotoUtils.OnPhotoListener {
    @Bind(R.id.headerView)
    HeaderView mHeaderView;
    @Bind(R.id.img_my_info_head)
    CircleImageView mImgMyInfoHead;
    @Bind(R.id.tx_my_info_name)
    TextView mTxMyInfoName;
    @Bind(R.id.tx_myinfo_phone)
    TextView mTxMyinfoPhone;
    @Bind(R.id.tx_myinfo_car)
    TextView mTxMyinfoCar;
    @Bind(R.id.tx_myinfo_company)
    TextView mTxMyinfoCompany;
    /**
     * A single callback instance is created with the fragment and reused for every avatar upload.
     */
    private Uploader.UploadListener uploadCallback = new AvatarUploadCallback(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_my_info, container, false);
        // Views must be bound before showDriverInfo and before subscribing, because both the first
        // draw and the event handler write to the bound fields.
        ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        mHeaderView.setTitle("个人资料");
        mHeaderView.bindFragment(this);
        showDriverInfo();
        return rootView;
    }

    private void showDriverInfo() {
        DriverInfo driverInfo = DriverSession.getInstance().getDriverInfo();
        // The avatar is loaded only when a picture path is present; the server-relative path is
        // resolved to a full address before Glide loads it into the circle image.
        if (driverInfo != null && !TextUtils.isEmpty(driverInfo.getUserPic())){
            Glide.with(this).load(ServerAddress.resolve(driverInfo.getUserPic())).into(mImgMyInfoHead);
        }
        // With no driver in the session, the text rows are left untouched and keep whatever they
        // showed before.
        if (driverInfo == null) {
            return;
        }
        mTxMyInfoName.setText(driverInfo.getName());
        mTxMyinfoPhone.setText(driverInfo.getMobile());
        mTxMyinfoCar.setText(driverInfo.getPlateNum());
        mTxMyinfoCompany.setText(driverInfo.getCompanyName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Unsubscribing here pairs with the register call in onCreateView, so events stop once the
        // bound views have been released.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because showDriverInfo writes to views; event types other than
     * TYPE_DRIVER_CHANGED are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onDriverInfoChanged(DriverSession.DriverChangedEvent event) {
        switch (event.getType()) {
            case DriverSession.DriverChangedEvent.TYPE_DRIVER_CHANGED:
                showDriverInfo();
                break;
        }
    }

    @Override
    @OnClick({R.id.setting_my_head, R.id.setting_my_name, R.id.setting_my_phone, R.id.setting_car_num, R.id.setting_my_company})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_my_head:
                // This fragment is passed as the listener, so the picker's result arrives in
                // onPhotoSelected or onPhotoFailed.
                PhotoUtils.selectPhoto(getContext(), true, this);
                break;
            case R.id.setting_my_name:
                ToastUtil.getInstance().show("当前版本不支持姓名修改");
                break;
            case R.id.setting_my_phone:
                ToastUtil.getInstance().show("当前版本不支持手机号修改");
                break;
            case R.id.setting_car_num:
                ToastUtil.getInstance().show("车牌号不能修改");
                break;
            case R.id.setting_my_company:
                ToastUtil.getInstance().show("公司名称不能修改");
                break;
        }
    }

    @Override
    public void onPhotoSelected(String _picPath) {
        File avatar = new File(_picPath);
        // The file is sent under the part name "avatar", and the request also carries an isDriver
        // flag taken from TaxiCommon; the reply is handled by uploadCallback.
        UploadFile pic = new UploadFile(_picPath, avatar, "avatar", null, null);
        UploadFile[] picArray = null;
        if (pic != null) {
            picArray = new UploadFile[]{pic};
        }
        upload("https://203.0.113.10/api/userinfo/avatar", new RequestParams.Builder().putParam("isDriver", TaxiCommon.isDriver()).build(), picArray, uploadCallback);
    }

    @Override
    public void onPhotoFailed(String errorInfo) {
        ToastUtil.getInstance().show("图片选择失败");
    }
}
