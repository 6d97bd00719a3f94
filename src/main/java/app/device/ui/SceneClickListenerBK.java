/*
 * Runs the tapped scene for HomeFragment_BK the same way: the loading indicator is shown first,
 * then the presenter executes the SceneBean at that adapter position by its id.
 */
package app.device.ui;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradato.star.device.HomeFragment_BK;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;

public class SceneClickListenerBK implements com.chad.library.adapter.base.listener.OnItemClickListener {
        public final HomeFragment_BK bk;

        public SceneClickListenerBK(HomeFragment_BK bk) {
            this.bk = bk;
        }

        @Override
        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            bk.showLoading();
            SceneBean bean = (SceneBean) adapter.getData().get(position);
            bk.presenter.executeScene2(bean.getId(), 2);
        }
    }
