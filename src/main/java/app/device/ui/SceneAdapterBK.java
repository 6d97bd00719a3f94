/*
 * Uses the same row binding as the scene adapter, for the other home fragment: each item must be a
 * SceneBean, and its name is written into R.id.title of the given layout.
 */
package app.device.ui;

import app.base.adapter.BaseItemAdapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradato.star.R;
import com.dradato.star.device.HomeFragment_BK;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;

public class SceneAdapterBK extends BaseItemAdapter {

    public SceneAdapterBK(HomeFragment_BK homeFragment_bk, int layout_scene_item) {
        super(layout_scene_item);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        helper.setText(R.id.title, ((SceneBean) item).getName());

    }

}
