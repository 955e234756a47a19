/*
 * Click handler for the system tab that passes the clicked view to MessageFrg.onClick;
 * DebouncingOnClickListener ignores clicks that come too soon after a previous one.
 */
package xg.taxi.driver.module.message;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MessageSystemTabClickListener extends DebouncingOnClickListener {
  final MessageFrg$$ViewBinder binder;
  final MessageFrg fragment;

  MessageSystemTabClickListener(MessageFrg$$ViewBinder binder, MessageFrg fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.onClick(view);
  }
}
