/*
 * Binds the profile screen's views into a MyFrg. Seven views are looked up, cast to their field
 * types and stored, and six clickable views get a listener that forwards to the fragment's
 * onClick. Every lookup is required, so the layout must contain all these ids or the bind fails.
 * unbind nulls the seven stored fields, while the listeners stay on the views.
 */
package app.taxi.driver.module.my;

import android.view.View;

import butterknife.ButterKnife;

import xg.taxi.driver.R;

public class MyFrg$$ViewBinder<T extends MyFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_my_head, "field 'mImgMyHead'");
    // castView converts the view to the declared field type, here CircleImageView; the description
    // string names the field in any failure message.
    target.mImgMyHead = finder.castView(view, R.id.img_my_head, "field 'mImgMyHead'");
    view = finder.findRequiredView(source, R.id.tx_my_name, "field 'mTxMyName'");
    target.mTxMyName = finder.castView(view, R.id.tx_my_name, "field 'mTxMyName'");
    view = finder.findRequiredView(source, R.id.rb_my_stars, "field 'mRbMyStars'");
    target.mRbMyStars = finder.castView(view, R.id.rb_my_stars, "field 'mRbMyStars'");
    view = finder.findRequiredView(source, R.id.tv_my_stars, "field 'mTvMyStars'");
    target.mTvMyStars = finder.castView(view, R.id.tv_my_stars, "field 'mTvMyStars'");
    view = finder.findRequiredView(source, R.id.tx_evaluate_desc, "field 'mTxEvaluateDesc'");
    target.mTxEvaluateDesc = finder.castView(view, R.id.tx_evaluate_desc, "field 'mTxEvaluateDesc'");
    view = finder.findRequiredView(source, R.id.tx_my_income, "field 'mTxMyIncome'");
    target.mTxMyIncome = finder.castView(view, R.id.tx_my_income, "field 'mTxMyIncome'");
    // cell_my_lottery is both stored in mTvLottery and clickable, so it shows up in both bind and
    // unbind.
    view = finder.findRequiredView(source, R.id.cell_my_lottery, "field 'mTvLottery' and method 'onClick'");
    target.mTvLottery = finder.castView(view, R.id.cell_my_lottery, "field 'mTvLottery'");
    view.setOnClickListener(new LotteryClickListener(this, target));
    // lay_my_head, my_indicator and the remaining cells are click targets only and are never
    // stored in fields.
    view = finder.findRequiredView(source, R.id.lay_my_head, "method 'onClick'");
    view.setOnClickListener(new HeadClickListener(this, target));
    view = finder.findRequiredView(source, R.id.my_indicator, "method 'onClick'");
    view.setOnClickListener(new IndicatorClickListener(this, target));
    view = finder.findRequiredView(source, R.id.cell_my_trip, "method 'onClick'");
    view.setOnClickListener(new TripClickListener(this, target));
    view = finder.findRequiredView(source, R.id.cell_my_bell, "method 'onClick'");
    view.setOnClickListener(new BellClickListener(this, target));
    view = finder.findRequiredView(source, R.id.cell_my_income, "method 'onClick'");
    view.setOnClickListener(new IncomeClickListener(this, target));
  }

  /**
   * Only the stored fields are cleared, so MyFrg must not touch them afterwards; this is why
   * updateLotteryVisibility checks mTvLottery for null.
   */
  @Override public void unbind(T target) {
    target.mImgMyHead = null;
    target.mTxMyName = null;
    target.mRbMyStars = null;
    target.mTvMyStars = null;
    target.mTxEvaluateDesc = null;
    target.mTxMyIncome = null;
    target.mTvLottery = null;
  }
}
