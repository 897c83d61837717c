/*
 * Turns a picked Uri into a file path: file Uris pass through, others are copied into the cache
 * directory, and any failure yields null.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Gives a file path for a picked image: a file Uri's own path, else a copy in the cache. */
public final class FileUtils {
    private FileUtils() {
    }

    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The same Uri string always hashes to the same name, so picking it again overwrites the
        // earlier copy.
        File copy = new File(context.getCacheDir(), "attach_" + Math.abs(uri.toString().hashCode()));
        // openInputStream may return null; the read then throws the NullPointerException caught
        // below, which gives null.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | NullPointerException e) {
            return null;
        }
        return copy.getPath();
    }
}
