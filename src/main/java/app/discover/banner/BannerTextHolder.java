package app.discover.banner;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.sdk.log.R;

public class BannerTextHolder extends RecyclerView.ViewHolder {

    public ImageView image;

    public TextView title;

    public BannerTextHolder(View itemView) {
        super(itemView);
        // The image id comes from the com.tuya.sdk.log R class and the title from the app's R
        // class. Both must exist in the layout, or the fields end up null.
        image = itemView.findViewById(R.id.image);
        title = itemView.findViewById(com.dradato.star.R.id.tv_title);
    }
}
