/*
 * Shows one paged list of messages, either system or pay messages, chosen by a flag in the
 * fragment arguments. A refresh loads page 1 and replaces the adapter data, while a load-more asks
 * for the page after pageIndex and appends it. Both requests go to the same endpoint and are told
 * apart by request tag in onRequestSuccess and onRequestFail. A page with fewer than ten entries
 * ends paging. Tapping a pay message opens the income screen; tapping a system message opens a web
 * page or a content page, depending on its fields.
 */
package xg.taxi.driver.module.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qianxx.base.BaseListFrg;
import com.qianxx.base.request.RequestBean;
import com.qianxx.base.request.RequestConfig;
import com.qianxx.base.request.RequestMethod;
import com.qianxx.base.request.RequestParams;
import com.qianxx.base.utils.ConfigUtils;
import com.qianxx.base.utils.ToastUtil;
import com.qztaxi.taxicommon.CommonConfig;
import com.qztaxi.taxicommon.data.bean.MessageBean;
import com.qztaxi.taxicommon.data.entity.MessageInfo;
import com.qztaxi.taxicommon.module.common.WebAty;
import com.qztaxi.taxicommon.module.content.ContentFrg;
import com.qztaxi.taxicommon.view.CommonAty;

import java.util.List;

import xg.taxi.driver.R;
import xg.taxi.driver.module.myincome.MyIncomeFrg;

public class MessagePageFrg extends BaseListFrg implements MessageAdapter.MessageItemClickListener {

    /**
     * This key is shared by createArguments and onCreateView, so arguments should be built only
     * through createArguments.
     */
    private static final String systemMsgKey = "K_IS_SYSTEM_MSG";

    public static Bundle createArguments(boolean isSystem) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(systemMsgKey, isSystem);
        return bundle;
    }

    private boolean isSystemMsg;
    private MessageAdapter adapter;
    /**
     * Number of pages loaded so far: 0 before the first response, 1 after a refresh, and one more
     * after each appended page.
     */
    private int pageIndex = 0;
    private TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_message_page, container, false);
        emptyView = (TextView) rootView.findViewById(R.id.tvEmpty);

        // A missing key gives pay-message mode; getArguments must not be null, and
        // createPageFragment in MessageFrg always sets it.
        isSystemMsg = getArguments().getBoolean(systemMsgKey, false);

        // The adapter has to exist before onRefresh starts a request, because the response handler
        // writes into it.
        initList();
        setupList();
        onRefresh();

        return rootView;
    }

    private void requestFirstPage() {
        RequestMethod method = RequestMethod.POST;

        RequestParams.Builder builder = new RequestParams.Builder().put("isDriver", CommonConfig.isDriver());
        // "0" selects system messages and "1" pay messages, and both request methods use the same
        // mapping.
        String msgType = isSystemMsg ? "0" : "1";
        request("GET_FIRST_PAGE", "https://203.0.113.10/api/common/message", method, MessageBean.class,
                builder.put("msgType", msgType).put("nowPage", 1L).build(), false);
    }

    private void requestNextPage() {
        RequestMethod method = RequestMethod.POST;

        RequestParams.Builder builder = new RequestParams.Builder().put("isDriver", CommonConfig.isDriver());
        String msgType = isSystemMsg ? "0" : "1";
        request("GET_NEXT_PAGE", "https://203.0.113.10/api/common/message", method, MessageBean.class,
                builder.put("msgType", msgType).put("nowPage", (pageIndex + 1)).build(), false);
    }

    @Override
    public void onRequestSuccess(RequestBean response, RequestConfig request) {
        super.onRequestSuccess(response, request);
        MessageBean.MessageWrap data = ((MessageBean) response).getData();
        List<MessageInfo> list = data.getList();
        int count = data.getCount();
        if ("GET_FIRST_PAGE".equals(response.getRequestTag())) {
            adapter.setData(list);
            // Set to 1 rather than increased, because a refresh always starts over from the first
            // page.
            pageIndex = 1;
            finishRefresh();

        } else if ("GET_NEXT_PAGE".equals(response.getRequestTag())) {
            adapter.addData(list);
            pageIndex++;
            finishLoadMore();

            // The toast appears only on load-more, so a short first page ends paging without a
            // message.
            if (list.size() < 10) {
                ToastUtil.getInstance().show(R.string.base_has_nomore_data);
            }

        }
        // Runs for both tags: 7 entries turn further loading off, 10 entries leave it on.
        if (list.size() < 10) {
            setNoMoreData(true);
        } else {
            setNoMoreData(false);
        }
    }

    @Override
    public void onRequestFail(RequestBean response, RequestConfig request) {
        super.onRequestFail(response, request);
        // Only error code 1 with this exact message text counts as the end of data; any other
        // failure leaves the paging state as it is. On a first-page request the list is also
        // cleared.
        if (response.getErrCode() == 1 && "没更多消息".equals(response.getMessage())) {
            setNoMoreData(true);
            if ("GET_FIRST_PAGE".equals(response.getRequestTag())) adapter.setData(null);

        }
    }

    @Override
    public void onRefresh() {
        // The base refresh runs first, then page 1 is requested, which resets pageIndex when the
        // response arrives.
        super.onRefresh();
        requestFirstPage();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        requestNextPage();
    }

    private void setupList() {
        adapter = new MessageAdapter(getContext(), this);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void onMessageClicked(MessageInfo info) {
        // Pay messages ignore the tapped item and always open MyIncomeFrg.
        if (!isSystemMsg) {
            CommonAty.start(getContext(), MyIncomeFrg.class);

        } else {
            if (info == null) {
                return;
            }
            if (isHttpUrl(info.getUrl())) {// 为网址时跳转WEB页面
                WebAty.start(getContext(), info.getUrl(), info.getTitle());

            } else {
                // A system message with neither an http(s) url nor content does nothing when
                // tapped.
                if (!TextUtils.isEmpty(info.getContent())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("PARAMS", info.getContent());
                    // The title goes through ConfigUtils.fromTitle and is passed as CONFIG, next
                    // to the content as PARAMS, to ContentFrg.
                    bundle.putString("CONFIG", ConfigUtils.fromTitle(info.getTitle()));
                    CommonAty.start(context, ContentFrg.class, bundle);
                }
            }
        }
    }

    private boolean isHttpUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

}
