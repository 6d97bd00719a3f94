package app.discover.banner;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradato.star.R;

public class BannerTextHolder extends RecyclerView.ViewHolder {

    public ImageView image;

    public TextView title;

    public BannerTextHolder(View itemView) {
        super(itemView);
        // The title is the enter button that WelcomeActivity shows, hides and handles as R.id.title.
        image = itemView.findViewById(R.id.image);
        title = itemView.findViewById(com.dradato.star.R.id.title);
    }
}
