/*
 * Groups the credential strings: the LeanCloud app id and key that App passes to
 * AVOSCloud.initialize, and a Sina app key and secret.
 */
package xyz.zalrenia.ihabit.app;

public interface ConfigSetting {
    
    /**
     * 配置第三方LeanCloud设置
     */
    interface LeanCloud {
        String APP_ID = "YOUR_LEANCLOUD_APP_ID";
        String APP_KEY = "YOUR_LEANCLOUD_APP_KEY";
    }
    
    /**
     * 配置新浪分享AppKey设置
     */
    interface Sina {
        String APP_KEY = "YOUR_SINA_APP_KEY";
        String APP_SECRET = "YOUR_SINA_APP_SECRET";
    }
}
