/*
 * Turns a content Uri into a real file by copying its bytes into the app's private storage.
 * uriToFile asks getFileName for the provider's display name, opens the input stream, and copies
 * the data into filesDir/document_files. It returns the new File, or null on failure.
 * deleteConvertedFile removes such a copy afterwards.
 */
package application.of.hidden.editlogo.entity;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

public final class FileUtils {

    /**
     * Stateless singleton, so the methods can be called as FileUtils.INSTANCE.
     */
    public static final FileUtils INSTANCE = new FileUtils();

    private FileUtils() {
    }

    // Copies the content behind the uri into the app's document_files directory
    public final File uriToFile(Context context, Uri uri) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(uri, "uri");
        try {
            // The name is read before the stream is opened, so a failing query leaves no stream open.
            String fileName = getFileName(context, uri);
            // ContentResolver.openInputStream can return null, and then no file is created.
            InputStream openInputStream = context.getContentResolver().openInputStream(uri);
            if (openInputStream == null) {
                return null;
            }
            if (fileName == null) {
                // The timestamp keeps fallback names apart when several unnamed uris are copied at
                // different milliseconds.
                fileName = "temp_file_" + System.currentTimeMillis();
            }
            // Keep only the last path segment so the copy stays inside the target directory
            fileName = new File(fileName).getName();
            File directory = new File(context.getFilesDir(), "document_files");
            if (!directory.exists()) {
                directory.mkdirs();
            }
            // FileOutputStream truncates an existing file, so a second uri with the same display
            // name, such as two files named a.pdf, overwrites the first copy.
            File file = new File(directory, fileName);
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                try {
                    // Copies through an 8192-byte buffer until the input stream is exhausted.
                    ByteStreamsKt.copyTo(openInputStream, fileOutputStream, 8192);
                } catch (Throwable th) {
                    // The output stream is closed first, and the rethrow then reaches the outer
                    // handler, which closes the input stream, so both are closed on every path.
                    CloseableKt.closeFinally(fileOutputStream, th);
                    throw th;
                }
                CloseableKt.closeFinally(fileOutputStream, null);
            } catch (Throwable th) {
                CloseableKt.closeFinally(openInputStream, th);
                throw th;
            }
            CloseableKt.closeFinally(openInputStream, null);
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns false for null or for a file that does not exist; otherwise it returns the result of
     * File.delete.
     */
    public final boolean deleteConvertedFile(File file) {
        if (file != null && file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * Returns null when the provider gives no cursor or the cursor has no rows. If the
     * _display_name column is absent, getColumnIndexOrThrow throws, the cursor is closed, and
     * uriToFile's catch turns this into a null result.
     */
    private final String getFileName(Context context, Uri uri) {
        String[] projection = {"_display_name"};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            String string = null;
            try {
                if (cursor.moveToFirst()) {
                    string = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
                }
            } catch (Throwable th) {
                CloseableKt.closeFinally(cursor, th);
                throw th;
            }
            CloseableKt.closeFinally(cursor, null);
            return string;
        }
        return null;
    }
}
