/*
 * Wires the more screen's views to a MoreFrg. The share view is required and kept in mShare, while
 * the other rows are optional and get a listener only when the layout contains them. Every
 * listener hands its click to the fragment's single onClick, which switches on the view id. unbind
 * clears mShare, the only stored view.
 */
package app.taxi.driver.module.more;

import android.view.View;

import butterknife.ButterKnife;

import xg.taxi.driver.R;

public class MoreFrg$$ViewBinder<T extends MoreFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails the bind if item_more_share is missing, so every layout used with
    // MoreFrg must contain it.
    view = finder.findRequiredView(source, R.id.item_more_share, "field 'mShare'");
    target.mShare = view;
    view.setOnClickListener(new ShareClickListener(this, target));
    // A null result only means the layout leaves out this row, so no listener is set and no field
    // is touched; the same holds for each optional row below.
    view = finder.findOptionalView(source, R.id.item_more_setting, null);
    if (view != null) {
      view.setOnClickListener(new SettingClickListener(this, target));
    }
    view = finder.findOptionalView(source, R.id.item_more_lost_conter, null);
    if (view != null) {
      view.setOnClickListener(new LostCardClickListener(this, target));
    }
    view = finder.findOptionalView(source, R.id.item_more_feedback, null);
    if (view != null) {
      view.setOnClickListener(new FeedbackClickListener(this, target));
    }
    view = finder.findOptionalView(source, R.id.item_more_help, null);
    if (view != null) {
      view.setOnClickListener(new HelpClickListener(this, target));
    }
    view = finder.findOptionalView(source, R.id.item_more_about, null);
    if (view != null) {
      view.setOnClickListener(new AboutClickListener(this, target));
    }
    view = finder.findOptionalView(source, R.id.item_more_shop, null);
    if (view != null) {
      view.setOnClickListener(new ShopClickListener(this, target));
    }
  }

  @Override public void unbind(T target) {
    target.mShare = null;
  }
}
