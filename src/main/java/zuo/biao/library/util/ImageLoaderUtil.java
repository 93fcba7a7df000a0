package zuo.biao.library.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import zuo.biao.library.base.BaseApplication;

/**
 * Loads pictures into ImageViews with Universal-Image-Loader ("http://", "file://", "drawable://" uris),
 * cached in memory and on disk. The loader is set up on first use.
 */
public class ImageLoaderUtil {

	private static ImageLoader getLoader() {
		ImageLoader loader = ImageLoader.getInstance();
		// Set up once, on the first call from any method, with the application context and caching
		// in memory and on disk.
		if (!loader.isInited()) {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.build();
			loader.init(new ImageLoaderConfiguration.Builder(BaseApplication.getInstance())
					.defaultDisplayImageOptions(options)
					.build());
		}
		return loader;
	}

	/**
	 * Uses the default options set in getLoader.
	 */
	public static void display(String uri, ImageView imageView) {
		getLoader().displayImage(uri, imageView);
	}

	/** Empties the memory and disk caches. */
	public static void clearCache() {
		// Goes through getLoader, so clearing works even before any picture has been shown.
		ImageLoader loader = getLoader();
		loader.clearMemoryCache();
		loader.clearDiskCache();
	}
}
