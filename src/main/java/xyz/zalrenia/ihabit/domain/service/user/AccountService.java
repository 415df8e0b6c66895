/*
 * Domain-level facade for account operations: it forwards sign-up, login, third-party login,
 * profile, follow and search calls to a network API object, and it reads or clears the signed-in
 * user through a local data store. Most methods return the API's or store's Observable unchanged,
 * so threading and errors are whatever those layers produce. Sign-up alone adds logic, classifying
 * the user name before any request is made. Both collaborators are created with the service and
 * can be replaced in tests.
 */
package xyz.zalrenia.ihabit.domain.service.user;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.avos.avoscloud.AVFriendship;
import com.avos.avoscloud.AVUser;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

import xyz.zalrenia.ihabit.data.local.UserDataStore;
import xyz.zalrenia.ihabit.data.local.UserDataStoreImpl;
import xyz.zalrenia.ihabit.data.model.ApiResponse;
import xyz.zalrenia.ihabit.data.model.AvApiResponse;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.data.net.UserApi;
import xyz.zalrenia.ihabit.data.net.UserApiImpl;
import xyz.zalrenia.ihabit.domain.exception.UserException;
import xyz.zalrenia.ihabit.ui.model.UserProfile;
import xyz.zalrenia.ihabit.util.TextUtils;

public class AccountService {
    private static final String TAG = AccountService.class.getSimpleName();

    /**
     * Package-visible rather than private so tests can put a fake API or store in place after
     * construction.
     */
    @VisibleForTesting UserApi mUserApi = new UserApiImpl();
    @VisibleForTesting UserDataStore mUserDataStore = new UserDataStoreImpl();



    public Observable<ApiResponse> signUp(User user) {

        if (TextUtils.isEmail(user.getUserName()) && !TextUtils.isMobilePhoneNumber(user.getUserName())) {
            user.setEmail(user.getUserName());
        } else if (TextUtils.isMobilePhoneNumber(user.getUserName()) && !TextUtils.isEmail(user.getUserName())) {
            user.setPhone(user.getUserName());
        } else {
            throw new UserException("注册参数错误！user name 应为邮箱或手机号");
        }
        return mUserApi.signUp(user);
    }

    public Observable<ApiResponse> verifyPhoneSmsCode(String smsCode) {
        return mUserApi.verifedPhoneSmsCode(smsCode);
    }

    public Observable<ApiResponse> login(User user) {
        return mUserApi.login(user);
    }

    /**
     * Unlike most methods here, the outcome arrives through the supplied subscriber instead of a
     * returned Observable.
     */
    public void thirdPartyAuthorize(String platformName, Subscriber<User.Platform> authorizeSubscriber) {
        mUserApi.thirdPartyAuthorize(platformName, authorizeSubscriber);
    }

    public void loginByThirdParty(User.Platform platform, Subscriber<User> loginSubscriber) {
        mUserApi.loginByThirdParty(platform, loginSubscriber);
    }

    public Observable<AvApiResponse> updateUserInfo(@NonNull User user, @Nullable String avatarLocalPath) {
        return mUserApi.saveUserInfo(user, avatarLocalPath);
    }

    public Observable<User> fetchUser(@NonNull User user) {
        if (TextUtils.isEmpty(user.getId())) {
        }
        return mUserApi.fetchUser(user);
    }

    public void logout() {
        mUserDataStore.logout();
    }

    /**
     * Observable form of the stored user; getCurUser below reads the same store synchronously.
     */
    public Observable<User> getCurrentUser() {
        return mUserDataStore.getCurrentUserObs();
    }

    public User getCurUser() {
        return mUserDataStore.getCurrentUser();
    }

    public Observable<ApiResponse> followUser(@NonNull User currentFollowerUser, @NonNull User follweeUser) {
        return mUserApi.followUser(currentFollowerUser, follweeUser);
    }

    public Observable<ApiResponse> unFollowUser(@NonNull User currentFollowerUser, @NonNull User follweeUser) {
        return mUserApi.unFollowUser(currentFollowerUser, follweeUser);
    }

    public Observable<UserProfile> getUserProfile(@NonNull User user, @NonNull User currentLoginUser) {
        return mUserApi.queryUserProfile(user, currentLoginUser);
    }

    public Observable<AVFriendship<AVUser>> getUserFriends(@NonNull User user) {
        return mUserApi.queryFriendship(user);
    }

    public Observable<List<User>> searchUser(String keyWord) {
        return mUserApi.queryUser(keyWord);
    }




}
