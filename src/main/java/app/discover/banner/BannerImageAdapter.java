/*
 * Supplies banner pages whose view is a bare ImageView inflated from adapter_banner_image and
 * wrapped in a BannerImageHolder. Binding goes through bindBanner. When the item has a url, it
 * loads that url with the local placeholder as a thumbnail. When url is null or empty, it hands
 * bannerId to Glide instead.
 */
package app.discover.banner;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.dradato.star.R;
import com.dradato.star.discover.entity.BannerBean;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class BannerImageAdapter extends BannerAdapter<BannerBean, BannerImageHolder> {

    public BannerImageAdapter(List<BannerBean> datas) {
        super(datas);
    }

    @Override
    public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The layout's root must be an ImageView; BannerImageHolder casts the same view again.
        ImageView imageView = (ImageView) BannerUtils.getView(parent, R.layout.adapter_banner_image);
        return new BannerImageHolder(imageView);
    }

    @Override
    public void onBindView(BannerImageHolder holder, BannerBean data, int position, int size) {
        bindBanner(holder, data);
    }

    /**
     * 加载轮播图片
     */
    public void bindBanner(BannerImageHolder holder, BannerBean data) {
        if (TextUtils.isEmpty(data.url)) {
            // With no url, bannerId is given to Glide as the image source and no thumbnail is set.
            Glide.with(holder.itemView).load(data.bannerId).into(holder.image);
        } else {
            RequestBuilder<android.graphics.drawable.Drawable> requestBuilder = Glide.with(holder.itemView).load(data.url);
            //加载本地默认图地址
            requestBuilder = requestBuilder.thumbnail(Glide.with(holder.itemView).load(R.drawable.base_image_icon));
            requestBuilder.into(holder.image);
        }
    }
}
