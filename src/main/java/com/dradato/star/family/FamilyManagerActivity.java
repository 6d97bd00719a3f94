/*
 * Lists the user's homes and opens a detail screen for the one tapped. initView builds the list,
 * registers with EventBus and loads the homes. loadHomes fetches the home list through
 * HomeManager, fills the adapter and can make the first home current. An "update_room" event
 * reloads the list with that reset, and onDestroy unregisters the activity to pair the
 * registration made in initView.
 */
package com.dradato.star.family;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.adapter.BaseItemAdapter;
import app.family.HomeManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradato.star.R;
import com.dradato.star.base.BaseActivity;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;

import java.util.List;

import common.util.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FamilyManagerActivity extends BaseActivity {
    public BaseItemAdapter adapter;
    @BindView(R.id.rv)
    public RecyclerView rv;
    @Override
    public int getLayoutId() {
        return R.layout.activity_family_manager;
    }

    @Override
    public void initView() {
        setTitleText("家庭管理");
        initBackButton();
        EventBus.getDefault().register(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter types rows as Object, so both convert and the click listener cast each item
        // to HomeBean; the list must hold only HomeBean entries.
        adapter = new BaseItemAdapter(R.layout.list_family){
            @Override
            public void convert(BaseViewHolder helper, Object item) {
                helper.setText(R.id.text_view, ((HomeBean)item).getName());
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                final HomeBean bean = (HomeBean) adapter.getData().get(position);
                Intent intent = new Intent(FamilyManagerActivity.this,FamilyDetailActivity.class);
                // The detail screen receives only the home id under the "home_id" key, not the
                // whole HomeBean.
                intent.putExtra("home_id",bean.getHomeId());
                AppUtils.startActivity(FamilyManagerActivity.this, intent,0,false);

            }
        });
        rv.setAdapter(adapter);
        loadHomes(false);
    }

    /**
     * With resetDefaultHome true, the first home of the fresh list becomes the current home; for
     * example, a reload that returns homes A then B makes A current.
     */
    public void loadHomes(final boolean resetDefaultHome){
        showLoading();
        HomeManager.getInstance().queryHomeList2(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                dismissLoading();
                // A null or empty result leaves the previous list on screen and, even with the
                // reset flag, leaves the current home unchanged.
                if (AppUtils.isNotEmpty(homeBeans)) {
                    adapter.setList(homeBeans);
                    if(resetDefaultHome){
                        HomeManager.getInstance().setCurrentHome(homeBeans.get(0));
                    }
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                // An error only hides the loading indicator; the old list stays and nothing is
                // shown to the user.
                dismissLoading();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
        if(TextUtils.equals(event.toString(),"update_room")){
            loadHomes(true);
        }
    }

    @OnClick({R.id.add})
    public void onViewClick(View v){
        switch (v.getId()){
            case R.id.add:
                // The add view opens FamilyAddActivity; any other id falls to default and does
                // nothing.
                AppUtils.startActivity(this, FamilyAddActivity.class,0,false);
                break;
            default:
                break;
        }
    }
}
