/*
 * A process-wide singleton around an LruCache of bitmaps keyed by address, whose capacity and
 * entry sizes are counted in kilobytes. The cache is created lazily by init, which putBitmap calls
 * itself, so lookups before the first store just return null. Every method is synchronized, so
 * background loads and main-thread reads take turns.
 */
package tj.tcell.mytcell.presentation.notification;

import android.graphics.Bitmap;
import android.util.LruCache;

/** Keeps downloaded images in memory, by address, for the whole process. */
public class ImageLoader {

    private static ImageLoader instance;
    private LruCache<String, Bitmap> cache;

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /** Makes the cache, an eighth of the heap, once. */
    public synchronized void init() {
        if (cache == null) {
            // Capacity in kilobytes: with a 256 MB heap limit this gives 32768 KB, that is 32 MB.
            int kb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
            cache = new LruCache<String, Bitmap>(kb) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    // Counts in the same kilobyte unit as the capacity, so a 400x300 ARGB_8888
                    // bitmap (480000 bytes) counts as 468.
                    return bitmap.getByteCount() / 1024;
                }
            };
        }
    }

    public synchronized Bitmap getBitmap(String url) {
        return cache == null ? null : cache.get(url);
    }

    public synchronized void putBitmap(String url, Bitmap bitmap) {
        init();
        // Once over capacity, the least recently used bitmaps are evicted.
        cache.put(url, bitmap);
    }
}
