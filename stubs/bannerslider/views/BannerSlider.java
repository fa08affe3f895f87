package bannerslider.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import java.util.List;

import banners.BannerItem;
import events.OnBannerClickListener;

/** Stand-in for a banner slider library's view: shows its banners in turn and reports a tap. */
public class BannerSlider extends ViewFlipper {

    private OnBannerClickListener listener;

    public BannerSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(4000);
    }

    public void setBanners(List<BannerItem> banners) {
        removeAllViews();
        for (int i = 0; i < banners.size(); i++) {
            final int position = i;
            ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            banners.get(i).show(view);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onBannerClicked(position);
                    }
                }
            });
            addView(view);
        }
        startFlipping();
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }
}
