/*
 * Serves a fixed list of already built page views to a ViewPager, adding a page to the container
 * when the pager asks for it and removing it again when the pager discards it.
 */
package xg.taxi.driver.module.withdrawals;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class WithdrawPagerAdapter extends PagerAdapter {
  private List<View> pages = new ArrayList<>();

  public WithdrawPagerAdapter(List<View> pages) {
    this.pages = pages;
  }

  @Override public int getCount() {
    return pages.size();
  }

  @Override public Object instantiateItem(ViewGroup container, final int position) {
    container.addView(pages.get(position));
    // The page view itself is returned as the key, so isViewFromObject can match it by identity.
    return pages.get(position);
  }

  @Override public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView(pages.get(position));
    super.destroyItem(container, position, object);
  }

  @Override public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

}
