package model;

/** A banner the server offers. */
public class Banner {

    private final String imageUrl;

    /**
     * The reply's "image" value is kept as given; no base URL is added here.
     */
    public Banner(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
