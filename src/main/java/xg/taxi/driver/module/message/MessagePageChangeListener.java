/*
 * Keeps the tab header in step with the pager. During a swipe it passes the position and the
 * fractional offset to the indicator line. When a page is selected it marks the matching tab: page
 * 0 for system messages and page 1 for pay messages.
 */
package xg.taxi.driver.module.message;

import android.support.v4.view.ViewPager;

class MessagePageChangeListener implements ViewPager.OnPageChangeListener {
  final MessageFrg fragment;

  MessagePageChangeListener(MessageFrg fragment) {
    this.fragment = fragment;
  }

  @Override public void onPageScrollStateChanged(int state) {
  }

  @Override public void onPageScrolled(int position, float offset, int offsetPixels) {
    fragment.mMyIndicatorLine.setOffset(position, offset);
  }

  @Override public void onPageSelected(int position) {
    fragment.mMsgTabSystem.setSelected(position == 0);
    fragment.mMsgTabPay.setSelected(position == 1);
  }
}
