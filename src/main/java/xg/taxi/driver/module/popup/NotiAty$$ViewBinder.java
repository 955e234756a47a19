/*
 * ButterKnife binder for NotiAty. bind finds tvCancel and tvSure in the source and attaches
 * listeners that send clicks to onClick; findRequiredView fails when either view is missing.
 * unbind is empty because no fields are bound.
 */
package xg.taxi.driver.module.popup;

import android.view.View;

import butterknife.ButterKnife;

import xg.taxi.driver.R;

public class NotiAty$$ViewBinder<T extends NotiAty> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only appears in the error raised when the view is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.tvCancel, "method 'onClick'");
    view.setOnClickListener(new CancelClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tvSure, "method 'onClick'");
    view.setOnClickListener(new SureClickListener(this, target));
  }

  @Override public void unbind(T target) {
  }
}
