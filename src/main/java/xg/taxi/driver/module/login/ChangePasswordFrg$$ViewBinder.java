/*
 * Finds ChangePasswordFrg's views by id and wires up their listeners. The four edit texts get text
 * watchers, and the verify button, change button and root layout get click listeners. bind fills
 * the fragment's fields from the inflated view. unbind clears those fields when ButterKnife.unbind
 * runs in onDestroyView. Each listener is given both this binder and the target.
 */
package xg.taxi.driver.module.login;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import xg.taxi.driver.R;

public class ChangePasswordFrg$$ViewBinder<T extends ChangePasswordFrg> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the given description if the id is missing from the view, so
		// every id listed here must exist in lay_change_password.
		view = finder.findRequiredView(source, R.id.headerView, "field 'mHeaderView'");
		target.mHeaderView = finder.castView(view, R.id.headerView, "field 'mHeaderView'");
		view = finder.findRequiredView(source, R.id.tx_hint, "field 'mTxHint'");
		target.mTxHint = finder.castView(view, R.id.tx_hint, "field 'mTxHint'");
		// The description names both the field and onTextChanged because this view also gets a
		// text watcher.
		view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone' and method 'onTextChanged'");
		target.mEtPhone = finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
		((TextView) view).addTextChangedListener(new ChangePasswordTextWatcher(this, target));
		view = finder.findRequiredView(source, R.id.tx_verify_btn, "field 'mTxVerifyBtn' and method 'onClick'");
		target.mTxVerifyBtn = finder.castView(view, R.id.tx_verify_btn, "field 'mTxVerifyBtn'");
		view.setOnClickListener(new ChangePasswordClickListener(this, target));
		view = finder.findRequiredView(source, R.id.et_verify, "field 'mEtVerify' and method 'onTextChanged'");
		target.mEtVerify = finder.castView(view, R.id.et_verify, "field 'mEtVerify'");
		((TextView) view).addTextChangedListener(new VerifyCodeTextWatcher(this, target));
		view = finder.findRequiredView(source, R.id.et_new_password, "field 'mEtNewPassword' and method 'onTextChanged'");
		target.mEtNewPassword = finder.castView(view, R.id.et_new_password, "field 'mEtNewPassword'");
		((TextView) view).addTextChangedListener(new NewPasswordTextWatcher(this, target));
		view = finder.findRequiredView(source, R.id.et_confirm_password, "field 'mEtConfirmPassword' and method 'onTextChanged'");
		target.mEtConfirmPassword = finder.castView(view, R.id.et_confirm_password, "field 'mEtConfirmPassword'");
		((TextView) view).addTextChangedListener(new ConfirmPasswordTextWatcher(this, target));
		view = finder.findRequiredView(source, R.id.btn_change, "field 'mBtnChange' and method 'onClick'");
		target.mBtnChange = finder.castView(view, R.id.btn_change, "field 'mBtnChange'");
		view.setOnClickListener(new ChangeButtonClickListener(this, target));
		// lay_root has no field, only a click listener, so unbind has nothing to clear for it.
		view = finder.findRequiredView(source, R.id.lay_root, "method 'onClick'");
		view.setOnClickListener(new RootClickListener(this, target));
	}

	@Override
	public void unbind(T target) {
		// Only the fields are set to null here. The listeners added in bind are not removed.
		target.mHeaderView = null;
		target.mTxHint = null;
		target.mEtPhone = null;
		target.mTxVerifyBtn = null;
		target.mEtVerify = null;
		target.mEtNewPassword = null;
		target.mEtConfirmPassword = null;
		target.mBtnChange = null;
	}
}
