package app.device.ui;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradato.star.device.HomeFragment_BK;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;

public class SceneClickListenerBK implements b.a.a.a.a.f.g_2 {
        public final HomeFragment_BK bk;

        public SceneClickListenerBK(HomeFragment_BK bk) {
            this.bk = bk;
        }

        @Override
        public void a(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            // Loading is shown before the tapped scene is executed by id, with the same argument 2
            // as SceneClickListener.
            bk.showLoading();
            SceneBean bean = (SceneBean) adapter.d().get(position);
            bk.presenter.executeScene(bean.getId(), 2);
        }
    }
