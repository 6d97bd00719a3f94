/*
 * Runs the tapped scene. It first shows the fragment's loading indicator, then asks the fragment's
 * presenter to execute the scene, identified by the id of the SceneBean at the tapped position in
 * the adapter's data.
 */
package app.device.ui;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradato.star.device.HomeFragment;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;

public class SceneClickListener implements com.chad.library.adapter.base.listener.OnItemClickListener {
        public final HomeFragment fragment;

        public SceneClickListener(HomeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {

            fragment.showLoading();

            SceneBean bean = (SceneBean) baseQuickAdapter.getData().get(position);
            fragment.presenter.executeScene2(bean.getId(), 2);
        }
    }
