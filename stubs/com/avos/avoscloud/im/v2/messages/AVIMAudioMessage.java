// Stand-in for the LeanCloud SDK's AVIMAudioMessage: a chat message carrying a recorded file,
// uploaded as an AVFile when sent; the receiver gets the file (no local path) and its duration.
package com.avos.avoscloud.im.v2.messages;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.im.v2.AVIMMessage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class AVIMAudioMessage extends AVIMMessage {

    private String mLocalFilePath;
    private String mFileName;
    private AVFile mFile;
    private double mDuration;
    private String mText;

    private AVIMAudioMessage() {
    }

    public AVIMAudioMessage(String localFilePath) throws IOException {
        File file = new File(localFilePath);
        mFileName = file.getName();
        mFile = AVFile.withFile(mFileName, file);
        mLocalFilePath = localFilePath;
        mDuration = readDuration(localFilePath);
    }

    public String getLocalFilePath() {
        return mLocalFilePath;
    }

    public AVFile getAVFile() {
        return mFile;
    }

    /** Seconds (one decimal), 0 when unknown. */
    public double getDuration() {
        return mDuration;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    @Override
    protected void beforeSend() throws AVException {
        if (mFile != null) {
            mFile.save();
        }
    }

    @Override
    protected String writeContent() {
        JSONObject content = new JSONObject();
        content.put("name", mFileName);
        content.put("url", mFile == null ? null : mFile.getUrl());
        content.put("duration", mDuration);
        content.put("text", mText);
        return content.toJSONString();
    }

    @Override
    protected void readContent(String content) {
        JSONObject json = content == null ? new JSONObject() : JSON.parseObject(content);
        mFileName = json.getString("name");
        mDuration = json.getDoubleValue("duration");
        mText = json.getString("text");
        String url = json.getString("url");
        try {
            // On the receiving side the file is rebuilt from the URL's path on this device, so
            // getAVFile() is null when no such local file exists, because the
            // FileNotFoundException is caught. The SDK's receiver instead gets an AVFile that
            // points at the URL.
            mFile = url == null ? null : AVFile.withFile(mFileName, new File(Uri.parse(url).getPath()));
        } catch (FileNotFoundException e) {
            mFile = null;
        }
    }

    private static double readDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return millis == null ? 0 : Math.round(Long.parseLong(millis) / 100.0) / 10.0;
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to release
            }
        }
    }
}
