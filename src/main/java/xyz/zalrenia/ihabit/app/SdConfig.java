/*
 * Builds fixed directory paths under the external storage root: an iHabit base folder with img and
 * tmp subfolders, and an audio folder inside tmp. The static block creates them the first time the
 * class is loaded.
 */
package xyz.zalrenia.ihabit.app;

import android.os.Environment;

import java.io.File;

/**
 * 这里是放的APP内的文件夹结构配置项的
 */
public final class SdConfig {

    // APP主目录
    public static final String APP_BASE = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "iHabit";

    // 图片
    public static final String APP_IMG = APP_BASE + File.separator + "img" + File.separator;

    // 临时目录
    public static final String APP_TMP = APP_BASE + File.separator + "tmp" + File.separator;

    // 临时语音
    public static final String APP_TMP_AUDIO = APP_TMP + File.separator + "audio" + File.separator;

    // 初始化
    static {
        // mkdirs also creates missing parents, and folders that already exist are left untouched.
        File base = new File(APP_BASE);
        if (!base.exists()) {
            base.mkdirs();
        }

        File img = new File(APP_IMG);
        if (!img.exists()) {
            img.mkdirs();
        }

        File tmp = new File(APP_TMP);
        if (!tmp.exists()) {
            tmp.mkdirs();
        }

        File tmpAudio = new File(APP_TMP_AUDIO);
        if (!tmpAudio.exists()) {
            tmpAudio.mkdirs();
        }
    }

}
