/*
 * Shows the driver's "more" menu and turns taps on its rows into navigation. Most rows open a page
 * inside CommonAty, the shop row only shows a notice, and the share row opens a web page described
 * by the server config. The share row's visibility comes from ConfigManager's cached config on
 * every resume and is checked again on click. Views are bound in onCreateView and unbound in
 * onDestroyView, so mShare can only be used between those calls.
 */
package app.taxi.driver.module.more;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qianxx.base.BaseFragment;
import com.qztaxi.taxicommon.CommonConfig;
import com.qztaxi.taxicommon.data.entity.MyConfig;
import com.qztaxi.taxicommon.manager.config.ConfigManager;
import com.qztaxi.taxicommon.module.about.AboutFrg;
import com.qztaxi.taxicommon.module.common.WebAty;
import com.qztaxi.taxicommon.module.feedback.FeedbackFrg;
import com.qztaxi.taxicommon.module.help.HelpFrg;
import com.qztaxi.taxicommon.module.lost.LostCenterFrg;
import com.qztaxi.taxicommon.view.CommonAty;

import xg.taxi.driver.R;
import xg.taxi.driver.module.settting.SettingFrg;
import xg.taxi.driver.session.DriverSession;

/**
 * 更多
 */
public class MoreFrg extends BaseFragment {

    /**
     * Set by the binder and cleared on unbind; visible only while the config's open value is 1.
     */
    @Bind(R.id.item_more_share)
    View mShare;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.lay_more_new, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check runs again on every resume, so a config loaded or changed while away takes
        // effect. A null config or any open value other than 1 hides the share row.
        MyConfig configBean = ConfigManager.getInstance().getConfig();
        if (configBean != null) {
            if (configBean.getOpen() == 1) {
                mShare.setVisibility(View.VISIBLE);
            } else {
                mShare.setVisibility(View.GONE);
            }
        } else {
            mShare.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears mShare, so nothing may touch it after the view is destroyed.
        ButterKnife.unbind(this);
    }


    @Override
    @Nullable
    @OnClick({R.id.item_more_setting, R.id.item_more_lost_conter, R.id.item_more_feedback, R.id.item_more_help, R.id.item_more_about, R.id.item_more_shop,R.id.item_more_share})
    public void onClick(View v) {
        // Dispatches on the clicked view's id; ids not listed fall through and do nothing.
        switch (v.getId()) {
            //设置
            case R.id.item_more_setting:
                CommonAty.start(getContext(), SettingFrg.class);
                break;
            //失物招领
            case R.id.item_more_lost_conter:
                CommonAty.start(getContext(), LostCenterFrg.class);
                break;
            //意见反馈
            case R.id.item_more_feedback:
                CommonAty.start(getContext(), FeedbackFrg.class);
                break;
            //常见问题
            case R.id.item_more_help:
                CommonAty.start(getContext(), HelpFrg.class);
                break;
            //关于我们
            case R.id.item_more_about:
                CommonAty.start(getContext(), AboutFrg.class);
                break;
            //生活商城
            case R.id.item_more_shop:
                showToast("即将开通");
                break;
            //分享
            case R.id.item_more_share:
                // The config is read again because it may have changed since onResume; if sharing
                // is now off, the row is hidden instead of opening a page.
                MyConfig bean = ConfigManager.getInstance().getConfig();
                if (bean != null) {
                    if (bean.getOpen() == 1) {
                        // The page address is the config host followed by the isDriver flag and
                        // the session driver's mobile number as query parameters. The config title
                        // becomes the page title.
                        WebAty.start(getContext(), bean.getHost() + "?isDriver=" + CommonConfig.getDriverFlag() + "&mobile=" + DriverSession.getInstance().getDriverInfo().getMobile(),bean.getTitle());
                    } else {
                        mShare.setVisibility(View.GONE);
                    }
                }else{
                    mShare.setVisibility(View.GONE);
                }
                break;
        }
    }
}
