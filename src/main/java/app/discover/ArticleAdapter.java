/*
 * Binds one discovery article per row: the cover image is loaded through AppUtils, and the title
 * and short intro fill the text views. Every item must be an ArticleEntity.DataBean, or the cast
 * in convert fails.
 */
package app.discover;

import android.widget.ImageView;

import app.base.adapter.BaseItemAdapter;

import common.util.AppUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradato.star.R;
import com.dradato.star.discover.DiscoverFragment;
import com.dradato.star.discover.entity.ArticleEntity;

/**
 * 发现列表适配器
 *
 */
public class ArticleAdapter extends BaseItemAdapter {

    /**
     * The fragment argument is not kept; only the row layout goes to the base adapter.
     */
    public ArticleAdapter(DiscoverFragment context, int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        ArticleEntity.DataBean dataBean = (ArticleEntity.DataBean) item;
        ImageView imageView = helper.getView(R.id.imageView);
        AppUtils.loadImage(dataBean.cover, imageView);
        helper.setText(R.id.tvTitle, dataBean.title);
        helper.setText(R.id.tv_content, dataBean.simpleIntro);
    }
}
