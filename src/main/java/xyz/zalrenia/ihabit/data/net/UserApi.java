package xyz.zalrenia.ihabit.data.net;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.avos.avoscloud.AVFriendship;
import com.avos.avoscloud.AVUser;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

import xyz.zalrenia.ihabit.data.model.ApiResponse;
import xyz.zalrenia.ihabit.data.model.AvApiResponse;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.ui.model.UserProfile;

/**
 * 用户请求
 */
public interface UserApi {

  /**
   * 注册
   * @param user
   */
  @WorkerThread
  Observable<ApiResponse> signUp(User user);

  /**
   * 登录
   * @param user
   */
  @WorkerThread
  Observable<ApiResponse> login(User user);

  /**
   * 验证手机号码
   * @param phone
   * @return
   */
  Observable<ApiResponse> verifedPhoneRequest(String phone);

  /**
   * 验证手机号码 第二步
   * @param smsCode
   * @return
   */
  Observable<ApiResponse> verifedPhoneSmsCode(String smsCode);

  /**
   * 第三方登录授权
   * @param platformName
   * @param observerUserPlatform
   */
  void thirdPartyAuthorize(String platformName,
                           Subscriber<User.Platform> observerUserPlatform);

  /**
   * 第三方登录
   * @param platform
   * @param observerUser
   */
  void loginByThirdParty(User.Platform platform,
                         Subscriber<User> observerUser);

  /**
   * 更新用户信息
   * @param avatarLocalPath
   */
  Observable<AvApiResponse> saveUserInfo(@NonNull User user, @Nullable String avatarLocalPath);

  /**
   * 关注用户
   * @param user
   * @return
   */
  Observable<ApiResponse> followUser(@NonNull User user, @NonNull User targetUser);

  /**
   * 取消关注用户
   * @param user
   * @return
   */
  Observable<ApiResponse> unFollowUser(@NonNull User user, @NonNull User targetUser);

  /**
   * 查询用户
   * @param keyword
   * @return
   */
  Observable<List<User>> queryUser(String keyword);

  /**
   * 查询Friendship AVFriendship中包括 Follower和Followee
   * 可以查询某个用户的Followees
   * 也可以查询某个用户的Followers
   * @param user
   * @return
   */
  Observable<AVFriendship<AVUser>> queryFriendship(@NonNull User user);

  /**
   * 查询用户 用户个人资料
   * @return
   */
  Observable<UserProfile> queryUserProfile(@NonNull User user, @NonNull User otherUser);

  /**
   * Like most calls here, the result comes back as an Observable. Only thirdPartyAuthorize and
   * loginByThirdParty instead push results into a caller-supplied Subscriber and return nothing.
   * Unlike signUp and login, this method carries no WorkerThread annotation.
   */
  Observable<User> fetchUser(User user);
}
