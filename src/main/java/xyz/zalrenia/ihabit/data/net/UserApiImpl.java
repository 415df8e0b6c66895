/*
 * Bridges the app's User model to the AVOS cloud SDK and ShareSDK, turning each user action
 * (sign-up, password or third-party login, phone verification, profile edits, follow and unfollow,
 * search, profile lookup) into an Observable or into calls on a passed-in Subscriber. User objects
 * go in, are mapped to AVUser by UserMapper or looked up by id, and are sent to the SDK. Results
 * come back as a filled ApiResponse or as mapped User objects. Both login paths use the SDK's
 * current installation: they bind it to the logged-in user and store its id on that user before
 * reporting success.
 */
package xyz.zalrenia.ihabit.data.net;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVFriendship;
import com.avos.avoscloud.AVFriendshipQuery;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FollowCallback;
import com.avos.avoscloud.LogInCallback;
import com.avos.avoscloud.SaveCallback;
import com.avos.avoscloud.callback.AVFriendshipCallback;
import com.avos.sns.SNSType;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.DefaultSubscriber;
import rx.Observable;
import rx.RxUtils;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import xyz.zalrenia.ihabit.data.BaseData;
import xyz.zalrenia.ihabit.data.model.ApiResponse;
import xyz.zalrenia.ihabit.data.model.AvApiResponse;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.data.model.mapper.UserMapper;
import xyz.zalrenia.ihabit.data.net.avos.AvPrepareHelper;
import xyz.zalrenia.ihabit.ui.model.UserProfile;
import xyz.zalrenia.ihabit.util.FileUtils;
import xyz.zalrenia.ihabit.util.Log;
import xyz.zalrenia.ihabit.util.MD5Utils;
import xyz.zalrenia.ihabit.util.TextUtils;

/**
 * Implements UserApi on top of the AVOS cloud SDK. Most methods wrap a blocking SDK call in
 * Observable.create and report SDK failures as a response code via convertAVException instead of
 * onError. queryFriendship, queryUser and fetchUser use onError instead. Nothing here chooses a
 * scheduler, so blocking methods run on whatever thread subscribes.
 */
public class UserApiImpl extends BaseData implements UserApi {

    /**
     * Log tag used only by the two-argument Log calls; the one-argument calls log without it.
     */
    private static final String TAG = UserApiImpl.class.getSimpleName();

    /**
     * 注册用户
     *
     * @param user 注册的用户
     * @return 注册的回复
     */
    @Override
    public Observable<ApiResponse> signUp(final User user) {
        // Runs when signUp is called, not when the Observable is subscribed, so this line is
        // logged even if nobody ever subscribes.
        Log.V("准备注册用户：" + user.toString());
        // Deferred: nothing reaches the server until subscription, and each new subscription
        // attempts a fresh sign-up with the same user data.
        return Observable.create(new Observable.OnSubscribe<ApiResponse>() {
            @Override
            public void call(Subscriber<? super ApiResponse> subscriber) {
                ApiResponse response = new ApiResponse();
                // The AVUser is built inside call, so every subscription maps the user again
                // instead of reusing one SDK object.
                AVUser avUser = UserMapper.transformToAvUser(user);
                try {
                    // Blocking SDK call that reports failure by throwing AVException rather than
                    // by returning a status.
                    avUser.signUp();
                    response.setResponseCode(NetStatus.OK);
                    response.setResponseText("注册成功");
                    Log.D(TAG, "注册成功：" + String.valueOf(user));
                } catch (AVException e) {
                    Log.E(TAG, "注册失败： " + String.valueOf(user) + "\n" + e.toString());
                    e.printStackTrace();
                    // convertAVException, inherited from BaseData, receives the exception and this
                    // response, so a failed sign-up is still emitted as a response instead of
                    // ending the stream with an error.
                    convertAVException(e, response);
                }
                // Reached on both branches, so the same response object is handed to the
                // subscriber whether sign-up succeeded or failed.
                RxUtils.completeAction1Subscriber(subscriber, response);
            }
        });
    }

    /**
     * 登录
     *
     * @param user 登录的用户
     * @return 登录结果
     */
    @Override
    public Observable<ApiResponse> login(final User user) {
        return Observable.create(new Observable.OnSubscribe<ApiResponse>() {
            @Override
            public void call(final Subscriber<? super ApiResponse> subscriber) {
                final ApiResponse response = new ApiResponse();
                try {
                    // Blocking login; a wrong name or password throws here and goes to the outer
                    // catch, which also logs out.
                    final AVUser avUser = AVUser.logIn(user.getUserName(), user.getPasswd());
                    // The current installation id is stored on the user right away. It is written
                    // again in the save callback after the installation has been rebound and
                    // saved.
                    avUser.put("installationId", AVInstallation.getCurrentInstallation().getInstallationId());
                    avUser.save();
                    Log.V(">>>> saveInstallation 开始");
                    final AVInstallation installation = AVInstallation.getCurrentInstallation();
                    // AvPrepareHelper.replaceInstalltionIn receives the installation and the new
                    // user. The save after it is asynchronous, so in the success path the
                    // subscriber is completed from the SaveCallback, not from this method.
                    AvPrepareHelper.replaceInstalltionIn(installation, avUser);
                    installation.saveInBackground(new SaveCallback() {
                        @Override
                        public void done(AVException e) {
                            Log.E("installation.saveInBackground e: " + e);
                            if (null == e) {
                                // 保存成功
                                Observable.create(new Observable.OnSubscribe<Boolean>() {
                                    @Override
                                    public void call(Subscriber<? super Boolean> installSubscriber) {
                                        avUser.put("installationId", installation.getInstallationId());
                                        try {
                                            avUser.save();
                                            response.setResponseCode(NetStatus.OK);
                                            response.setResponseText("登录成功");
                                            Log.D(TAG, "登陆成功：" + String.valueOf(user));
                                        } catch (AVException e1) {
                                            e1.printStackTrace();
                                            // Each failure branch in login calls AVUser.logOut
                                            // before reporting, which undoes the logIn performed
                                            // above.
                                            AVUser.logOut();
                                            Log.D(TAG, "登陆失败" + String.valueOf(user));
                                            convertAVException(e1, response);
                                        }
                                        RxUtils.completeAction1Subscriber(subscriber, response);
                                    }
                                }).subscribeOn(Schedulers.io())
                                        .subscribe();
                            } else {
                                AVUser.logOut();
                                convertAVException(e, response);
                                Log.D(TAG, "登陆失败 " + String.valueOf(user));
                                RxUtils.completeAction1Subscriber(subscriber, response);
                            }
                        }
                    });
                    // Called right after the background save starts, so it does not wait for the
                    // installation save or the final user save to finish.
                    AvPrepareHelper.prepare();
                } catch (AVException avException) {
                    Log.E(TAG, "登陆失败： " + String.valueOf(user) + "\n" + avException.toString());
                    AVUser.logOut();
                    avException.printStackTrace();
                    convertAVException(avException, response);
                    // Covers AVException thrown by logIn, by the first save or by prepare. On the
                    // normal path the subscriber is completed later, from the SaveCallback.
                    RxUtils.completeAction1Subscriber(subscriber, response);
                }
            }
        });
    }

    /**
     * Asks ShareSDK to authorize platformName and reports the result through authorizeSubscriber
     * instead of returning an Observable. The listener is set before authorize() so that the
     * result callbacks reach it. Success, error and cancel are all reported from ShareSDK's
     * listener callbacks.
     */
    @Override
    public void thirdPartyAuthorize(final String platformName, final Subscriber<User.Platform> authorizeSubscriber) {
        Platform platform = ShareSDK.getPlatform(getApplicationContext(), platformName);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> extras) {
                // 获取各种用户数据
                PlatformDb platDB = platform.getDb();
                // Copies the platform's stored credentials into the app model; loginByThirdParty
                // later reads the token, expiry time and user id from this object.
                User.Platform userPlatform = new User.Platform();
                userPlatform.setName(platform.getName());
                userPlatform.setUserName(platDB.getUserName()); //昵称
                userPlatform.setUserExpiredAt(platDB.getExpiresTime()); //用户过期时间
                userPlatform.setUserIconUrl(platDB.getUserIcon());//用户头像地址
                userPlatform.setUserId(platDB.getUserId());//用户ID
                userPlatform.setUserToken(platDB.getToken());// 用户token

                Log.D("第三方授权成功：" + userPlatform);

                RxUtils.completeAction1Subscriber(authorizeSubscriber, userPlatform);
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                Log.E("第三方授权错误：" + throwable.getMessage());
                authorizeSubscriber.onError(throwable);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                Log.D("第三方授权取消：" + platform);
                // Cancel goes through the same completion helper as success, with null in place of
                // a platform and not through onError, so callers need to handle a null value.
                RxUtils.completeAction1Subscriber(authorizeSubscriber, null);
            }
        });
        platform.authorize();
    }

    /**
     * Logs in with a third-party token through AVUser.loginWithAuthData, then binds the current
     * installation to the returned user and reports to loginSubscriber. Success needs both a null
     * login exception and a true value from the installation step. Any other outcome logs out and
     * calls onError.
     */
    @Override
    public void loginByThirdParty(final User.Platform platform, final Subscriber<User> loginSubscriber) {
        // The expiry is concatenated into its String form, so a long expiry of 7200 becomes
        // "7200". The SNS type is always AVOSCloudSNS, whichever platform did the authorization.
        final AVUser.AVThirdPartyUserAuth userAuth = new AVUser.AVThirdPartyUserAuth(
                platform.getUserToken(),
                "" + platform.getUserExpiredAt(),
                SNSType.AVOSCloudSNS.name(),
                platform.getUserId()
        );
        AVUser.loginWithAuthData(userAuth, new LogInCallback<AVUser>() {
            @Override
            public void done(final AVUser avUser, final AVException avException) {
                // The installation work is subscribed on Schedulers.io() and its boolean result is
                // observed on the Android main thread, so every call on loginSubscriber below
                // happens on the main thread.
                Observable.create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        try {
                            // The SDK passes a login failure to this callback instead of throwing
                            // it, so it is checked here, and a failed login emits false straight
                            // away.
                            if (avException == null) {
                                final AVInstallation avInstallation = AVInstallation.getCurrentInstallation();
                                AvPrepareHelper.replaceInstalltionIn(avInstallation, avUser);
                                avInstallation.saveInBackground(new SaveCallback() {
                                    @Override
                                    public void done(AVException e) {
                                        Log.E("installation.saveInBackground e: " + e);
                                        if(null == e) {
                                            // 保存成功
                                            Observable.create(new Observable.OnSubscribe<Boolean>() {
                                                @Override
                                                public void call(Subscriber<? super Boolean> installSubscriber) {
                                                    avUser.put("installationId", avInstallation.getInstallationId());
                                                    try {
                                                        avUser.save();
                                                        subscriber.onNext(true);
                                                        Log.D(TAG, "登陆成功");
                                                    } catch (AVException e1) {
                                                        e1.printStackTrace();
                                                        Log.D(TAG, "登陆失败");
                                                        // A failed save here does not log out directly. The
                                                        // logout happens in onNext on the main thread, once
                                                        // this false value arrives.
                                                        subscriber.onNext(false);
                                                    }
                                                }
                                            }).subscribeOn(Schedulers.io())
                                                    .subscribe();
                                        } else {
                                            Log.D(TAG, "登陆失败 ");
                                            subscriber.onNext(false);
                                        }
                                    }
                                });

                                AvPrepareHelper.prepare();
                            } else {
                                subscriber.onNext(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.E("saveInstallation错误");
                            subscriber.onNext(false);
                        }
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DefaultSubscriber<Boolean>() {
                            @Override
                            public void onNext(Boolean installAvInstallation) {
                                // Both conditions must hold. Each branch ends loginSubscriber,
                                // either with onNext followed by onCompleted or with onError.
                                if (avException == null && installAvInstallation) {
                                    Log.D("第三方平台登陆成功：" + String.valueOf(avUser));
                                    // Only the platform is set on the returned User; no fields are
                                    // copied over from avUser.
                                    User user = new User();
                                    user.setPlatform(platform);
                                    loginSubscriber.onNext(user);
                                    loginSubscriber.onCompleted();
                                } else {
                                    // If the SDK login failed, its own exception is passed on. If
                                    // only the installation step failed, a new generic Exception
                                    // is created because there is no SDK error to forward.
                                    Throwable error = avException != null
                                            ? avException : new Exception("saveInstallation错误");
                                    Log.E("第三方平台登陆失败：" + error.getMessage());
                                    AVUser.logOut();
                                    loginSubscriber.onError(error);
                                }
                            }
                        });
            }
        });
    }

    /**
     * 检测手机号请求
     *
     * @param phoneNumber
     */
    @Override
    public Observable<ApiResponse> verifedPhoneRequest(final String phoneNumber) {
        // Deferred blocking request asking the SDK to send a verification SMS to phoneNumber. A
        // thrown AVException is folded into the emitted response through convertAVException, as in
        // signUp.
        return Observable.create(new Observable.OnSubscribe<ApiResponse>() {
            @Override
            public void call(Subscriber<? super ApiResponse> subscriber) {
                ApiResponse response = new ApiResponse();
                try {
                    AVUser.requestMobilePhoneVerify(phoneNumber);
                    Log.D(TAG, "手机号验证请求成功：" + phoneNumber);
                } catch (AVException e) {
                    e.printStackTrace();
                    Log.E(TAG, "手机号验证请求失败：\n" + e);
                    convertAVException(e, response);
                }
                RxUtils.completeAction1Subscriber(subscriber, response);
            }
        });
    }

    /**
     * 验证短信验证码
     *
     * @param smsCode 短信验证码
     */
    @Override
    public Observable<ApiResponse> verifedPhoneSmsCode(final String smsCode) {
        // Passes smsCode to AVUser.verifyMobilePhone as a blocking call; failures are reported
        // through the emitted response, as in verifedPhoneRequest.
        return Observable.create(new Observable.OnSubscribe<ApiResponse>() {
            @Override
            public void call(Subscriber<? super ApiResponse> subscriber) {
                ApiResponse response = new ApiResponse();
                try {
                    AVUser.verifyMobilePhone(smsCode);
                    Log.D(TAG, "短信验证码验证成功：" + smsCode);
                } catch (AVException e) {
                    e.printStackTrace();
                    Log.E(TAG, "短信验证码验证失败：\n" + e);
                    convertAVException(e, response);
                }
                RxUtils.completeAction1Subscriber(subscriber, response);
            }
        });
    }

    /**
     * 保存修改用户信息
     *
     * @param user            新的用户，主要用于数据传递
     * @param avatarLocalPath 新头像的路径
     */
    @Override
    public Observable<AvApiResponse> saveUserInfo(@NonNull final User user, @Nullable final String avatarLocalPath) {
        Log.V("修改用户信息 [" + user + "], avatarLocalPath = [" + avatarLocalPath + "]");
        return Observable.create(new Observable.OnSubscribe<AvApiResponse>() {
            @Override
            public void call(Subscriber<? super AvApiResponse> subscriber) {
                AvApiResponse avApiResponse = new AvApiResponse();
                // The exception is thrown inside the OnSubscribe, so RxJava delivers it to the
                // subscriber as onError rather than as a response code.
                if (TextUtils.isEmpty(user.getId())) {
                    throw new IllegalArgumentException("参数错误： user " + String.valueOf(user));
                }
                // Edits go to the SDK's current user, not to an object looked up by user.getId();
                // that id is only checked for being empty.
                AVUser avUser = AVUser.getCurrentUser();
                try {
                    AVFile photoAvFile = null;
                    if (!TextUtils.isEmpty(avatarLocalPath)) { // 这里处理修改头像
                        File photoFile = new File(avatarLocalPath);
                        // A path that doesn't exist is skipped without error: the avatar stays as
                        // it was, and intro and nickname are still saved.
                        if (photoFile.exists()) {
                            // The upload name is the file's MD5 followed by its extension, so
                            // identical image content always gets the same base name.
                            String name = MD5Utils.getFileMD5String(photoFile);
                            name += FileUtils.getExtensionName(photoFile.getAbsolutePath());
                            photoAvFile = AVFile.withFile(name, photoFile);
                            photoAvFile.save();
                        }
                    }
                    if (photoAvFile != null) {
                        avUser.put("avatar", photoAvFile.getUrl());
                        // The caller's user object is updated with the new URL as well, so it
                        // matches the server after the Observable emits.
                        user.setAvatar(photoAvFile.getUrl());
                    }
                    // An empty intro or nickname means "leave unchanged", not "clear the field",
                    // so neither field can be set to empty through this method.
                    if (TextUtils.isNotEmpty(user.getIntro())) { // 修改介绍
                        avUser.put("intro", user.getIntro());
                    }
                    if (TextUtils.isNotEmpty(user.getNickName())) { // 修改昵称
                        avUser.put("nickName", user.getNickName());
                    }
                    // A single save writes avatar, intro and nickname together, so they either all
                    // reach the server or the whole change fails.
                    avUser.save();
                    avApiResponse.setResponseCode(NetStatus.OK);
                    avApiResponse.setResponseText("修改成功");
                    RxUtils.completeAction1Subscriber(subscriber, avApiResponse);
                    Log.V("修改成功");
                } catch (AVException e) {
                    Log.E("修改失败");
                    e.printStackTrace();
                    convertAVException(e, avApiResponse);
                    RxUtils.completeAction1Subscriber(subscriber, avApiResponse);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Log.E("修改失败");
                    avApiResponse.setResponseCode(NetStatus.FILE_NOT_FOUND);
                    avApiResponse.setResponseText("文件无效");
                    RxUtils.completeAction1Subscriber(subscriber, avApiResponse);
                }
            }
        });
    }

    /**
     * 关注用户
     *
     * @param currentFollowerUser 当前登陆的用户
     * @param follweeUser         你要关注的用户
     */
    @Override
    public Observable<ApiResponse> followUser(@NonNull final User currentFollowerUser,
                                              @NonNull final User follweeUser) {
        Log.V("开始关注 " + currentFollowerUser + " >>> " + follweeUser);
        return Observable.create(new Observable.OnSubscribe<ApiResponse>() {
            @Override
            public void call(Subscriber<? super ApiResponse> subscriber) {
                // Requires a logged-in current user whose objectId matches currentFollowerUser's
                // id. Otherwise the IllegalArgumentException reaches the subscriber as onError.
                AVUser avUser = AVUser.getCurrentUser();
                if (avUser == null || !avUser.getObjectId().equals(currentFollowerUser.getId())) {
                    throw new IllegalArgumentException("未有已登录账号");
                }
                final ApiResponse apiResponse = new ApiResponse();
                // The follow request is asynchronous, so the subscriber is completed from
                // FollowCallback, on whatever thread the SDK uses for it.
                avUser.followInBackground(follweeUser.getId(), new FollowCallback() {
                    @Override
                    public void done(AVObject object, AVException e) {
                        if (null == e) {
                            Log.V("关注成功");
                            apiResponse.setResponseCode(NetStatus.OK);
                            apiResponse.setResponseText("关注成功");
                            RxUtils.completeAction1Subscriber(subscriber, apiResponse);
                        } else {
                            Log.E("关注失败");
                            convertAVException(e, apiResponse);
                            RxUtils.completeAction1Subscriber(subscriber, apiResponse);
                        }
                    }
                });
            }
        });
    }

    /**
     * 取消关注某个用户
     *
     * @param currentFollowerUser 当前登陆用户
     * @param follweeUser         被取消关注的用户
     */
    @Override
    public Observable<ApiResponse> unFollowUser(@NonNull final User currentFollowerUser,
                                                @NonNull final User follweeUser) {
        Log.V("开始取消关注 " + currentFollowerUser + " >>> " + follweeUser);
        return Observable.create(new Observable.OnSubscribe<ApiResponse>() {
            @Override
            public void call(Subscriber<? super ApiResponse> subscriber) {
                // Same precondition as followUser; only the SDK call and the messages differ.
                AVUser avUser = AVUser.getCurrentUser();
                if (avUser == null || !avUser.getObjectId().equals(currentFollowerUser.getId())) {
                    throw new IllegalArgumentException("未有已登录账号");
                }
                final ApiResponse apiResponse = new ApiResponse();
                avUser.unfollowInBackground(follweeUser.getId(), new FollowCallback() {
                    @Override
                    public void done(AVObject object, AVException e) {
                        if (null == e) {
                            Log.V("取消关注成功");
                            apiResponse.setResponseCode(NetStatus.OK);
                            apiResponse.setResponseText("取消关注成功");
                            RxUtils.completeAction1Subscriber(subscriber, apiResponse);
                        } else {
                            Log.E("取消关注失败");
                            convertAVException(e, apiResponse);
                            RxUtils.completeAction1Subscriber(subscriber, apiResponse);
                        }
                    }
                });
            }
        });
    }

    /**
     * 查询用户关给关注关系
     *
     * @param user 需要查询关系的用户
     * @return 某用户的关注、粉丝列表
     */
    @Override
    public Observable<AVFriendship<AVUser>> queryFriendship(@NonNull final User user) {
        Log.V("开始查询用户关注关系");
        return Observable.create(new Observable.OnSubscribe<AVFriendship<AVUser>>() {
            @Override
            public void call(final Subscriber<? super AVFriendship<AVUser>> subscriber) {
                // Builds a friendship query for user's id. The include calls ask the server to
                // embed the related objects, at both one and two levels, instead of returning bare
                // pointers.
                AVFriendshipQuery query = AVUser.friendshipQuery(user.getId(), AVUser.class);
                query.include("followee");
                query.include("follower");
                query.include("followee.user");
                query.include("follower.user");
                query.include("user");
                query.getInBackground(new AVFriendshipCallback() {
                    @Override
                    public void done(AVFriendship AVFriendship, AVException e) {
                        if (null == e) {
                            // The callback receives a raw AVFriendship, which is cast here to the
                            // AVUser-typed form that the method's signature promises.
                            subscriber.onNext((AVFriendship<AVUser>) AVFriendship);
                            subscriber.onCompleted();
                            Log.V("查询成功");
                        } else {
                            subscriber.onError(e);
                            Log.V("查询失败 " + e.getMessage());
                        }
                    }
                });
            }
        });
    }

    /**
     * 拉取用户信息
     *
     * @param user
     */
    @Override
    public Observable<User> fetchUser(final User user) {
        Log.V("拉取用户信息 " + user);
        return Observable.create(new Observable.OnSubscribe<User>() {
            @Override
            public void call(Subscriber<? super User> subscriber) {
                AVUser avUser = null;
                try {
                    // createWithoutData makes a local object that has only the id set; fetch below
                    // fills in the rest from the server.
                    avUser = AVUser.createWithoutData(AVUser.class, user.getId());
                } catch (AVException e) {
                    e.printStackTrace();
                }

                try {
                    avUser.fetch();
                    // Mapping happens only after a successful fetch, so the emitted User carries
                    // server data rather than just the id.
                    User resultUser = UserMapper.transformToUser(avUser);
                    RxUtils.completeAction1Subscriber(subscriber, resultUser);
                    Log.V("拉取成功： " + resultUser);
                } catch (AVException e) {
                    e.printStackTrace();
                    Log.E("拉取失败 " + e.getMessage());
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * 查询符合条件的用户
     *
     * @param keyWord 查询关键词
     * @return 符合条件的用户
     */
    @Override
    public Observable<List<User>> queryUser(final String keyWord) {
        Log.V("开始搜索用户");

        return Observable.create(new Observable.OnSubscribe<List<User>>() {
            @Override
            public void call(Subscriber<? super List<User>> subscriber) {
                List<User> users = new ArrayList<>();
                // An empty keyword completes with an empty list without making any network call.
                if (TextUtils.isEmpty(keyWord)) {
                    RxUtils.completeAction1Subscriber(subscriber, users);
                } else {
                    AVQuery<AVUser> nickNameQuery = AVQuery.getQuery(AVUser.class);
                    // whereContains matches substrings, so the keyword "ann" matches a nickname
                    // such as "Joanna".
                    nickNameQuery.whereContains("nickName", keyWord);

                    AVQuery<AVUser> emailQuery = AVQuery.getQuery(AVUser.class);
                    emailQuery.whereContains("email", keyWord);

                    AVQuery<AVUser> phoneQuery = AVQuery.getQuery(AVUser.class);
                    phoneQuery.whereContains("mobilePhoneNumber", keyWord);

                    List<AVQuery<AVUser>> queries = new ArrayList<>();
                    queries.add(nickNameQuery);
                    queries.add(emailQuery);
                    queries.add(phoneQuery);

                    // AVQuery.or combines the three queries, so a user matches when the keyword
                    // appears in the nickname, the email or the phone number.
                    AVQuery<AVUser> mainQuery = AVQuery.or(queries);
                    try {
                        // Blocking call on the subscribing thread; the result list is mapped by
                        // UserMapper before it is emitted.
                        List<AVUser> avUsers = mainQuery.find();
                        users = UserMapper.transformToUsers(avUsers);
                        Log.V("====> 查询成功 users = " + users);
                        RxUtils.completeAction1Subscriber(subscriber, users);
                    } catch (AVException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                        Log.E("==> 查询失败");
                    }
                }
            }
        });
    }

    /**
     * 查询用户的粉丝、关注、以及是否已被当前登陆的用户所关注
     *
     * @param user                要查询的用户
     * @param currentLoginUser 当前登陆的用户
     */
    @Override
    public Observable<UserProfile> queryUserProfile(@NonNull final User user, @NonNull final User currentLoginUser) {

        Log.V("开始查询UserProfile " + user.toString());

        // Created once for each call to queryUserProfile, outside the Observable, so every
        // subscription to the returned Observable fills and emits this same instance.
        final UserProfile userProfile = new UserProfile();

        return queryFriendship(user)
                .flatMap(new Func1<AVFriendship, Observable<UserProfile>>() {
                    @Override
                    public Observable<UserProfile> call(AVFriendship AVFriendship) {
                        List<AVUser> followers = AVFriendship.getFollowers();
                        List<AVUser> followees = AVFriendship.getFollowees();
                        userProfile.setFollowers(UserMapper.transformToUsers(followers));
                        userProfile.setFollowees(UserMapper.transformToUsers(followees));
                        // The sign-in dynamic count is copied from the user passed in, not fetched
                        // from the server.
                        userProfile.setSignInDynamicCount(user.getSignInDynamicCount());
                        // Whether the logged-in user follows this user is decided by contains on
                        // the mapped followers list, which uses User.equals. The flag is true only
                        // if that equals treats a mapped follower as equal to currentLoginUser.
                        userProfile.setCurrentLoginUserIsFollow(userProfile.getFollowers().contains(currentLoginUser));
                        Log.V("查询UserProfile完成 " + String.valueOf(userProfile));
                        return Observable.just(userProfile);
                    }
                });
    }


}
