/*
 * Shows the driver's income: a header with a five-value graph, total, monthly and ext income and a
 * withdraw button, above a paged list of payment entries. Every resume refreshes, which requests
 * page 1; loadMore requests the page after currentPage. onRequestSuccess tells the two apart by
 * request tag: the first page replaces the list and redraws the header, the next page appends. A
 * page of fewer than 10 entries ends paging.
 */
package xg.taxi.driver.module.myincome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qianxx.base.BaseListFrg;
import com.qianxx.base.request.RequestBean;
import com.qianxx.base.request.RequestMethod;
import com.qianxx.base.request.RequestParams;
import com.qianxx.base.utils.ToastUtil;
import com.qztaxi.taxicommon.data.bean.MyIncomeBean;
import com.qztaxi.taxicommon.data.entity.MyIncomeInfo;
import com.qztaxi.taxicommon.view.HeaderView;

import java.util.Collections;
import java.util.List;

import xg.taxi.driver.R;
import xg.taxi.driver.view.MyIncomeGraph;

public class MyIncomeFrg extends BaseListFrg {
    @Bind(R.id.headerView)
    HeaderView mTitleView;

    private MyIncomeAdp incomeAdapter;
    /**
     * Number of the last page loaded; 0 until the first page succeeds, then 1, and raised by one
     * per successful next page.
     */
    private int currentPage = 0;
    private View headerView;
    private MyIncomeGraph incomeGraph;
    private TextView extText;
    private TextView allIncomeText;
    private TextView monthIncomeText;
    private TextView withdrawButton;
    /**
     * Set from the first-page response and read by WithdrawClickListener when the withdraw screen
     * is opened; stays 0 until that response arrives.
     */
    double incomeExt = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.lay_my_income, container, false);
        ButterKnife.bind(this, rootView);
        initList();
        initViews(container);
        return rootView;
    }

    private void initViews(ViewGroup _parent) {
        mTitleView.setTitle(R.string.str_my_income_online);
        mTitleView.bindFragment(this);
        incomeAdapter = new MyIncomeAdp(getContext());
        // The header is inflated against the list's parent for layout params but not attached to
        // it; handing it to the adapter makes it scroll as the first item of the list.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.lay_my_income_header, _parent, false);
        incomeGraph = (MyIncomeGraph) headerView.findViewById(R.id.my_income_graph);
        extText = (TextView) headerView.findViewById(R.id.my_income_ext);
        allIncomeText = (TextView) headerView.findViewById(R.id.my_income_all);
        monthIncomeText = (TextView) headerView.findViewById(R.id.my_income_month);
        incomeAdapter.setHeaderView(headerView);

        withdrawButton = (TextView) headerView.findViewById(R.id.btn_withdraw);
        withdrawButton.setOnClickListener(new WithdrawClickListener(this));

        recyclerView.setAdapter(incomeAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume keeps the totals current after returning from the withdraw
        // screen or elsewhere.
        refresh();
    }

    private void loadFirstPage() {
        // A call made while another request is running is dropped rather than queued.
        if (isRequesting()) {
            return;
        }
        request("GET_FIRST_PAGE", "https://203.0.113.10/api/driver/myIncome", RequestMethod.POST, MyIncomeBean.class, (new RequestParams.Builder()).putParam("nowPage", 1L).build(), false);
    }

    private void loadNextPage() {
        if (isRequesting()) {
            return;
        }
        // With currentPage at 1 this asks for page 2; currentPage itself moves only when that page
        // arrives.
        request("GET_NEXT_PAGE", "https://203.0.113.10/api/driver/myIncome", RequestMethod.POST, MyIncomeBean.class, (new RequestParams.Builder()).putParam("nowPage", currentPage + 1).build(), false);
    }

    @Override
    public void loadMore() {
        super.loadMore();
        loadNextPage();
    }

    @Override
    public void refresh() {
        super.refresh();
        loadFirstPage();
    }

    @Override
    public void onRequestSuccess(RequestBean _data, com.qianxx.base.request.RequestConfig _cb) {
        super.onRequestSuccess(_data, _cb);
        MyIncomeBean bean = (MyIncomeBean) _data;
        MyIncomeInfo data = bean.getData();
        List<MyIncomeInfo.PaymentListEntity> incomes = bean.getData().getPaymentList();
        if ("GET_FIRST_PAGE".equals(_data.getRequestTag())) {
            // The five-income list is reversed in place before it is given to the graph, so the
            // graph receives the values in the opposite order from the response.
            Collections.reverse(data.getFiveIncome());
            incomeGraph.setNumbers(data.getFiveIncome());
            allIncomeText.setText(data.getIncomeSumStr());
            monthIncomeText.setText(data.getIncomeMonStr());
            extText.setText(data.getIncomeExtStr());
            incomeAdapter.setData(incomes);
            incomeExt = data.getIncomeExt();

            // Resetting to 1 means a refresh after several pages starts paging again from page 2.
            currentPage = 1;
            finishRefresh();
        } else if ("GET_NEXT_PAGE".equals(_data.getRequestTag())) {
            incomeAdapter.addData(incomes);
            // The page counter advances only on success, so a failed next-page request is retried
            // with the same number.
            currentPage++;
            finishLoadMore();
            // The end-of-data message is shown only for loadMore results; a short first page sets
            // no-more-data silently below.
            if (incomes.size() < 10) {
                ToastUtil.getInstance().show(R.string.base_has_nomore_data);
            }
        }
        // a page with fewer than 10 entries is the last one
        if (incomes.size() < 10) {
            setNoMoreData(true);
        } else {
            setNoMoreData(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
