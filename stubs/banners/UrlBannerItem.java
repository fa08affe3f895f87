package banners;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/** Stand-in for the slider library's banner from a URL, loaded through Universal Image Loader. */
public class UrlBannerItem extends BannerItem {

    private final String url;

    public UrlBannerItem(String url) {
        this.url = url;
    }

    @Override
    public void show(ImageView view) {
        ImageLoader.getInstance().displayImage(url, view);
    }
}
