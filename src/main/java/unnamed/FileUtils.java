package unnamed;

import java.io.File;

/** Path helpers for logging. */
public final class FileUtils {
    /** What is at the path: a directory and its entry count, a file and its size, or nothing. */
    public static String describePath(String path) {
        File file = new File(path);
        if (file.isDirectory()) {
            String[] names = file.list();
            return " (directory, " + (names == null ? 0 : names.length) + " entries)";
        }
        return file.exists() ? " (file, " + file.length() + " bytes)" : " (missing)";
    }
}
