/*
 * Shows a one-row list of reminder methods and, when the top-right action is tapped, builds a
 * push-message scene task and hands it to SceneDetailActivity. The radio buttons in the list only
 * affect the view. The task is created the same way whatever is checked, with a fixed entity name
 * and the extras operator_type, msg_task and task_type "msg". The AdapterCallback methods have
 * empty bodies.
 */
package com.dradato.star.scene;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.AdapterCallback;
import app.base.adapter.BaseItemAdapter;
import common.util.AppUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradato.star.R;
import com.dradato.star.base.BaseActivity;
import com.dradato.star.scene.bean.OperatorBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectMsgActivity extends BaseActivity implements AdapterCallback {
    @BindView(R.id.rv)
    public RecyclerView rv;
    /**
     * Adapter position of the checked row, -1 until the first tap. The click listener uses it to
     * uncheck the previously checked row.
     */
    public int selectedPosition=-1;
    public List<OperatorBean> operators;

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override
    public void initView() {
        setTitleText("选择提醒方式");
        initBackButton();
        showTopRightText("下一步");
        // Each row shows OperatorBean.getValue() in tv_name.
        BaseItemAdapter adapter = new BaseItemAdapter(R.layout.item_operator) {
            @Override
            public void convert(BaseViewHolder helper, Object item) {
                helper.setText(R.id.tv_name, ((OperatorBean)item).getValue());
            }

        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Radio state is set directly on the visible view holders rather than through the
                // adapter. Unchecking the old row before checking the new one keeps a single rb
                // checked.
                if(selectedPosition>=0){
                    RecyclerView.ViewHolder find = rv.findViewHolderForAdapterPosition(selectedPosition);
                    ((RadioButton)find.itemView.findViewById(R.id.rb)).setChecked(false);
                }
                ((RadioButton)(rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rb))).setChecked(true);
                selectedPosition=position;
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        operators = new ArrayList<>();
        // The list holds a single entry: key "push" with the label shown to the user.
        operators.add(new OperatorBean("push","消息中心"));
        adapter.setList(operators);
    }

    @Override
    public void onItemBound(Object data, int index) {

    }

    @OnClick(R.id.tv_right)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // selectedPosition is not read here, so tapping next builds the push task even
                // when no row is checked.
                SceneTask msgTask = TuyaHomeSdk.getSceneManagerInstance().createPushMessage();
                HashMap<String, List<String>> actionDisplayNew = new HashMap<>();
                msgTask.setEntityName("消息中心");
                Intent intent = new Intent(SelectMsgActivity.this, SceneDetailActivity.class);
                Bundle bundle = new Bundle();
                new StringBuilder("msgTask:").append(JSON.toJSONString(msgTask)).toString();
                // SceneDetailActivity receives the task under msg_task, alongside operator_type
                // and task_type "msg".
                bundle.putSerializable("msg_task", msgTask);
                intent.putExtras(bundle);
                intent.putExtra("operator_type", "OPERATOR_TASK");
                intent.putExtra("task_type", "msg");
                AppUtils.startActivity(this, intent, 0, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemRemoved(int index) {

    }

    @Override
    public void onItemInserted(int index) {

    }
}
