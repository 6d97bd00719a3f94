/*
 * Lets the user set a numeric weather condition by choosing a comparison and a value within the
 * condition's min..max range. As in the enum picker, initView starts a city lookup whose place
 * result arrives in onItemBound with index 1. The seek bar's progress is an offset from minValue,
 * and currentValue, the plus and minus buttons and the tv_num label are kept in step through it.
 * The next action needs a chosen operator and the place, then builds a ValueRule on the
 * condition's type and passes the weather condition to SceneDetailActivity.
 */
package com.dradato.star.scene;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.network.AdapterCallback;
import app.family.HomeManager;
import app.scene.detail.SceneRepository;
import common.util.AppUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradato.star.base.BaseActivity;
import com.dradato.star.R;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.condition.ConditionListBean;
import com.tuya.smart.home.sdk.bean.scene.condition.property.ValueProperty;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.ValueRule;

public class SelectRangeActivity extends BaseActivity implements AdapterCallback {
    @BindView(R.id.tv_min)
    public TextView tv_min;
    @BindView(R.id.tv_max)
    public TextView tv_max;
    @BindView(R.id.sb_change)
    public SeekBar sb_change;
    @BindView(R.id.tv_one)
    public TextView tv_one;
    @BindView(R.id.tv_two)
    public TextView tv_two;
    @BindView(R.id.tv_three)
    public TextView tv_three;
    @BindView(R.id.tv_city)
    public TextView tv_city;
    @BindView(R.id.ll)
    public LinearLayout ll;
    @BindView(R.id.tv_num)
    public TextView tv_num;
    /**
     * minValue and maxValue bound currentValue. The seek bar's max is their difference, so
     * progress 0 means minValue.
     */
    public int minValue;
    public int maxValue;
    public int currentValue;
    /**
     * Unit suffix appended to every displayed value and to the condition's display text.
     */
    public String unit;
    public ConditionListBean conditionBean;
    /**
     * Label of the chosen comparison. It stays null until one of the three operator views is
     * tapped, and while null it blocks the next action.
     */
    public String operatorText;
    public SceneRepository locationHelper;
    public PlaceFacadeBean placeBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_range;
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
            // The range controls are configured and shown only when the condition offers at least
            // three operators. Otherwise min, max and unit keep their field defaults.
            if (conditionBean.getOperators().size() >= 3) {
                ll.setVisibility(View.VISIBLE);
                ValueProperty valueProperty= (ValueProperty) conditionBean.getProperty();
                minValue =valueProperty.getMin();
                maxValue=valueProperty.getMax();
                tv_min.setText(valueProperty.getMin()+valueProperty.getUnit());
                tv_max.setText(valueProperty.getMax()+valueProperty.getUnit());
                // For example, min -10 and max 40 give a seek bar max of 50.
                sb_change.setMax(valueProperty.getMax()-valueProperty.getMin());
                currentValue=valueProperty.getMin();
                unit=valueProperty.getUnit();
                tv_num.setText(valueProperty.getMin()+valueProperty.getUnit());

            }


        }
        sb_change.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress is mapped back by adding minValue: with min -10, progress 25 gives 15,
                // and the label shows 15 followed by the unit.
                currentValue=minValue+i;
                tv_num.setText(currentValue+unit);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void onItemBound(Object data, int index) {
        if(index==1){
            // The place is stored for building the weather condition, and its city name is shown.
            this.placeBean= (PlaceFacadeBean) data;
            tv_city.setText(placeBean.getCity());
        }
    }

    /**
     * Restores all three operator views to the unselected colour and background.
     */
    public void resetOperatorStyles() {
        tv_one.setTextColor(Color.parseColor("#FFCFD0D0"));
        tv_one.setBackgroundResource(R.drawable.shape_operator_nor);
        tv_two.setTextColor(Color.parseColor("#FFCFD0D0"));
        tv_two.setBackgroundResource(R.drawable.shape_operator_nor);
        tv_three.setTextColor(Color.parseColor("#FFCFD0D0"));
        tv_three.setBackgroundResource(R.drawable.shape_operator_nor);

    }

    /**
     * Resetting first and then highlighting only the given view makes the three operator views
     * behave like a single choice.
     */
    public void selectOperator(TextView operator) {
        resetOperatorStyles();
        operator.setTextColor(Color.parseColor("#ffffff"));
        operator.setBackgroundResource(R.drawable.shape_operator_sel);
    }

    @OnClick({R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.iv_add, R.id.iv_sub, R.id.tv_right})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_one:
                operatorText="小于";
                selectOperator(tv_one);
                break;
            case R.id.tv_two:
                operatorText="等于";
                selectOperator(tv_two);
                break;
            case R.id.tv_three:
                operatorText="大于";
                selectOperator(tv_three);
                break;
            case R.id.iv_add:
                // Steps by one while staying inside the range, then moves the seek bar. The seek
                // bar's listener recomputes currentValue and the label from the new progress.
                if(currentValue<maxValue){
                    currentValue+=1;
                    new StringBuilder("add:").append(currentValue).toString();
                    sb_change.setProgress(currentValue-minValue);
                }

                break;
            case R.id.iv_sub:
                // Mirror of the add step: stops at minValue, so progress never goes below 0.
                if(currentValue>minValue){
                    currentValue-=1;
                    new StringBuilder("red:").append(currentValue).toString();
                    sb_change.setProgress(currentValue-minValue);
                }
                break;
            case R.id.tv_right:
                // Nothing happens until an operator is chosen and the city lookup has returned.
                if (operatorText == null || placeBean == null) {
                    break;
                }
                // For example, operator 大于, value 30 and unit °C give the display text 大于30°C.
                String num=operatorText+currentValue+unit;
                // 大于 maps to ">" and 小于 maps to "<". Any other operatorText maps to "==".
                ValueRule valueRule2 = ValueRule.newInstance(conditionBean.getType(),TextUtils.equals("大于",operatorText)?">":(TextUtils.equals("小于",operatorText)?"<":"=="), currentValue);
                SceneCondition sceneCondition = SceneCondition.createWeatherCondition(placeBean, conditionBean.getType(), valueRule2);
                // The icon and display text come from the condition passed in. The extras match
                // those sent by the enum picker.
                sceneCondition.setIconUrl(conditionBean.getNewIcon());
                sceneCondition.setExprDisplay(conditionBean.getName() + ":" + num);
                Intent intent = new Intent(SelectRangeActivity.this, SceneDetailActivity.class);
                Bundle bundle = new Bundle();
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
