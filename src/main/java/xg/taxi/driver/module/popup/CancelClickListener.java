/*
 * Sends debounced clicks on the cancel view to NotiAty.onClick. The DebouncingOnClickListener base
 * decides whether doClick runs, and the binder reference is only stored.
 */
package xg.taxi.driver.module.popup;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

 class CancelClickListener extends DebouncingOnClickListener {
    final NotiAty$$ViewBinder binder;
    final NotiAty activity;

    CancelClickListener(NotiAty$$ViewBinder binder, NotiAty target) {
      super();
      this.binder = binder;
      this.activity = target;
    }

    @Override public void doClick(View view) {
      activity.onClick(view);
    }
  }
