/*
 * Edits a list of OperatorBean days in place. initView reads the list from the intent, shows one
 * check row per day, and flips a bean's checked flag on each tap. The top-right text sends the
 * same list back. Leaving through the back button sets no result.
 */
package com.dradato.star.scene;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.adapter.BaseItemAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradato.star.R;
import com.dradato.star.base.BaseActivity;
import com.dradato.star.scene.bean.OperatorBean;

import java.io.Serializable;
import java.util.List;

/**
 * Repeat picker of a timer: shows the week days it is given under "data" (one OperatorBean per day,
 * in loops order), a tap checks or unchecks a day, and the right text returns the list under
 * "data" with result code 200.
 */
public class SelectWeekActivity extends BaseActivity {
    public RecyclerView rv;
    /**
     * The same bean objects are shown by the adapter, toggled by taps and returned as the result.
     */
    public List<OperatorBean> days;

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override
    public void initView() {
        initBackButton();
        showTopRightText("确定");
        // Unchecked cast; the caller must put a serializable List of OperatorBean under "data".
        days = (List<OperatorBean>) getIntent().getSerializableExtra("data");
        BaseItemAdapter adapter = new BaseItemAdapter(R.layout.item_operator_check) {
            @Override
            public void convert(BaseViewHolder helper, Object item) {
                // The row title is the bean's display value; the key is not shown.
                helper.setText(R.id.title, ((OperatorBean) item).getValue());
                ((CheckBox) helper.getView(R.id.checkbox)).setChecked(((OperatorBean) item).isChecked());
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Flips the shared bean, and notifyItemChanged rebinds that row so the checkbox
                // shows the new state.
                days.get(position).setChecked(!days.get(position).isChecked());
                adapter.notifyItemChanged(position);
            }
        });
        rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        adapter.setList(days);
        findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent data = new Intent();
                // The cast holds because the list came from getSerializableExtra.
                data.putExtra("data", (Serializable) days);
                // Callers must test for 200; this is not RESULT_OK.
                setResult(200, data);
                finish();
            }
        });
    }
}
