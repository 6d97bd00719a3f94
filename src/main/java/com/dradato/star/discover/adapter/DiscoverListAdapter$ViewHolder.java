/*
 * Holds one row of the discover list: the view binding injects the three view fields, and bind
 * casts each item to an article DataBean and shows its cover image, title and short intro.
 */
package com.dradato.star.discover.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import common.util.AppUtils;
import shared.app.core.ui.adapter.BaseListViewHolder;

import butterknife.BindView;

import com.dradato.star.R;
import com.dradato.star.discover.entity.ArticleEntity;

public class DiscoverListAdapter$ViewHolder extends BaseListViewHolder {
    @BindView(R.id.iv_image)
    public ImageView iv_image;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_content)
    public TextView tv_content;

    protected DiscoverListAdapter$ViewHolder() {
        super(null);
    }

    @Override
    public void bind(Object data, int position) {
        // The cast throws ClassCastException if the adapter passes any item that is not an
        // ArticleEntity.DataBean.
        showArticle((ArticleEntity.DataBean) data);
    }

    public void showArticle(ArticleEntity.DataBean bean) {
        AppUtils.loadImage(bean.cover, iv_image);
        tv_title.setText(bean.title);
        tv_content.setText(bean.simpleIntro);
    }
}
