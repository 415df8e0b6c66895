/*
 * Declares the community network operations as RxJava Observables: paged feeds of community
 * dynamics (hot, newest, followed users, a single user, a single habit), signing in on a user
 * habit, reading sign-in dynamics for the current week or a date range, liking, unliking and
 * commenting on them, and sorted habit summaries for a user. Every method is annotated
 * @WorkerThread, so callers are expected to subscribe off the main thread. Feed methods take a
 * page index and extend Api, so the default page size constant is in scope for implementations.
 */
package xyz.zalrenia.ihabit.data.net;

import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;
import java.util.List;

import rx.Observable;

import xyz.zalrenia.ihabit.data.model.ApiResponse;
import xyz.zalrenia.ihabit.data.model.AvApiResponse;
import xyz.zalrenia.ihabit.data.model.Comment;
import xyz.zalrenia.ihabit.data.model.Like;
import xyz.zalrenia.ihabit.data.model.SignInDynamic;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.data.model.UserHabit;
import xyz.zalrenia.ihabit.ui.model.CommentDetail;
import xyz.zalrenia.ihabit.ui.model.CommunityDynamic;
import xyz.zalrenia.ihabit.ui.model.SortedHabit;

public interface CommunityApi extends Api {
    /**
     * Time windows for the hot feed; HotType accepts only these four values, 0 to 3.
     */
    int HOT_TODAY = 0;
    int HOT_YESTODAY = 1;
    int HOT_WEEK = 2;
    int HOT_MONTH = 3;

    /**
     * With SOURCE retention the IntDef exists only for lint, which flags any other int passed as a
     * hot type; nothing checks the value at runtime.
     */
    @IntDef({HOT_TODAY, HOT_YESTODAY, HOT_WEEK, HOT_MONTH})
    @Retention(RetentionPolicy.SOURCE)
    @interface HotType {}

    @WorkerThread
    Observable<List<CommunityDynamic>> queryHotCommunityDynamics(@HotType int type, String currentLoginUserId, int page);

    @WorkerThread
    Observable<List<CommunityDynamic>> queryNewCommunityDynamics(String userId, int page);

    @WorkerThread
    Observable<List<CommunityDynamic>> queryFolloweeCommunityDynamics(String userId, List<User> followees,
            int page);

    @WorkerThread
    Observable<List<CommunityDynamic>> queryUserCommunityDynamics(String userId, String currentLoginUserId, int page);

    @WorkerThread
    Observable<List<CommunityDynamic>> queryCommunityDynamic(@NonNull String habitId, @NonNull String myselfUserId,
            int page);

    @WorkerThread
    Observable<AvApiResponse> signIn(@NonNull UserHabit userHabit);

    @WorkerThread
    Observable<List<SignInDynamic>> queryUserCurrentWeekSignInDynamic(@NonNull String userId, @NonNull String userHabitId);

    @WorkerThread
    Observable<List<SignInDynamic>> queryUserSignInDynamicBetweenDay(@NonNull String userId, @NonNull String userHabitId, Date beginDate,
                                                                     Date endDate);

    @WorkerThread
    Observable<ApiResponse> updateSignInDynamic(@NonNull SignInDynamic signInDynamic);

    /**
     * Unliking takes the Like record itself, while liking takes the dynamic plus the liking user's
     * id.
     */
    @WorkerThread
    Observable<ApiResponse> unLikeSignInDynamic(@NonNull Like like);

    @WorkerThread
    Observable<AvApiResponse> likeSignInDynamic(@NonNull SignInDynamic signInDynamic, @NonNull String userId);

    @WorkerThread
    Observable<List<CommentDetail>> querySignInDynamicComment(@NonNull SignInDynamic signInDynamic);

    @WorkerThread
    Observable<AvApiResponse> commentSignInDynamic(@NonNull SignInDynamic signInDynamic, @NonNull String userId, @Nullable
    Comment comment);

    @WorkerThread
    Observable<List<User>> queryLikedSignInDynamicUsers(@NonNull SignInDynamic signInDynamic);

    @WorkerThread
    Observable<List<SortedHabit>> queryUserSortedHabitsSignInDynamic(@NonNull String userId, int page);
}
