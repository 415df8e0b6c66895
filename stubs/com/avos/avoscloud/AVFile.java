// Stand-in for the LeanCloud SDK's AVFile: save() keeps a copy of the file in the app's files
// folder ("avoscloud-files"), whose file:// URI is the URL; getDataInBackground reads it back.
package com.avos.avoscloud;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class AVFile {

    private static final String DIR = "avoscloud-files";

    private final String mName;
    private final File mSource;
    private String mUrl;

    private AVFile(String name, File source) {
        mName = name;
        mSource = source;
        File dir = dir();
        if (dir != null && dir.getAbsolutePath().equals(source.getAbsoluteFile().getParent())) {
            mUrl = Uri.fromFile(source).toString(); // already a kept copy
        }
    }

    public static AVFile withFile(String name, File file) throws FileNotFoundException {
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException(String.valueOf(file));
        }
        return new AVFile(name, file);
    }

    public void save() throws AVException {
        if (mUrl != null) {
            return;
        }
        File dir = dir();
        if (dir == null) {
            throw new AVException(1, "AVOSCloud.initialize was not called");
        }
        File copy = new File(dir, LocalCloud.newId() + "-" + mName.replaceAll("[^A-Za-z0-9._-]", "_"));
        try {
            LocalCloud.writeBytes(copy, LocalCloud.readBytes(mSource));
        } catch (IOException e) {
            throw new AVException(1, "File not saved: " + e.getMessage());
        }
        mUrl = Uri.fromFile(copy).toString();
    }

    public String getUrl() {
        return mUrl;
    }

    /** Delivers the bytes on the main thread (an empty array with the error when unreadable). */
    public void getDataInBackground(final GetDataCallback callback) {
        LocalCloud.inBackground(() -> {
            try {
                return LocalCloud.readBytes(mUrl != null ? new File(Uri.parse(mUrl).getPath()) : mSource);
            } catch (IOException e) {
                throw new AVException(1, "File not read: " + e.getMessage());
            }
        }, (data, e) -> callback.done(data != null ? data : new byte[0], e));
    }

    private static File dir() {
        Context context = AVOSCloud.context();
        if (context == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), DIR);
        return dir.isDirectory() || dir.mkdirs() ? dir : null;
    }
}
