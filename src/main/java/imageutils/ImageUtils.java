package imageutils;

import android.net.Uri;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import imageloader.ImageLoader;

/** Shows a picked image (a content or file Uri), kept in the memory cache when asked. */
public class ImageUtils {

    public static void load(ImageView view, Uri uri, boolean cacheInMemory) {
        ImageLoader.display(view, uri.toString(), new DisplayImageOptions.Builder().cacheInMemory(cacheInMemory).build());
    }
}
