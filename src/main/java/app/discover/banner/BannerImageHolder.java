/*
 * Holds a banner page whose root view is itself the ImageView. Building it with any other view
 * type throws ClassCastException.
 */
package app.discover.banner;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public class BannerImageHolder extends RecyclerView.ViewHolder {

    public ImageView image;

    public BannerImageHolder(View view) {
        super(view);
        this.image = (ImageView) view;
    }
}
