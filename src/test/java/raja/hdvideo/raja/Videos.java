/*
 * Prepares the media store that the app reads in tests. register installs MediaStoreProvider under
 * the "media" authority, and make writes a real zero-filled file and then inserts a matching video
 * row, so register must run before make.
 */
package raja.hdvideo.raja;

import android.content.ContentValues;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import mediastore.MediaStoreProvider;

/**
 * The device's part for the start and the tests: the media store stand-in and its rows.
 */
class Videos {

    static void register() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /** Inserts the file's row as the device's media scanner would: path, name, size and dates. */
    static void insert(File file, int duration) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, file.getPath());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.SIZE, file.length());
        values.put(MediaStore.Video.Media.DURATION, duration);
        // DATE_ADDED is stored in seconds and DATE_TAKEN in milliseconds, so a file modified at
        // 2000 ms gets date_added 2 and datetaken 2000.
        values.put(MediaStore.Video.Media.DATE_ADDED, file.lastModified() / 1000);
        values.put(MediaStore.Video.Media.DATE_TAKEN, file.lastModified());
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** Makes a file of the given size, modified at the given time, and inserts its row. */
    static File make(File folder, String name, int bytes, long modified, int duration) throws IOException {
        folder.mkdirs();
        File file = new File(folder, name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[bytes]);
        out.close();
        // The modified time is set before insert because insert reads lastModified for both date
        // columns.
        file.setLastModified(modified);
        insert(file, duration);
        return file;
    }
}
