/*
 * Binds rows of a video media cursor to list items. Each row shows the file name, the formatted
 * duration, the width*height read from the file, and a thumbnail decoded from the file. The small
 * helpers read cursor columns by name, and each throws when the column is absent from the cursor.
 * Each bind also writes the row's duration into SharedState.
 */
package raja.hdvideo.raja;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import java.io.IOException;

public class VideoCursorAdapter extends ResourceCursorAdapter {


    VideoCursorAdapter(SecondVideoActivity secondVideoActivity, Context context, int layout, Cursor c) {
        // The layout is inflated for each new row and then filled by bindView.
        super(context, layout, c);
    }


    private int getIntColumn(Cursor cursor, String column) {

        // getColumnIndexOrThrow throws IllegalArgumentException when the cursor's projection lacks
        // the column.
        return cursor.getInt(cursor.getColumnIndexOrThrow(column));
    }


    private String getPathColumn(Cursor cursor, String column) {

        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    private String getDisplayNameColumn(Cursor cursor, String column) {

        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    private String getFormattedDuration(Cursor cursor, String column) {

        // The MediaStore duration is in milliseconds and is passed straight to TimeFormatter.
        return TimeFormatter.formatDuration(getIntColumn(cursor, column));
    }


    @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        String displayName = getDisplayNameColumn(cursor, MediaStore.Video.Media.DISPLAY_NAME);
        String filePath = getPathColumn(cursor, MediaStore.Video.Media.DATA);

        TextView displayNameTextView = view.findViewById(R.id.filename);
        displayNameTextView.setText(displayName);

        //setting duration
        TextView text = view.findViewById(R.id.filesize);
        String str = getFormattedDuration(cursor, MediaStore.Video.Media.DURATION);
        text.setText(str);

        //setting resolution.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // Opens the file itself on every bind and releases it after. extractMetadata returns null
        // for a missing key, and a deleted or unreadable file leaves both null; StringBuilder
        // appends them as "null". A 1920x1080 video shows "1920*1080".
        String height = null;
        String width = null;
        try {
            retriever.setDataSource(filePath);
            height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        } catch (RuntimeException e) {
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
            }
        }
        StringBuilder stBuilder = new StringBuilder();
        stBuilder.append(width);
        stBuilder.append("*");
        stBuilder.append(height);
        TextView resolution = view.findViewById(R.id.btnresolution);
        resolution.setText(stBuilder.toString());

        // Each bind overwrites this value, so it holds the duration of whichever row was bound
        // last, not the selected one.
        SharedState.duration = getFormattedDuration(cursor, MediaStore.Video.Media.DURATION);

        //setting thumbnail
        VideoFolderView thumb = view.findViewById(R.id.GridItem);
        // Decodes a frame from the file synchronously on every bind. createVideoThumbnail returns
        // null when no frame can be decoded.
        Bitmap bitmapThumb = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
        thumb.setImageBitmap(bitmapThumb);

    }
}
