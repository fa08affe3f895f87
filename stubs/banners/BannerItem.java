package banners;

import android.widget.ImageView;

/** Stand-in for a banner slider library's banner: shows itself in an image view. */
public abstract class BannerItem {

    public abstract void show(ImageView view);
}
