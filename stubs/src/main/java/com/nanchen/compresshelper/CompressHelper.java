// A small replacement of CompressHelper (com.nanchen.compresshelper) for this project: scales an image file down and re-encodes it with the Bitmap APIs.
package com.nanchen.compresshelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Builder setters change the one helper that build returns. compressToFile fits the image inside
 * maxWidth by maxHeight without enlarging it, decodes at the largest power-of-two sample that
 * keeps it at least that size, then scales exactly. For example, 2880×1920 gives a scale of 0.25,
 * a sample of 4, and a 720×480 result.
 */
public class CompressHelper {
    private float maxWidth = 720f;
    private float maxHeight = 960f;
    private int quality = 80;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private String destinationDirectoryPath;
    private String fileName;

    private CompressHelper(Context context) {
        destinationDirectoryPath = context.getCacheDir().getPath() + File.separator + "CompressHelper";
    }

    /** Returns the compressed copy, or null when the file is no image or cannot be written. */
    public File compressToFile(File file) {
        if (!file.isFile()) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int width = options.outWidth;
        int height = options.outHeight;
        if (width <= 0 || height <= 0) return null;
        float scale = Math.min(1f, Math.min(maxWidth / width, maxHeight / height));
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (width * scale * options.inSampleSize * 2 <= width) options.inSampleSize *= 2;
        Bitmap decoded = BitmapFactory.decodeFile(file.getPath(), options);
        if (decoded == null) return null;
        Bitmap scaled = Bitmap.createScaledBitmap(decoded, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
        String name = fileName != null ? fileName : file.getName().replaceFirst("\\.[^.]*$", "");
        File out = new File(destinationDirectoryPath, name + "." + compressFormat.name().toLowerCase(Locale.ROOT));
        out.getParentFile().mkdirs();
        try (OutputStream stream = new FileOutputStream(out)) {
            return scaled.compress(compressFormat, quality, stream) ? out : null;
        } catch (IOException e) {
            return null;
        }
    }

    public static class Builder {
        private final CompressHelper helper;

        public Builder(Context context) {
            helper = new CompressHelper(context);
        }

        public Builder setMaxWidth(float maxWidth) {
            helper.maxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(float maxHeight) {
            helper.maxHeight = maxHeight;
            return this;
        }

        public Builder setQuality(int quality) {
            helper.quality = quality;
            return this;
        }

        public Builder setCompressFormat(Bitmap.CompressFormat compressFormat) {
            helper.compressFormat = compressFormat;
            return this;
        }

        public Builder setFileName(String fileName) {
            helper.fileName = fileName;
            return this;
        }

        public Builder setDestinationDirectoryPath(String destinationDirectoryPath) {
            helper.destinationDirectoryPath = destinationDirectoryPath;
            return this;
        }

        public CompressHelper build() {
            return helper;
        }
    }
}
