/*
 * Connects a MyInfoFrg to its inflated layout. bind looks up each view by id and assigns it to the
 * matching fragment field, then attaches a debounced listener to each of the five setting rows.
 * Every listener forwards to the same MyInfoFrg.onClick, which tells the rows apart by view id.
 * unbind releases the view fields when the fragment's view is destroyed.
 */
package xg.taxi.driver.module.myInfo;

import android.view.View;

import butterknife.ButterKnife;

import xg.taxi.driver.R;

public class MyInfoFrg$$ViewBinder<T extends MyInfoFrg> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails immediately when the id is missing from the layout, and the quoted
    // text names the field in that error; castView likewise reports a view whose type does not
    // match the field.
    view = finder.findRequiredView(source, R.id.headerView, "field 'mHeaderView'");
    target.mHeaderView = finder.castView(view, R.id.headerView, "field 'mHeaderView'");
    view = finder.findRequiredView(source, R.id.img_my_info_head, "field 'mImgMyInfoHead'");
    target.mImgMyInfoHead = finder.castView(view, R.id.img_my_info_head, "field 'mImgMyInfoHead'");
    view = finder.findRequiredView(source, R.id.tx_my_info_name, "field 'mTxMyInfoName'");
    target.mTxMyInfoName = finder.castView(view, R.id.tx_my_info_name, "field 'mTxMyInfoName'");
    view = finder.findRequiredView(source, R.id.tx_myinfo_phone, "field 'mTxMyinfoPhone'");
    target.mTxMyinfoPhone = finder.castView(view, R.id.tx_myinfo_phone, "field 'mTxMyinfoPhone'");
    view = finder.findRequiredView(source, R.id.tx_myinfo_car, "field 'mTxMyinfoCar'");
    target.mTxMyinfoCar = finder.castView(view, R.id.tx_myinfo_car, "field 'mTxMyinfoCar'");
    view = finder.findRequiredView(source, R.id.tx_myinfo_company, "field 'mTxMyinfoCompany'");
    target.mTxMyinfoCompany = finder.castView(view, R.id.tx_myinfo_company, "field 'mTxMyinfoCompany'");
    // The setting rows are looked up only to attach listeners and are not stored, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.setting_my_head, "method 'onClick'");
    view.setOnClickListener(
      new HeadClickListener(this, target));
    view = finder.findRequiredView(source, R.id.setting_my_name, "method 'onClick'");
    view.setOnClickListener(
      new NameClickListener(this, target));
    view = finder.findRequiredView(source, R.id.setting_my_phone, "method 'onClick'");
    view.setOnClickListener(
      new PhoneClickListener(this, target));
    view = finder.findRequiredView(source, R.id.setting_car_num, "method 'onClick'");
    view.setOnClickListener(
      new CarClickListener(this, target));
    view = finder.findRequiredView(source, R.id.setting_my_company, "method 'onClick'");
    view.setOnClickListener(
      new CompanyClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
    // Only the stored view fields are nulled; the listeners stay attached to the views, which are
    // dropped together with the fragment's view.
    target.mHeaderView = null;
    target.mImgMyInfoHead = null;
    target.mTxMyInfoName = null;
    target.mTxMyinfoPhone = null;
    target.mTxMyinfoCar = null;
    target.mTxMyinfoCompany = null;
  }
}
