/*
 * Fills LoginFrg's @Bind fields from the login layout and attaches its listeners: text watchers on
 * the phone and password fields, and debounced click listeners on the button, agreement link,
 * help, forgot-password and root views. unbind nulls only the fields, so the listeners stay on the
 * views.
 */
package xg.taxi.driver.module.login;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import xg.taxi.driver.R;

public class LoginFrg$$ViewBinder<T extends LoginFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'mHeaderView'");
    target.mHeaderView = finder.castView(view, R.id.headerView, "field 'mHeaderView'");
    // The description names both a field and a method because this one view serves two bindings.
    // The text appears in the error if the id is missing.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtLoginPhone' and method 'onPhoneTextChanged'");
    target.mEtLoginPhone = finder.castView(view, R.id.et_phone, "field 'mEtLoginPhone'");
    ((TextView) view).addTextChangedListener(new LoginPhoneTextWatcher(this, target));
    view = finder.findRequiredView(source, R.id.et_login_password, "field 'mEtLoginPassword' and method 'onPasswordTextChanged'");
    target.mEtLoginPassword = finder.castView(view, R.id.et_login_password, "field 'mEtLoginPassword'");
    ((TextView) view).addTextChangedListener(new LoginPasswordTextWatcher(this, target));
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onClick'");
    target.mBtnLogin = finder.castView(view, R.id.btn_login, "field 'mBtnLogin'");
    // LoginButtonClickListener and LoginItemClickListener both forward to the single
    // LoginFrg.onClick(View), which branches on view.getId().
    view.setOnClickListener(new LoginButtonClickListener(this, target));
    view = finder.findRequiredView(source, R.id.cb_login_agree, "field 'mCbLoginAgree'");
    target.mCbLoginAgree = finder.castView(view, R.id.cb_login_agree, "field 'mCbLoginAgree'");
    view = finder.findRequiredView(source, R.id.tvItem, "field 'tvItem' and method 'onClick'");
    target.tvItem = finder.castView(view, R.id.tvItem, "field 'tvItem'");
    view.setOnClickListener(new LoginItemClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tx_login_help, "method 'onClick'");
    view.setOnClickListener(new LoginHelpClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tx_login_forgot_password, "method 'onClick'");
    view.setOnClickListener(new LoginForgotPasswordClickListener(this, target));
    // LoginFrg.onClick has no case for lay_login_root, so a click that reaches it there only hides
    // the soft keyboard.
    view = finder.findRequiredView(source, R.id.lay_login_root, "method 'onClick'");
    view.setOnClickListener(new LoginRootClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.mHeaderView = null;
    target.mEtLoginPhone = null;
    target.mEtLoginPassword = null;
    target.mBtnLogin = null;
    target.mCbLoginAgree = null;
    target.tvItem = null;
  }
}
