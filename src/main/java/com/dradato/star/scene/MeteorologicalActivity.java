/*
 * Shows the weather condition types loaded from SceneRepository and opens a value picker for the
 * one tapped. initView builds the list and calls loadAllConditions with tag 1; the data comes back
 * through onItemBound with type 1 and replaces the adapter's rows. A tapped ConditionListBean is
 * passed with its name as "title" to either SelectRangeActivity or SelectRadioActivity, chosen by
 * how many operators it has.
 */
package com.dradato.star.scene;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.adapter.BaseItemAdapter;
import app.network.AdapterCallback;
import app.scene.detail.SceneRepository;
import common.util.AppUtils;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradato.star.R;
import com.dradato.star.base.BaseActivity;
import com.tuya.smart.home.sdk.bean.scene.condition.ConditionListBean;

import java.util.List;

public class MeteorologicalActivity extends BaseActivity implements AdapterCallback {

    @BindView(R.id.rv)
    public RecyclerView rv;
    public BaseItemAdapter adapter;
    public SceneRepository presenter;

    @Override
    public int getLayoutId() {
        // Reuses the group list layout, which provides the rv RecyclerView.
        return R.layout.activity_group_type;
    }

    @Override
    public void initView() {
        setTitleText("气象变化时");
        initBackButton();

        presenter = new SceneRepository(this);
        adapter = new BaseItemAdapter(R.layout.item_weather_condition) {
            @Override
            public void convert(@Nullable BaseViewHolder helper, Object item) {
                ConditionListBean clusterBean = (ConditionListBean) item;
                helper.setText(R.id.item_title, clusterBean.getEntityName());
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
                super.onBindViewHolder((BaseViewHolder) viewHolder, position);
            }
        };

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                ConditionListBean conditionListBean = (ConditionListBean) adapter.getData().get(position);
                // Example: a condition with three operators opens SelectRangeActivity, while one
                // with two operators or a null list opens SelectRadioActivity.
                if (conditionListBean.getOperators() != null && conditionListBean.getOperators().size() > 2) {
                    Intent intent = new Intent(MeteorologicalActivity.this, SelectRangeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", conditionListBean.getEntityName());
                    bundle.putSerializable("data", conditionListBean);
                    intent.putExtras(bundle);
                    AppUtils.startActivity(MeteorologicalActivity.this, intent, 0, false);
                } else {
                    Intent intent = new Intent(MeteorologicalActivity.this, SelectRadioActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", conditionListBean.getEntityName());
                    bundle.putSerializable("data", conditionListBean);
                    intent.putExtras(bundle);
                    AppUtils.startActivity(MeteorologicalActivity.this, intent, 0, false);
                }
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);

        // Hidden in onItemBound for type 1 or in onItemRemoved.
        showLoading();
        //气象变化
        presenter.loadAllConditions(1);
    }

    @Override
    public void onItemInserted(int position) {

    }

    @Override
    public void onItemRemoved(int position) {
        dismissLoading();
    }

    @Override
    public void onItemBound(Object data, int type) {
        // 1 matches the tag passed to loadAllConditions; other types are ignored.
        if (type == 1) {
            dismissLoading();
            List<ConditionListBean> devices = (List<ConditionListBean>) data;
            adapter.setList(devices);
        }
    }

}
