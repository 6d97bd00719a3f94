/*
 * Binds each OperatorTaskBean row to an icon and a name, choosing the icon source from the fields
 * the bean fills in.
 */
package app.ui.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradato.star.R;
import com.dradato.star.scene.bean.OperatorTaskBean;

import app.base.adapter.BaseItemAdapter;
import common.util.AppUtils;

public class OperatorTaskAdapter extends BaseItemAdapter {

    public OperatorTaskAdapter(OperatorListDialog listDialog, int layout) {
        super(layout);
    }

    @Override
    public void convert(BaseViewHolder helper, Object s) {
        OperatorTaskBean bean=(OperatorTaskBean)s;
        ImageView iconView=helper.getView(R.id.item_icon);
        // An empty iconType falls back to the resource id in res. A res of zero or less hides the
        // icon with INVISIBLE, which keeps its space so the names stay aligned.
        if(TextUtils.isEmpty(bean.iconType)){
            if(bean.res>0){
                AppUtils.loadImage(bean.res,iconView);
                iconView.setVisibility(View.VISIBLE);
            }else{
                iconView.setVisibility(View.INVISIBLE);
            }

        }else{
            // A non-empty iconType takes priority over res.
            AppUtils.loadImage(bean.iconType,iconView);
            iconView.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.item_task_name,bean.entityName);
    }
}
