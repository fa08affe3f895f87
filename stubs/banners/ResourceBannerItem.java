package banners;

import android.widget.ImageView;

/** Stand-in for the slider library's banner from a drawable of the app. */
public class ResourceBannerItem extends BannerItem {

    private final int resId;

    public ResourceBannerItem(int resId) {
        this.resId = resId;
    }

    @Override
    public void show(ImageView view) {
        view.setImageResource(resId);
    }
}
