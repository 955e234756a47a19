/*
 * Adapter for the income list: each PaymentListEntity fills one row of item_income layout with its
 * type text, amount and time. The amount is shown grey when negative and green otherwise. Holders
 * bind their views only when the base adapter asks for it.
 */
package xg.taxi.driver.module.myincome;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qianxx.base.widget.Recycler.RecyclerAdapter;
import com.qianxx.base.widget.Recycler.RecyclerHolder;
import com.qztaxi.taxicommon.data.entity.MyIncomeInfo;

import xg.taxi.driver.R;

public class MyIncomeAdp extends RecyclerAdapter<MyIncomeInfo.PaymentListEntity, MyIncomeAdp.MyIncomeHold> {
    public MyIncomeAdp(Context _context) {
        super(_context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_my_income;
    }

    @Override
    protected MyIncomeHold createHolder(final View v, boolean _needBind) {
        // Both branches amount to passing _needBind straight through to the holder, which decides
        // whether to bind its views.
        MyIncomeHold hold = null;
        if (_needBind) {
            hold = new MyIncomeHold(v, true);
        } else {
            hold = new MyIncomeHold(v, false);
        }
        return hold;
    }

    @Override
    protected void bindItem(final int _pos, MyIncomeInfo.PaymentListEntity paymentList, MyIncomeHold hold) {
        hold.mItemIncomeTitle.setText(paymentList.getTypeStr());
        hold.mItemIncomeMoney.setText(paymentList.getMoneyStr());
        // The amount text is parsed as a float to choose its colour: "-12.5" shows grey, while "0"
        // or "30" shows green.
        if (Float.valueOf(paymentList.getMoneyStr()) < 0){
            hold.mItemIncomeMoney.setTextColor(context.getResources().getColor(R.color.clr_grey_666));
        }else {
            hold.mItemIncomeMoney.setTextColor(context.getResources().getColor(R.color.clr_green));
        }
        hold.mItemIncomeTime.setText(paymentList.getTimeStr());
    }

    /**
     * Tapping an income entry does nothing.
     */
    @Override
    public void onItemClick(int _pos, MyIncomeInfo.PaymentListEntity paymentList, MyIncomeHold hold, View v) {}

    public static class MyIncomeHold extends RecyclerHolder {
        @Bind(R.id.item_income_title)
        TextView mItemIncomeTitle;
        @Bind(R.id.item_income_money)
        TextView mItemIncomeMoney;
        @Bind(R.id.item_income_time)
        TextView mItemIncomeTime;

        /**
         * Views are bound only when _needBind is true; otherwise the three text fields stay null
         * and bindItem must not be used with that holder.
         */
        public MyIncomeHold(View _base, boolean _needBind) {
            super(_base, _needBind);
            if (_needBind) {
                ButterKnife.bind(this, _base);
            }
        }
    }
}
