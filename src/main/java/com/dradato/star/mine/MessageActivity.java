/*
 * Shows the message center as a paged list with pull-to-refresh and load-more. pageIndex is the
 * 1-based page to fetch next, and each request asks for 15 messages starting at offset (pageIndex
 * - 1) * 15. A non-empty reply on page 1 replaces the list and a later one appends, then pageIndex
 * advances. For example, after two successful loads pageIndex is 3, so the next load-more asks for
 * offset 30. Refresh resets pageIndex to 1, and autoRefresh in initView loads the first page when
 * the screen opens.
 */
package com.dradato.star.mine;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.network.AdapterCallback;
import app.base.adapter.BaseItemAdapter;

import butterknife.BindView;

import app.device.gateway.DeviceGateway;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dradato.star.R;
import com.dradato.star.base.BaseActivity;
import com.tuya.smart.sdk.bean.message.MessageBean;
import com.tuya.smart.sdk.bean.message.MessageListBean;

import java.util.List;

public class MessageActivity extends BaseActivity implements AdapterCallback {

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv)
    public RecyclerView rv;
    public DeviceGateway presenter;
    public BaseItemAdapter adapter;
    /**
     * Advanced only after a non-empty page arrives, so an empty or failed load makes the next
     * attempt ask for the same page again.
     */
    public int pageIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void initView() {
        setTitleText("消息中心");
        initBackButton();
        presenter = new DeviceGateway(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter = new BaseItemAdapter(R.layout.item_message) {
            @Override
            public void convert(BaseViewHolder viewHolder, Object o) {
                // The cast means every item placed in the adapter must be a MessageBean.
                MessageBean bean = (MessageBean) o;
                viewHolder.setText(R.id.tv_name, bean.getMsgTypeContent());
                viewHolder.setText(R.id.tv_time, bean.getDateTime());
                viewHolder.setText(R.id.tv_content, bean.getMsgContent());
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshEvent) {
                // Resetting to 1 makes the reply replace the list instead of appending to it.
                pageIndex = 1;
                loadPage();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshEvent) {
                loadPage();
            }
        });
        // Starts the refresh animation and fires the refresh listener, so the first page loads
        // without user action.
        refreshLayout.autoRefresh();
    }

    public void loadPage() {
        // The final 1 is the tag that onItemBound handles as a message page.
        presenter.queryMessageList((pageIndex - 1) * 15, 15, 1);
    }


    /**
     * 获取数据
     */
    @Override
    public void onItemBound(Object o, int i) {
        switch (i) {
            case 1:
                // Both indicators are finished because the reply does not say whether a refresh or
                // a load-more started it.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                MessageListBean bean = (MessageListBean) o;
                List<MessageBean> datas = bean.getDatas();
                // A null or empty page leaves both the list and pageIndex unchanged, so a refresh
                // that returns nothing keeps the old items on screen.
                if (datas != null && datas.size() > 0) {
                    if (pageIndex == 1) {
                        adapter.replaceData(datas);
                    } else {
                        adapter.addData(datas);
                    }
                    pageIndex++;
                }
                break;
        }
    }

    @Override
    public void onItemRemoved(int i) {
        // On failure both indicators stop, and pageIndex is kept, so the next pull retries the
        // same page.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onItemInserted(int i) {

    }
}
