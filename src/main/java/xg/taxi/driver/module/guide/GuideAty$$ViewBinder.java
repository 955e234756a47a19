/*
 * Wires the guide screen's pager and page indicator into the activity's fields from its inflated
 * layout, and clears both references again when the binding is released.
 */
package xg.taxi.driver.module.guide;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.qianxx.base.widget.Indicator;

import xg.taxi.driver.R;

public class GuideAty$$ViewBinder<T extends GuideAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails the bind when the id is absent from the layout, and the quoted field
    // name labels that failure.
    view = finder.findRequiredView(source, R.id.guide_viewpage, "field 'mGuideViewpage'");
    target.mGuideViewpage = finder.castView(view, R.id.guide_viewpage, "field 'mGuideViewpage'");
    view = finder.findRequiredView(source, R.id.guide_indicator, "field 'mGuideIndicator'");
    target.mGuideIndicator = finder.castView(view, R.id.guide_indicator, "field 'mGuideIndicator'");
  }

  @Override
  public void unbind(T target) {
    target.mGuideViewpage = null;
    target.mGuideIndicator = null;
  }
}
