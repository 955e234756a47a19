/*
 * Connects MessageFrg's fields to views in its layout and attaches click handlers to the two tab
 * views, then clears those fields again on unbind. bind looks up each required view by id and
 * casts it to the field type. If a view is missing, it fails with the quoted field description.
 * unbind sets every field to null so the fragment keeps no references to views after its view is
 * gone.
 */
package xg.taxi.driver.module.message;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qztaxi.taxicommon.view.HeaderView;

import xg.taxi.driver.R;
import xg.taxi.driver.view.MyIndicatorLine;

public class MessageFrg$$ViewBinder<T extends xg.taxi.driver.module.message.MessageFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerView, "field 'mHeaderView'");
    target.mHeaderView = finder.castView(view, R.id.headerView, "field 'mHeaderView'");
    view = finder.findRequiredView(source, R.id.msg_tab_system, "field 'mMsgTabSystem' and method 'onClick'");
    target.mMsgTabSystem = view;
    // Both tab listeners call the same MessageFrg.onClick, which tells the tabs apart by view id.
    view.setOnClickListener(
      new MessageSystemTabClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.msg_tab_pay, "field 'mMsgTabPay' and method 'onClick'");
    target.mMsgTabPay = view;
    view.setOnClickListener(
      new MessagePayTabClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.my_indicator_line, "field 'mMyIndicatorLine'");
    target.mMyIndicatorLine = finder.castView(view, R.id.my_indicator_line, "field 'mMyIndicatorLine'");
    view = finder.findRequiredView(source, R.id.msg_viewpager_container, "field 'mMsgViewpagerContainer'");
    target.mMsgViewpagerContainer = finder.castView(view, R.id.msg_viewpager_container, "field 'mMsgViewpagerContainer'");
    view = finder.findRequiredView(source, R.id.msg_tab_count, "field 'mMsgTabCount'");
    target.mMsgTabCount = finder.castView(view, R.id.msg_tab_count, "field 'mMsgTabCount'");
  }

  /**
   * Reached through ButterKnife.unbind in MessageFrg.onDestroyView; it only nulls the fields and
   * does not detach the click listeners from the views.
   */
  @Override public void unbind(T target) {
    target.mHeaderView = null;
    target.mMsgTabSystem = null;
    target.mMsgTabPay = null;
    target.mMyIndicatorLine = null;
    target.mMsgViewpagerContainer = null;
    target.mMsgTabCount = null;
  }
}
