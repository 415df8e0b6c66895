package xyz.zalrenia.ihabit.util;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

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
     * Overwrites any existing file with the whole array. An empty string is returned once the data
     * is written; on an error it is printed and null is returned.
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
        return null;
    }

    /**
     * Copies a picked image into the cache folder, since uploads read a local file. Returns its
     * path, or null when it cannot be read or saved.
     */
    public static String copyToCache(@NonNull Context context, @NonNull Uri uri) {
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            in.close();
            File file = new File(context.getCacheDir(), System.currentTimeMillis() + ".jpg");
            if (saveData(out.toByteArray(), file) == null) {
                return null;
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.E("读取图片失败: " + e.getMessage());
            return null;
        }
    }
}
