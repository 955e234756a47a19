/*
 * ButterKnife binder for SettingFrg. bind assigns mHeaderView and attaches one listener to each of
 * the three settings views, and each listener sends clicks to onClick. findRequiredView fails if
 * any id is missing from the layout. unbind clears the field so the fragment does not keep the
 * header after its view is destroyed.
 */
package xg.taxi.driver.module.settting;

import android.view.View;

import butterknife.ButterKnife;

import xg.taxi.driver.R;

public class SettingFrg$$ViewBinder<T extends SettingFrg> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'mHeaderView'");
    // castView converts the found view to the field's HeaderView type and fails if the view has a
    // different type.
    target.mHeaderView = finder.castView(view, R.id.headerView, "field 'mHeaderView'");
    view = finder.findRequiredView(source, R.id.setting_my_info, "method 'onClick'");
    view.setOnClickListener(new MyInfoClickListener(this, target));
    view = finder.findRequiredView(source, R.id.setting_reset_pwd, "method 'onClick'");
    view.setOnClickListener(new ResetPwdClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btn_logout, "method 'onClick'");
    view.setOnClickListener(new LogoutClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.mHeaderView = null;
  }
}
