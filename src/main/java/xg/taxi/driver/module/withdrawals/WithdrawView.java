/*
 * A single withdrawal form page that inflates its layout into itself, binds the form widgets and
 * hands each tap on the submit button to a WithdrawListener. Callers fill the name and card number
 * through setters and read back the trimmed card number and password and a parsed amount.
 */
package xg.taxi.driver.module.withdrawals;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import xg.taxi.driver.R;

public class WithdrawView extends FrameLayout implements View.OnClickListener {
  @Bind(R.id.withdraw_name) TextView mWithdrawName;
  @Bind(R.id.withdraw_card) EditText mWithdrawCard;
  @Bind(R.id.withdraw_money) EditText mWithdrawMoney;
  @Bind(R.id.withdraw_password) EditText mWithdrawPassword;
  @Bind(R.id.btn_withdraw) TextView mBtnWithdraw;

  private View rootView;
  /**
   * Only the two-argument constructor sets this; views built from XML attributes keep it null, so
   * their button taps do nothing.
   */
  private WithdrawListener listener;

  public WithdrawView(Context context, WithdrawListener listener) {
    super(context);
    initView(context);
    this.listener = listener;
  }


  public WithdrawView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public WithdrawView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    // With attachToRoot true the layout becomes this view's child and the call returns this view,
    // so binding against rootView finds the widgets inside it.
    rootView = LayoutInflater.from(context).inflate(R.layout.lay_withdrawal_pager, this, true);
    ButterKnife.bind(this, rootView);
    mBtnWithdraw.setOnClickListener(this);
  }

  public void setName(String name) {
    mWithdrawName.setText(name);
  }

  public String getCardNum() {
    return mWithdrawCard.getText().toString().trim();
  }

  public void setCardNum(String num) {
    mWithdrawCard.setText(num);
  }

  /**
   * Empty text gives 0 and text that fails to parse also gives 0, so "12.5" yields 12.5 while
   * "abc" or "" both yield 0, which the submit check rejects.
   */
  public double getMoney() {
    try {
      return TextUtils.isEmpty(mWithdrawMoney.getText().toString()) ? 0 : Double.valueOf(mWithdrawMoney.getText().toString());
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  public String getPassword() {
    return mWithdrawPassword.getText().toString().trim();

  }

  @Override public void onClick(View v) {
    if (listener != null) {
      listener.submit();
    }
  }

  public interface WithdrawListener {
    void submit();
  }
}
