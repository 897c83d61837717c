package com.evsario.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.evsario.odp.data.FileCache;
import com.evsario.odp.data.net.HttpHolder;
import com.evsario.odp.updaters.ContentUpdater;

/**
 * ImageView that shows a card image by its guid: from the image cache the content update fills
 * ("image.<guid>"), else fetched from MainListImage.aspx and cached. Off the main thread.
 */
public class AsyncImageView extends ImageView {

    private static final int TIMEOUT = 5000;

    private String mGuid;

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A width or height of 0 keeps the image's proportions on that side.
     */
    public void loadImage(final String imageGuid, final int width, final int height) {
        mGuid = imageGuid;
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                String key = FileCache.getImageKey(imageGuid);
                if (!FileCache.isPermanentFileExists(key)) {
                    try {
                        byte[] data = HttpHolder.downloadData(ContentUpdater.getImageUrl(imageGuid, width, height), TIMEOUT);
                        if (data != null && data.length > 0) {
                            FileCache.storePermanentFile(key, data);
                        }
                    } catch (Exception ignored) {
                    }
                }
                return FileCache.getImage(imageGuid, width, height);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null && imageGuid.equals(mGuid)) {
                    setImageBitmap(bitmap);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
