/*
 * Same forwarding as HomeAtyClickListener: clicks that get past the base class's debounce reach
 * HomeAty.onClick with the clicked view.
 */
package xg.taxi.driver.module.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HomeAtyClickListener3 extends DebouncingOnClickListener {
    final HomeAty$$ViewBinder binder;
    final HomeAty activity;

    HomeAtyClickListener3(HomeAty$$ViewBinder binder, HomeAty activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
