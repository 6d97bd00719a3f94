/*
 * Lets the user pick one value of an enum-typed weather condition and turns it into a weather
 * scene condition for SceneDetailActivity. initView starts a city lookup for the current home's
 * coordinates, then builds a radio list from the enum property of the ConditionListBean passed as
 * extra "data". The lookup answers through onItemBound with index 1, which stores the
 * PlaceFacadeBean and shows its city. The next action needs both that place and a selected enum,
 * then builds an EnumRule on "condition" and sends the condition with its display text.
 */
package com.dradato.star.scene;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.AdapterCallback;
import app.family.HomeManager;
import app.scene.detail.SceneRepository;
import app.base.adapter.BaseItemAdapter;
import common.util.AppUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradato.star.R;
import com.dradato.star.base.BaseActivity;
import com.dradato.star.scene.bean.EnumsBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.condition.ConditionListBean;
import com.tuya.smart.home.sdk.bean.scene.condition.property.EnumProperty;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.EnumRule;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectRadioActivity extends BaseActivity implements AdapterCallback {
    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.tv_city)
    public TextView tv_city;
    /**
     * Created with this activity as its argument. The trailing 1 passed to queryCityByLatLng
     * matches the index onItemBound handles.
     */
    public SceneRepository locationHelper;
    public BaseItemAdapter adapter;
    public ConditionListBean conditionBean;
    /**
     * The checked EnumsBean. convert compares rows against it by identity, so a rebound row keeps
     * its checked state.
     */
    public EnumsBean selectedEnum;
    public PlaceFacadeBean placeBean;
    /**
     * Adapter position of the checked row, -1 until the first tap. It is used only to uncheck the
     * previous row.
     */
    public int selectedPosition=-1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_radio;
    }

    @Override
    public void initView() {
        initBackButton();
        HomeBean currentHome = HomeManager.getInstance().getCurrentHome();
        locationHelper=new SceneRepository(this);
        locationHelper.queryCityByLatLng(currentHome.getLat(), currentHome.getLon(), 1);
        if (getIntent() != null && getIntent().getExtras() != null) {
            conditionBean= (ConditionListBean) getIntent().getExtras().getSerializable("data");
            setTitleText(getIntent().getExtras().getString("title"));
            showTopRightText("下一步");
            adapter = new BaseItemAdapter(R.layout.item_operator) {
                @Override
                public void convert(BaseViewHolder helper, Object item) {
                    // Setting the radio from selectedEnum on every bind restores the correct state
                    // when row views are recycled.
                    helper.setText(R.id.tv_name, ((EnumsBean)item).getValue());
                    ((RadioButton)helper.getView(R.id.rb)).setChecked(item == selectedEnum);
                }
            };
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    if(selectedPosition>=0){
                        RecyclerView.ViewHolder find = rv.findViewHolderForAdapterPosition(selectedPosition);
                        // The previously checked row may be off-screen with no view holder, so it
                        // is unchecked only when one is found.
                        if (find != null) {
                            ((RadioButton)find.itemView.findViewById(R.id.rb)).setChecked(false);
                        }
                    }
                    ((RadioButton)(rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rb))).setChecked(true);
                    // The selection is read from the adapter's data at the tapped position and
                    // then kept by reference.
                    selectedEnum=(EnumsBean)adapter.getData().get(position);
                    selectedPosition=position;
                }
            });
            rv.setLayoutManager(new LinearLayoutManager(this));
            rv.setAdapter(adapter);
            EnumProperty property= (EnumProperty) conditionBean.getProperty();
            List<EnumsBean> enums=new ArrayList<>();
            if(property!=null){
                // Each entry of the property's enum map becomes one row, with the key used as the
                // rule value and the value as the shown label. A null property leaves the list
                // empty.
                for(Map.Entry<Object, String> entry: property.getEnums().entrySet()){
                    enums.add(new EnumsBean(entry.getKey(),entry.getValue()));
                }
            }
            adapter.setList(enums);
        }
    }

    @Override
    public void onItemBound(Object data, int index) {
        // Only index 1, the place lookup result, is handled. Other indexes are ignored.
        if(index==1){
            this.placeBean= (PlaceFacadeBean) data;
            tv_city.setText(placeBean.getCity());
        }
    }

    @OnClick(R.id.tv_right)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // With no value chosen, or before the city is known, tapping next does nothing.
                if (selectedEnum == null || placeBean == null) {
                    break;
                }
                // The selected key is converted with toString for the rule, so a key "sunny"
                // yields the rule value "sunny".
                EnumRule enumRule = EnumRule.newInstance("condition", selectedEnum.getKey().toString());
                SceneCondition sceneCondition = SceneCondition.createWeatherCondition(placeBean, "condition", enumRule);
                sceneCondition.setIconUrl(conditionBean.getNewIcon());
                // The display text is the condition name, a colon and the chosen label.
                sceneCondition.setExprDisplay(conditionBean.getName() + ":" + selectedEnum.getValue());
                Intent intent = new Intent(SelectRadioActivity.this, SceneDetailActivity.class);
                Bundle bundle = new Bundle();
                // The extras type TASK_AUTO, scene_condition and scene_type OPERATOR_CONDITION
                // travel together to SceneDetailActivity.
                bundle.putString("type", "TASK_AUTO");
                bundle.putSerializable("scene_condition", sceneCondition);
                intent.putExtras(bundle);
                intent.putExtra("scene_type", "OPERATOR_CONDITION");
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
