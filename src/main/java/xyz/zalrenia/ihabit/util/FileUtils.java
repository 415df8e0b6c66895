package xyz.zalrenia.ihabit.util;

import android.support.annotation.NonNull;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtils {

    public static void deleteFile(@NonNull File file) {
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Returns the text after the last dot. With no dot or a trailing dot the whole name comes
     * back, e.g. "a.tar.gz" gives "gz" and "notes." gives "notes.".
     */
    public static String getExtensionName(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }
        return filename;
    }

    /**
     * Overwrites any existing file with the whole array. An empty string is returned on every
     * path, and errors are only printed.
     */
    public static String saveData(byte[] datas, File saveFile) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(saveFile);
            fos.write(datas);
            fos.flush();
            return "";
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the stream on every path, including after a failed write.
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "";
    }
}
