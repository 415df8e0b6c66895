/*
 * Passes community requests for sign-ins, feeds, likes and comments straight to CommunityApi and
 * returns its Observables unchanged. Its own work is turning User objects into ids and, in
 * getCommunityDynamic and likeSignInDynamic, reading the current user's id from UserDataStore.
 * Those ids are read when the method is called, before any Observable is subscribed, so a null
 * user or a missing current user fails at the call itself.
 */
package xyz.zalrenia.ihabit.domain.service.community;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import java.util.Date;
import java.util.List;

import rx.Observable;

import xyz.zalrenia.ihabit.data.local.UserDataStore;
import xyz.zalrenia.ihabit.data.local.UserDataStoreImpl;
import xyz.zalrenia.ihabit.data.model.ApiResponse;
import xyz.zalrenia.ihabit.data.model.AvApiResponse;
import xyz.zalrenia.ihabit.data.model.Comment;
import xyz.zalrenia.ihabit.data.model.Like;
import xyz.zalrenia.ihabit.data.model.SignInDynamic;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.data.model.UserHabit;
import xyz.zalrenia.ihabit.data.net.CommunityApi;
import xyz.zalrenia.ihabit.data.net.CommunityApiImpl;
import xyz.zalrenia.ihabit.ui.model.CommentDetail;
import xyz.zalrenia.ihabit.ui.model.CommunityDynamic;
import xyz.zalrenia.ihabit.ui.model.SortedHabit;

/**
 * Delegates sign-ins, feeds, likes and comments to CommunityApi. Feed pages start at 0.
 */
public class CommunityService {

    /**
     * Package-visible so tests can replace both collaborators.
     */
    @VisibleForTesting CommunityApi mCommunityApi = new CommunityApiImpl();
    /**
     * Supplies the current user for the methods that act on that user's behalf; it is read on each
     * call, so a change of login is picked up by the next call.
     */
    @VisibleForTesting UserDataStore mUserDataStore = new UserDataStoreImpl();

    public Observable<AvApiResponse> signIn(@NonNull UserHabit userHabit) {
        return mCommunityApi.signIn(userHabit);
    }

    public Observable<ApiResponse> updateSignInDynamic(@NonNull SignInDynamic signInDynamic) {
        return mCommunityApi.updateSignInDynamic(signInDynamic);
    }

    /**
     * Hot sign-ins of the window type (CommunityApi.HOT_*), seen by the given user.
     */
    public Observable<List<CommunityDynamic>> getHotCommunityDynamics(@CommunityApi.HotType int type,
                                                                      @NonNull User user, int page) {
        // user.getId() runs here, when the method is called, so a null user throws at once rather
        // than as an error inside the Observable.
        return mCommunityApi.queryHotCommunityDynamics(type, user.getId(), page);
    }

    public Observable<List<CommunityDynamic>> getNewCommunityDynamics(@NonNull User user, int page) {
        return mCommunityApi.queryNewCommunityDynamics(user.getId(), page);
    }

    public Observable<List<CommunityDynamic>> getFolloweeCommunityDynamics(@NonNull String userId,
                                                                           @NonNull List<User> followees, int page) {
        // Unlike the other feeds, this takes the viewer's id as a string and passes the followee
        // list as is.
        return mCommunityApi.queryFolloweeCommunityDynamics(userId, followees, page);
    }

    /**
     * The sign-ins of user, seen by currentLoginUser.
     */
    public Observable<List<CommunityDynamic>> getUserCommunityDynamics(@NonNull User user,
                                                                       @NonNull User currentLoginUser, int page) {
        // Two ids go on: the owner of the sign-ins first, then the viewer.
        return mCommunityApi.queryUserCommunityDynamics(user.getId(), currentLoginUser.getId(), page);
    }

    /**
     * The sign-ins of a habit, seen by the current user.
     */
    public Observable<List<CommunityDynamic>> getCommunityDynamic(@NonNull String habitId, int page) {
        // The viewer is the stored current user, looked up on every call instead of being passed
        // in.
        return mCommunityApi.queryCommunityDynamic(habitId, mUserDataStore.getCurrentUser().getId(), page);
    }

    public Observable<List<SignInDynamic>> getUserCurrentWeekSignInDynamic(@NonNull String userId,
                                                                           @NonNull String userHabitId) {
        // Which week counts as current is decided in CommunityApi; only the two ids are passed.
        return mCommunityApi.queryUserCurrentWeekSignInDynamic(userId, userHabitId);
    }

    /**
     * The user habit's sign-ins strictly between the two dates.
     */
    public Observable<List<SignInDynamic>> getMonthSignInDynamic(@NonNull String userId, @NonNull String userHabitId,
                                                                 Date startDate, Date endDate) {
        // startDate and endDate are forwarded without any check or change.
        return mCommunityApi.queryUserSignInDynamicBetweenDay(userId, userHabitId, startDate, endDate);
    }

    public Observable<List<SortedHabit>> getUserSortedHabitsSignInDynamic(@NonNull User user, int page) {
        return mCommunityApi.queryUserSortedHabitsSignInDynamic(user.getId(), page);
    }

    /**
     * The current user likes the sign-in.
     */
    public Observable<AvApiResponse> likeSignInDynamic(@NonNull SignInDynamic signInDynamic) {
        // The liker's id comes from the stored current user, whereas commentSignInDynamic takes
        // the commenter's id from its caller.
        return mCommunityApi.likeSignInDynamic(signInDynamic, mUserDataStore.getCurrentUser().getId());
    }

    public Observable<ApiResponse> unLikeSignInDynamic(@NonNull Like like) {
        // Takes the Like record itself, not a sign-in and a user, to identify what to remove.
        return mCommunityApi.unLikeSignInDynamic(like);
    }

    public Observable<List<User>> getLikedSignInDynamicUsers(@NonNull SignInDynamic signInDynamic) {
        return mCommunityApi.queryLikedSignInDynamicUsers(signInDynamic);
    }

    public Observable<List<CommentDetail>> getSignInDynamicComments(@NonNull SignInDynamic signInDynamic) {
        return mCommunityApi.querySignInDynamicComment(signInDynamic);
    }

    public Observable<AvApiResponse> commentSignInDynamic(@NonNull SignInDynamic signInDynamic,
                                                          @NonNull String userId, @Nullable Comment comment) {
        // comment may be null; it reaches CommunityApi unchanged.
        return mCommunityApi.commentSignInDynamic(signInDynamic, userId, comment);
    }
}
