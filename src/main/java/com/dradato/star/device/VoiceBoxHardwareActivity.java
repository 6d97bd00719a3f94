/*
 * Shows a fixed two-row hardware information list in a vertical RecyclerView, with a label on the
 * left and a value on the right. The values are literals set in initView and are not read from any
 * device.
 */
package com.dradato.star.device;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.adapter.BaseItemAdapter;

import butterknife.BindView;

import com.dradato.star.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradato.star.base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VoiceBoxHardwareActivity extends BaseActivity{

    @BindView(R.id.rv)
    public RecyclerView rv;

    public BaseItemAdapter<List<String>> infoAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override
    public void initView() {
        setTitleText("硬件信息");
        initBackButton();
        rv.setLayoutManager(new LinearLayoutManager(this));
        // Each item is a list of at least two strings, with the label at index 0 and the value at
        // index 1; a shorter list would throw in convert.
        infoAdapter=new BaseItemAdapter<List<String>>(R.layout.item_hardware_info) {
            @Override
            public void convert(BaseViewHolder holder, List<String> strings) {
                holder.setText(R.id.tv_key,strings.get(0));
                holder.setText(R.id.tv_right,strings.get(1));
            }
        };
        rv.setAdapter(infoAdapter);
        List<List<String>> datas=new ArrayList<>();
        datas.add(Arrays.asList("设备编号","1820 0237 6290 7352 6790 6689 251d 9271"));
        datas.add(Arrays.asList("设备版本","v1.0.0"));
        // setNewData replaces whatever the adapter held with these two rows.
        infoAdapter.setNewData(datas);

    }
}
