package events;

/** Stand-in for the slider library's tap listener. */
public interface OnBannerClickListener {
    void onBannerClicked(int position);
}
