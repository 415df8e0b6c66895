/*
 * Once a user is logged in, prepare() swaps the device installation's id for that user's object
 * id, saves the installation in the background, sets the default push target and opens the chat
 * client for the user. The id swap, replaceInstalltionIn, uses reflection on non-public methods of
 * AVInstallation and can also be called on its own. prepare calls it before saveInBackground, so
 * the saved record already carries the user id. With no current user, prepare does nothing.
 */
package xyz.zalrenia.ihabit.data.net.avos;

import android.support.annotation.NonNull;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.PushService;
import com.avos.avoscloud.SaveCallback;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessageManager;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;

import java.lang.reflect.Method;

import xyz.zalrenia.ihabit.app.App;
import xyz.zalrenia.ihabit.data.net.avos.im.AVImClientManager;
import xyz.zalrenia.ihabit.data.net.avos.im.ChatMessageHandler;
import xyz.zalrenia.ihabit.ui.messae.MessageCenterActivity;
import xyz.zalrenia.ihabit.util.Log;

/**
 * 登录成功时相关 AV 反射替换 & 辅助方法
 */
public final class AvPrepareHelper {

  /**
   * 用反射替换 LeanCloud 生成的 installationId,使用登录用户 id
   * 用户登录后 AVInstallation 保存时,用新的 installationId(userId)
   */

  public static void replaceInstalltionIn(@NonNull AVInstallation avInstallation,
      @NonNull AVUser currentLoginAvUser) {
    // getDeclaredMethod is called on the runtime class and finds only methods declared on that
    // exact class, private ones included. The id is set first, so initialize, invoked next, runs
    // with the user id already in place.
    Class clazz = avInstallation.getClass();
    try {
      Method setInstalltionIdMethod = clazz
          .getDeclaredMethod("setInstallationId", String.class);
      setInstalltionIdMethod.setAccessible(true);
      setInstalltionIdMethod.invoke(avInstallation, currentLoginAvUser.getObjectId());

      Method initializeMethod = clazz.getDeclaredMethod("initialize");
      initializeMethod.setAccessible(true);
      initializeMethod.invoke(avInstallation);
      Log.V("替换后的id " + avInstallation.getInstallationId());

      Class<AVInstallation> staticClazz = AVInstallation.class;
      Method writeMethod = staticClazz
          .getDeclaredMethod("writeInstallationFile", AVInstallation.class);
      writeMethod.setAccessible(true);
      // writeInstallationFile is static, so the receiver passed to invoke is ignored and only the
      // installation argument matters. The id is then also put as a plain field under
      // AvosTables.Installation.INSTALLATION_ID.
      writeMethod.invoke(staticClazz, avInstallation);
      avInstallation.put(AvosTables.Installation.INSTALLATION_ID, currentLoginAvUser.getObjectId());
    } catch (Exception e) {
      e.printStackTrace();
      Log.E(">>>>>> 替换失败 <<<<<<<");
    }
  }

  /**
   * 有已登录用户时初始化配置
   */

  public static void prepare() {

    if (AVUser.getCurrentUser() != null) {

      // 推送服务
      AVInstallation installation = AVInstallation.getCurrentInstallation();
      // 使用 userId 替换 installationId
      replaceInstalltionIn(installation, AVUser.getCurrentUser());
      // 保存新的 installationId
      installation.saveInBackground(new SaveCallback() {
        @Override
        public void done(AVException e) {
          Log.V("=========> save AVInstallation");
          if (e != null) {
            Log.E("installation.saveInBackground e: " + e.getMessage());
          }
        }
      });
      PushService
          .setDefaultPushCallback(App.getContext(), MessageCenterActivity.class);

      // 注册消息处理并打开当前用户的 ImClient
      AVIMMessageManager.registerDefaultMessageHandler(new ChatMessageHandler(App.getContext()));
      AVImClientManager.getInstance()
          .open(AVUser.getCurrentUser().getObjectId(), new AVIMClientCallback() {
            @Override
            public void done(AVIMClient avimClient, AVIMException e) {
              Log.V("=========> done AVImClientManager open");
              if (avimClient != null) {
                Log.V(avimClient.toString());
              }
              if (e != null) {
                Log.V("Prepare AVImClientManager error: " + e.getMessage());
              }
            }
          });
    }

  }
}
