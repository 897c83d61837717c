/*
 * Fetches one image address over HTTP off the main thread, decodes it at a power-of-two reduction
 * so that neither side drops below the requested width and height, stores the result in the shared
 * ImageLoader under that address and sets it on the view. Any failure is logged and leaves the
 * view's current image in place.
 */
package tj.tcell.mytcell.presentation.notification;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one image in the background, scaled down to about width x height, keeps it in the
 * loader and shows it in the view.
 */
public class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {

    public final ImageLoader loader;
    public final ImageView view;
    public final int width;
    public final int height;

    public ImageLoadTask(ImageLoader loader, ImageView view, int width, int height) {
        this.loader = loader;
        this.view = view;
        this.width = width;
        this.height = height;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        try {
            byte[] bytes;
            // Only urls[0] is used; other arguments are ignored.
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            // try-with-resources closes the stream first, then the finally block disconnects,
            // whether or not reading succeeded.
            try (InputStream in = connection.getInputStream()) {
                bytes = in.readAllBytes();
            } finally {
                connection.disconnect();
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image's size, without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            int sample = 1;
            // Doubles the sample while halving again still keeps both sides at or above the
            // target: for a 1000x800 image and a 200x200 target the sample goes 1, 2, 4 and stops,
            // since 1000/8 = 125 is under 200, so the image decodes at 250x200.
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            // A failed decode returns null, which is neither cached nor shown.
            if (bitmap != null) {
                loader.putBitmap(urls[0], bitmap);
            }
            return bitmap;
        } catch (Exception e) {
            Log.e("ImageLoadTask", "image not loaded: " + urls[0], e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // onPostExecute runs on the main thread, so setting the view here is allowed.
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        }
    }
}
