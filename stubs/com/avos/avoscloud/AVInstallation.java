// Stand-in for the LeanCloud SDK's AVInstallation: this device's one "_Installation" row. Its id
// and row id persist in a small file of the app's files folder; the private setInstallationId,
// initialize and writeInstallationFile are the members the app reaches by reflection to make the
// installation id the logged-in user's id.
package com.avos.avoscloud;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class AVInstallation extends AVObject {

    private static final String FILE_NAME = "avoscloud-installation.json";

    private static AVInstallation sCurrentInstallation;

    private volatile String mInstallationId;

    AVInstallation() {
        super("_Installation");
    }

    public static synchronized AVInstallation getCurrentInstallation() {
        if (sCurrentInstallation == null) {
            AVInstallation installation = new AVInstallation();
            File file = file();
            if (file != null && file.isFile()) {
                try {
                    JSONObject stored = JSON.parseObject(new String(LocalCloud.readBytes(file), "UTF-8"));
                    installation.mInstallationId = stored.getString("installationId");
                    installation.mObjectId = stored.getString("objectId");
                } catch (Exception e) {
                    Log.e("AVInstallation", "installation file unreadable", e);
                }
            }
            if (installation.mInstallationId == null) {
                installation.mInstallationId = LocalCloud.newId();
                try {
                    writeInstallationFile(installation);
                } catch (IOException e) {
                    Log.e("AVInstallation", "installation file not written", e);
                }
            }
            installation.initialize();
            sCurrentInstallation = installation;
        }
        return sCurrentInstallation;
    }

    public String getInstallationId() {
        return mInstallationId != null ? mInstallationId : getString("installationId");
    }

    private void setInstallationId(String installationId) {
        mInstallationId = installationId;
    }

    private void initialize() {
        put("installationId", mInstallationId);
        put("deviceType", "android");
    }

    private static void writeInstallationFile(AVInstallation installation) throws IOException {
        File file = file();
        if (file == null) {
            return;
        }
        JSONObject stored = new JSONObject();
        stored.put("installationId", installation.getInstallationId());
        stored.put("objectId", installation.getObjectId());
        LocalCloud.writeBytes(file, stored.toJSONString().getBytes("UTF-8"));
    }

    /** Upserts this device's row (its id kept in the installation file). */
    @Override
    public void save() throws AVException {
        if (this != sCurrentInstallation) {
            super.save();
            return;
        }
        synchronized (LocalCloud.LOCK) {
            if (mObjectId != null && LocalCloud.row("_Installation", mObjectId) == null) {
                mObjectId = null; // the rows file was lost: insert again
            }
            put("installationId", mInstallationId);
            super.save();
        }
        try {
            writeInstallationFile(this);
        } catch (IOException e) {
            Log.e("AVInstallation", "installation file not written", e);
        }
    }

    /** This installation as a row, for evaluating push targets against it. */
    Map<String, Object> asRow() {
        Map<String, Object> row = toRow();
        row.put("installationId", getInstallationId());
        return row;
    }

    /** AVOSCloud.initialize reads the installation again from the (new) app's files folder. */
    static synchronized void reset() {
        sCurrentInstallation = null;
    }

    private static File file() {
        Context context = AVOSCloud.context();
        return context == null ? null : new File(context.getFilesDir(), FILE_NAME);
    }
}
