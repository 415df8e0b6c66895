package xyz.zalrenia.ihabit.domain.leancloud;

import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVPush;
import com.avos.avoscloud.AVQuery;

import xyz.zalrenia.ihabit.data.net.avos.AvosTables;

/**
 * Sends notices to other users' devices through LeanCloud push.
 */
public class PushService {

    /**
     * Pushes content to the installation whose id is target; the push is sent in the background
     * and its result is not reported.
     */
    public void sendMessageNotify(String content, String target) {
        AVPush.sendMessageInBackground(content, new AVQuery<AVInstallation>("_Installation")
                .whereEqualTo(AvosTables.Installation.INSTALLATION_ID, target));
    }
}
