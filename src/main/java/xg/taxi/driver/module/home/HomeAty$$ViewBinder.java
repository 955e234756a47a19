/*
 * Connects HomeAty's view fields to the inflated layout and sends clicks on the three bottom tabs
 * to the activity's onClick. bind looks up each view by resource id, casts it into the matching
 * field and attaches the click listeners. unbind clears the same fields afterwards.
 */
package xg.taxi.driver.module.home;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import xg.taxi.driver.R;
import xg.taxi.driver.view.MyIndicatorLine;

public class HomeAty$$ViewBinder<T extends HomeAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the inflated layout, and the description
    // string names the field in that error; every id bound here must therefore exist in aty_home.
    view = finder.findRequiredView(source, R.id.home_viewpager, "field 'mHomeViewpager'");
    target.mHomeViewpager = finder.castView(view, R.id.home_viewpager, "field 'mHomeViewpager'");
    view = finder.findRequiredView(source, R.id.tb_home_indicator_my, "field 'mTbHomeIndicatorMy' and method 'onClick'");
    target.mTbHomeIndicatorMy = finder.castView(view, R.id.tb_home_indicator_my, "field 'mTbHomeIndicatorMy'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled its next
    // message after a click, so a double tap on a tab reaches onClick once; onClick then applies
    // its own isFastClick check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tb_home_indicator_home, "field 'mTbHomeIndicatorHome' and method 'onClick'");
    target.mTbHomeIndicatorHome = finder.castView(view, R.id.tb_home_indicator_home, "field 'mTbHomeIndicatorHome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tb_home_indicator_more, "field 'mTbHomeIndicatorMore' and method 'onClick'");
    target.mTbHomeIndicatorMore = finder.castView(view, R.id.tb_home_indicator_more, "field 'mTbHomeIndicatorMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.my_indicator_line, "field 'mMyIndicatorLine'");
    target.mMyIndicatorLine = finder.castView(view, R.id.my_indicator_line, "field 'mMyIndicatorLine'");
    // layMain stays a plain View with no cast, because HomeAty only reads its drawing cache in
    // getSnapshot.
    view = finder.findRequiredView(source, R.id.layMain, "field 'layMain'");
    target.layMain = view;
  }

  /**
   * Must null exactly the fields bind assigned; a field assigned in bind but left out here would
   * keep its view referenced after the layout is gone.
   */
  @Override public void unbind(T target) {
    target.mHomeViewpager = null;
    target.mTbHomeIndicatorMy = null;
    target.mTbHomeIndicatorHome = null;
    target.mTbHomeIndicatorMore = null;
    target.mMyIndicatorLine = null;
    target.layMain = null;
  }
}
