/*
 * Reads and writes the app's community data (sign-ins, sign-in posts with text or photos, likes,
 * comments) on the LeanCloud (avoscloud) backend and returns the results as RxJava Observables.
 * Every public method returns an Observable built with Observable.create, so its blocking save,
 * delete or find calls run only when it is subscribed, on the subscriber's thread. Writes report
 * their outcome in an ApiResponse whose code is set to NetStatus.OK or filled by
 * convertAVException, so they always deliver a value. Reads pass failures to onError instead. The
 * feed queries share one pipeline, queryCommunityDynamics, which pages the query, marks the
 * current user's likes and drops other users' private posts.
 */
package xyz.zalrenia.ihabit.data.net;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVPowerfulUtils;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.RxUtils;
import rx.Subscriber;

import xyz.zalrenia.ihabit.data.BaseData;
import xyz.zalrenia.ihabit.data.model.ApiResponse;
import xyz.zalrenia.ihabit.data.model.AvApiResponse;
import xyz.zalrenia.ihabit.data.model.Comment;
import xyz.zalrenia.ihabit.data.model.Like;
import xyz.zalrenia.ihabit.data.model.SignInDynamic;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.data.model.UserHabit;
import xyz.zalrenia.ihabit.data.model.mapper.CommentMapper;
import xyz.zalrenia.ihabit.data.model.mapper.LikeMapper;
import xyz.zalrenia.ihabit.data.model.mapper.SignInDynamicMapper;
import xyz.zalrenia.ihabit.data.model.mapper.UserHabitMapper;
import xyz.zalrenia.ihabit.data.model.mapper.UserMapper;
import xyz.zalrenia.ihabit.data.net.avos.AvosTables;
import xyz.zalrenia.ihabit.ui.model.CommentDetail;
import xyz.zalrenia.ihabit.ui.model.CommunityDynamic;
import xyz.zalrenia.ihabit.ui.model.SortedHabit;
import xyz.zalrenia.ihabit.util.CollectionUtils;
import xyz.zalrenia.ihabit.util.FileUtils;
import xyz.zalrenia.ihabit.util.Log;
import xyz.zalrenia.ihabit.util.MD5Utils;
import xyz.zalrenia.ihabit.util.TextUtils;
import xyz.zalrenia.ihabit.util.TimeUtils;

public class CommunityApiImpl extends BaseData implements CommunityApi {
    @Override
    public Observable<AvApiResponse> signIn(@NonNull final UserHabit userHabit) {
        // The record is created only on subscription, so subscribing twice signs in twice.
        return Observable.create(new Observable.OnSubscribe<AvApiResponse>() {
            @Override
            public void call(Subscriber<? super AvApiResponse> subscriber) {
                Log.V("开始签到： " + userHabit);
                AvApiResponse response = new AvApiResponse();

                // The new SignInDynamic gets pointers to the UserHabit, user and Habit by id
                // alone; none of them is fetched first.
                AVObject signInAvObj = AvosTables.SignInDynamic.getSignInDynamic();
                AVObject userHabitAvObj = AVObject.createWithoutData("UserHabit", userHabit.getId());
                signInAvObj.put("userHabit", userHabitAvObj);
                // The user pointer's class name is resolved from AVUser instead of being written
                // out as a string.
                signInAvObj.put("user", AVObject.createWithoutData(AVPowerfulUtils.getAVClassName(AVUser.class.getSimpleName()), userHabit.getUser()));
                signInAvObj.put("habit", AVObject.createWithoutData("Habit", userHabit.getHabit()));

                try {
                    // The sign-in is saved before persistDays is incremented. These are separate
                    // requests: if the second throws, the saved sign-in remains and the response
                    // carries the error code.
                    signInAvObj.save();

                    // increment is applied to a pointer that holds only an id, so the server's
                    // current persistDays is not read first.
                    userHabitAvObj.increment("persistDays");
                    userHabitAvObj.save();

                    // The saved object goes back to the caller, who can take its new objectId from
                    // it.
                    response.setAvObj(signInAvObj);
                    response.setResponseCode(NetStatus.OK);
                    response.setResponseText("签到成功");

                    Log.V("签到成功");
                } catch (AVException e) {
                    e.printStackTrace();

                    convertAVException(e, response);
                }

                // Both the success and the failure path reach this call, so the subscriber gets a
                // response even when saving fails.
                RxUtils.completeAction1Subscriber(subscriber, response);
            }
        });
    }

    @Override
    public Observable<ApiResponse> updateSignInDynamic(@NonNull final SignInDynamic signInDynamic) {
        return Observable.create(new Observable.OnSubscribe<ApiResponse>() {
            @Override
            public void call(Subscriber<? super ApiResponse> subscriber) {
                ApiResponse response = new ApiResponse();
                // The mapper turns the model into the AVObject that is saved. It may have an
                // objectId, which save would update, but the mapper is not shown here.
                AVObject signInAvObj = SignInDynamicMapper.transformToAVObject(signInDynamic);

                Log.V("开始更新签到内容: " + signInDynamic);

                try {
                    // A photo is uploaded only when a local path is set and the file exists.
                    // Otherwise the post is saved without changing photoUrl.
                    if (!TextUtils.isEmpty(signInDynamic.getPhotoLocalPath())) {
                        File photoFile = new File(signInDynamic.getPhotoLocalPath());
                        if (photoFile.exists()) {
                            // The upload name is the file's MD5 with the extension appended, so
                            // two files with the same bytes and extension get the same name.
                            String name = MD5Utils.getFileMD5String(photoFile)
                                    + FileUtils.getExtensionName(photoFile.getAbsolutePath());
                            AVFile photoAvFile = AVFile.withFile(name, photoFile);
                            // The file must be saved before getUrl is read, because the URL is
                            // only known after the upload.
                            photoAvFile.save();
                            signInAvObj.put("photoUrl", photoAvFile.getUrl());
                        }
                    }

                    signInAvObj.save();

                    // Each successful call adds one to the author's signInDynamicCount, including
                    // repeated updates of the same post.
                    AVObject avUser = AVObject.createWithoutData("_User", signInDynamic.getUser());
                    avUser.increment("signInDynamicCount");
                    avUser.save();

                    response.setResponseCode(NetStatus.OK);
                    response.setResponseText("上传成功");

                    Log.V("更新签到内容成功");
                } catch (AVException e) {
                    e.printStackTrace();

                    convertAVException(e, response);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    response.setResponseCode(NetStatus.FILE_NOT_FOUND);
                    response.setResponseText("文件无效");
                }

                RxUtils.completeAction1Subscriber(subscriber, response);
            }
        });
    }

    @Override
    public Observable<List<CommunityDynamic>> queryCommunityDynamic(@NonNull String habitId, final String myselfUserId, final int page) {
        Log.V("查询Fetch SignInDynamic(CommunityDynamic), habitId id: " + habitId);

        // The two branches are joined by OR. Within this habit, a post matches if it has
        // signInContent, photoUrl, or both. Bare sign-ins from signIn have neither and are left
        // out.
        AVQuery<AVObject> signInDynamicContentAvQuery = new AVQuery<>("SignInDynamic");
        signInDynamicContentAvQuery.whereEqualTo("habit", AVObject.createWithoutData("Habit", habitId));
        signInDynamicContentAvQuery.whereExists("signInContent");

        AVQuery<AVObject> signInDynamicPhotoAvQuery = new AVQuery<>("SignInDynamic");
        signInDynamicPhotoAvQuery.whereEqualTo("habit", AVObject.createWithoutData("Habit", habitId));
        signInDynamicPhotoAvQuery.whereExists("photoUrl");

        List<AVQuery<AVObject>> queries = new ArrayList<>();
        queries.add(signInDynamicContentAvQuery);
        queries.add(signInDynamicPhotoAvQuery);

        // The ordering is set on the combined OR query, because the result is sorted there and not
        // in the branches.
        final AVQuery<AVObject> mainQuery = AVQuery.or(queries);
        mainQuery.orderByDescending("createdAt");

        // The query is only built here. It runs when the returned Observable is subscribed.
        return queryCommunityDynamics(mainQuery, myselfUserId, page);
    }

    @Override
    public Observable<List<CommunityDynamic>> queryUserCommunityDynamics(String userId, String currentLoginUserId, int page) {
        Log.V("查询Fetch SignInDynamic(CommunityDynamic), userId : " + userId);

        // This reuses the per-user OR query, so only this user's posts with text or a photo are
        // listed, newest first.
        AVQuery<AVObject> mainQuery = buildSignInDynamicQueryByUser(userId);
        mainQuery.orderByDescending("createdAt");

        return queryCommunityDynamics(mainQuery,
                currentLoginUserId, page);
    }

    @Override
    public Observable<List<CommunityDynamic>> queryHotCommunityDynamics(int hotType, String currentLoginUserId, int page) {
        Log.V("查询热门签到动态");

        AVQuery<AVObject> mainQuery = buildCommonSignInDynamicQuery();
        // popularIndex rises by one for each like and each comment and falls by one on unlike, as
        // the methods below show.
        mainQuery.orderByDescending("popularIndex");

        // A hotType outside 0 to 3 adds no time filter, so all dynamics are ranked by
        // popularIndex. Each case filters from that period's start onward: HOT_YESTODAY begins at
        // yesterday's start and so includes today.
        switch (hotType) {
            case HOT_TODAY: // 今日
                mainQuery.whereGreaterThan("createdAt", TimeUtils.getStartOfDayTime());
                break;
            case HOT_YESTODAY: // 昨日
                mainQuery.whereGreaterThan("createdAt", TimeUtils.getYestodayStartTime());
                break;
            case HOT_WEEK: // 本周
                mainQuery.whereGreaterThan("createdAt", TimeUtils.getMondayOfCurrentWeek());
                break;
            case HOT_MONTH: // 本月
                mainQuery.whereGreaterThan("createdAt", TimeUtils.getFirstDayOfCurrentMonth());
                break;
        }

        return queryCommunityDynamics(mainQuery, currentLoginUserId, page);
    }

    @Override
    public Observable<List<CommunityDynamic>> queryNewCommunityDynamics(String currentLoginUserId, int page) {
        Log.V("开始查询最新签到动态");

        // There is no user or habit filter, so every post with text or a photo from any habit is a
        // candidate, before private posts are removed.
        AVQuery<AVObject> mainQuery = buildCommonSignInDynamicQuery();
        mainQuery.orderByDescending("createdAt");

        return queryCommunityDynamics(mainQuery, currentLoginUserId, page);
    }

    @Override
    public Observable<List<CommunityDynamic>> queryFolloweeCommunityDynamics(String currentLoginUserId,
                                                                             List<User> followeesUser, int page) {
        Log.V("================> 开始查询关注的人的动态");

        AVQuery<AVObject> mainQuery = buildCommonSignInDynamicQuery();
        mainQuery.orderByDescending("createdAt");
        // The followees are matched on the user pointer. Only posts whose author is in this list
        // come back.
        List<AVUser> avUsers = UserMapper.transformToAvUsers(followeesUser);
        mainQuery.whereContainedIn("user", avUsers);

        return queryCommunityDynamics(mainQuery,
                currentLoginUserId,
                page);
    }

    /**
     * This is the shared feed pipeline. It changes the given query in place, adding includes,
     * paging and the cache policy, and then runs it.
     */
    private Observable<List<CommunityDynamic>> queryCommunityDynamics(
            final AVQuery<AVObject> mainQuery,
            final String currentUserId,
            final int page) {
        return Observable.create(new Observable.OnSubscribe<List<CommunityDynamic>>() {
            @Override
            public void call(Subscriber<? super List<CommunityDynamic>> subscriber) {
                // The includes make the server embed the UserHabit, that habit's user, the poster
                // and the Habit. The mapper can then read them without fetching each one.
                mainQuery.include("userHabit");
                mainQuery.include("userHabit" + "." + "user");
                mainQuery.include("user");
                mainQuery.include("habit");
                mainQuery.setLimit(DEFAULT_LOAD_PAGE_SIZE);
                // Paging is zero-based. Page 0 skips nothing, and page 2 skips 2 ×
                // DEFAULT_LOAD_PAGE_SIZE rows. The skip counts rows before private posts are
                // removed, so a page can hold fewer items than the page size.
                mainQuery.skip(page * DEFAULT_LOAD_PAGE_SIZE);
                // NETWORK_ELSE_CACHE goes to the network first and uses the cached result only if
                // the network request fails.
                mainQuery.setCachePolicy(AVQuery.CachePolicy.NETWORK_ELSE_CACHE);

                List<CommunityDynamic> communityDynamics = new ArrayList<CommunityDynamic>();

                try {
                    List<AVObject> signInDynamicFetchAvObjs = mainQuery.find();
                    List<CommunityDynamic> results =
                            SignInDynamicMapper.transformToCommunityDynamics(signInDynamicFetchAvObjs);

                    List<CommunityDynamic> privateData = new ArrayList<>();

                    for (CommunityDynamic result : results) {
                        // 设置是否已经点赞
                        if (result.getSignInDynamic().getLikeCount() > 0) {
                            Log.V("查询myself是否赞了这条签到动态: siginInDynamic " + result.getSignInDynamic());

                            // 查询myself是否赞了这条签到动态
                            AVQuery myselfIsLikeAvQuery = new AVQuery<>("Like");
                            myselfIsLikeAvQuery.whereEqualTo("user", AVObject.createWithoutData("_User", currentUserId));
                            myselfIsLikeAvQuery.whereEqualTo("signInDynamic", AVObject.createWithoutData("SignInDynamic", result.getSignInDynamic().getId()));

                            List<AVObject> myselfIsLikeAvQueryResult = myselfIsLikeAvQuery.find();
                            if (!CollectionUtils.isEmptyCollection(myselfIsLikeAvQueryResult)) {
                                Log.V("赞过");
                                // The boolean overload marks the post as liked. The next call
                                // stores the Like itself so it can later be passed to
                                // unLikeSignInDynamic.
                                result.setLike(true);
                                // If more than one Like row matches, the last one in the result
                                // list is kept.
                                result.setLike(LikeMapper.transformToLike(myselfIsLikeAvQueryResult
                                        .get(myselfIsLikeAvQueryResult.size() - 1)));
                            } else {
                                Log.V("没有赞过");
                            }
                        }

                        // 如果习惯是私有的，则去掉该动态
                        if (result.getUserHabit().getPublicType() == 1) {
                            // 自己的动态可以查看
                            if (!(currentUserId
                                    .equals(result.getSignInDynamic().getUser()))) {
                                // Removal is deferred and done after the loop, because removing
                                // from results while iterating it would throw
                                // ConcurrentModificationException.
                                privateData.add(result);
                            }
                        }
                    }

                    // 将要删除的私用数据
                    for (CommunityDynamic communityDynamic : privateData) {
                        // This removes the same instances collected above, so other posts are
                        // kept.
                        results.remove(communityDynamic);
                    }

                    Log.V("查询完成： results " + results);

                    RxUtils.completeAction1Subscriber(subscriber, results);
                } catch (AVException e) {
                    Log.E("查询错误");
                    e.printStackTrace();

                    // Any failure, whether from the backend or from the mapper, ends the stream
                    // with onError and no value.
                    subscriber.onError(e);
                } catch (Exception e) {
                    Log.E("查询错误");
                    e.printStackTrace();

                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<List<SignInDynamic>> queryUserCurrentWeekSignInDynamic(@NonNull final String userId, @NonNull String userHabitId) {
        Log.V("查询SignInDynamic, userHabitId id: " + userHabitId + " userId: " + userId);

        // Both the UserHabit and the user must match, so this covers one person's progress on one
        // habit.
        AVQuery<AVObject> signInDynamicAvQuery = new AVQuery<>("SignInDynamic");
        signInDynamicAvQuery.whereEqualTo("userHabit",
                AVObject.createWithoutData("UserHabit", userHabitId));
        signInDynamicAvQuery.whereEqualTo("user", AVObject.createWithoutData(AVPowerfulUtils.getAVClassName(AVUser.class.getSimpleName()), userId));
        // whereGreaterThan is strict, so a post timestamped exactly at the week's start would not
        // match.
        signInDynamicAvQuery.whereGreaterThan("createdAt", TimeUtils.getMondayOfCurrentWeek());

        return querySignInDynamic(signInDynamicAvQuery);
    }

    @Override
    public Observable<List<SignInDynamic>> queryUserSignInDynamicBetweenDay(@NonNull final String userId, @NonNull String userHabitId,
                                                                            Date startDate, Date endDate) {
        Log.V("开始查询查询SignInDynamic， userHabitId id: ");
        // The two dates are formatted for the log only. They do not affect the query.
        Log.V("查询日期范围： " + TimeUtils.formatDate(startDate, "yyyy.MM.dd HH:mm") + "  -  "
                + TimeUtils.formatDate(endDate, "yyyy.MM.dd HH:mm"));

        AVQuery<AVObject> signInDynamicAvQuery = new AVQuery<>("SignInDynamic");
        signInDynamicAvQuery.whereEqualTo("userHabit",
                AVObject.createWithoutData("UserHabit", userHabitId));
        signInDynamicAvQuery.whereEqualTo("user", AVObject.createWithoutData(AVPowerfulUtils.getAVClassName(AVUser.class.getSimpleName()), userId));
        // Both bounds are exclusive. For start 00:00 and end 24:00 of one day, posts at exactly
        // either instant are left out.
        signInDynamicAvQuery.whereGreaterThan("createdAt", startDate);
        signInDynamicAvQuery.whereLessThan("createdAt", endDate);

        // querySignInDynamic adds ascending createdAt order, so results come oldest first.
        return querySignInDynamic(signInDynamicAvQuery);
    }

    @Override
    public Observable<AvApiResponse> likeSignInDynamic(@NonNull final SignInDynamic signInDynamic, @NonNull final String userId) {
        Log.V("点赞");

        return Observable.create(new Observable.OnSubscribe<AvApiResponse>() {
            @Override
            public void call(Subscriber<? super AvApiResponse> subscriber) {
                AvApiResponse apiResponse = new AvApiResponse();
                // The Like row links the post and the user by pointer. It is not checked against
                // existing Likes, so each call adds another row and raises both counters again.
                AVObject likeAvObj = AvosTables.Like.getLike();
                AVObject signInAvObj = AVObject.createWithoutData("SignInDynamic", signInDynamic.getId());
                likeAvObj.put("signInDynamic", signInAvObj);

                likeAvObj.put("user",
                        AVObject.createWithoutData(AVPowerfulUtils.getAVClassName(AVUser.class.getSimpleName()), userId));

                try {
                    // The Like is saved first. likeCount and popularIndex each go up by one only
                    // if that save succeeds.
                    likeAvObj.save();

                    signInAvObj.increment("likeCount");
                    signInAvObj.increment("popularIndex");
                    signInAvObj.save();

                    // The saved Like is returned so the caller has its objectId for a later
                    // unLikeSignInDynamic.
                    apiResponse.setAvObj(likeAvObj);
                    apiResponse.setResponseCode(NetStatus.OK);
                    apiResponse.setResponseText("成功");

                    Log.V("点赞成功");
                } catch (AVException e) {
                    Log.E("点赞失败");
                    e.printStackTrace();

                    convertAVException(e, apiResponse);
                }

                RxUtils.completeAction1Subscriber(subscriber, apiResponse);
            }
        });
    }

    @Override
    public Observable<ApiResponse> unLikeSignInDynamic(@NonNull final Like like) {
        Log.V("取消点赞");

        return Observable.create(new Observable.OnSubscribe<ApiResponse>() {
            @Override
            public void call(Subscriber<? super ApiResponse> subscriber) {
                ApiResponse response = new ApiResponse();
                // The pointer is built from the stored Like id, which is why this method takes the
                // Like object returned when liking.
                AVObject likeAvObj = AVObject.createWithoutData("Like", like.getId());
                AVObject signInDynamicAvObj = AVObject.createWithoutData(
                        "SignInDynamic",
                        like.getSignInDynamic());

                try {
                    // The Like is deleted before the counters change. If delete throws, neither
                    // counter is decremented.
                    likeAvObj.delete();
                    // The negative increments reverse the +1 that likeSignInDynamic applied to
                    // each counter.
                    signInDynamicAvObj.increment("likeCount", -1);
                    signInDynamicAvObj.increment("popularIndex", -1);
                    signInDynamicAvObj.save();
                    response.setResponseCode(NetStatus.OK);
                    response.setResponseText("取消成功");

                    Log.V("取消成功");
                } catch (AVException e) {
                    Log.E("取消失败");
                    e.printStackTrace();

                    convertAVException(e, response);
                }

                RxUtils.completeAction1Subscriber(subscriber, response);
            }
        });
    }

    @Override
    public Observable<List<User>> queryLikedSignInDynamicUsers(@NonNull final SignInDynamic signInDynamic) {
        Log.V("开始查询SignInDynamic赞的用户 " + signInDynamic);

        return Observable.create(new Observable.OnSubscribe<List<User>>() {
            @Override
            public void call(Subscriber<? super List<User>> subscriber) {
                // The include makes each Like row carry the full user object, so the cast to
                // AVUser in the loop has user fields to map.
                AVQuery avQuery = AVQuery.getQuery("Like");
                avQuery.include("user");
                avQuery.whereEqualTo("signInDynamic",
                        AVObject.createWithoutData("SignInDynamic", signInDynamic.getId()));

                try {
                    List<AVObject> likeAvObjs = avQuery.find();
                    List<User> users = new ArrayList<>();
                    // One User is produced per Like row, in the order the query returns them.
                    for (AVObject object : likeAvObjs) {
                        AVObject userAvObj = object.getAVObject("user");
                        users.add(UserMapper.transformToUser((AVUser) userAvObj));
                    }
                    // The list is delivered before the log line runs. An empty list still
                    // completes normally.
                    RxUtils.completeAction1Subscriber(subscriber, users);
                    Log.V("查询成功： " + users);
                } catch (AVException e) {
                    Log.E("查询错误： " + e.getMessage());
                    e.printStackTrace();

                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<AvApiResponse> commentSignInDynamic(@NonNull final SignInDynamic signInDynamic, @NonNull final String commentUserId, @Nullable final Comment comment) {
        Log.V("开始添加评论： SignInDynamic " + signInDynamic);

        return Observable.create(new Observable.OnSubscribe<AvApiResponse>() {
            @Override
            public void call(Subscriber<? super AvApiResponse> subscriber) {
                AvApiResponse response = new AvApiResponse();
                // The comment row holds the text and pointers to the post and the commenting user.
                AVObject commentAvObj = AvosTables.Comment.getComment();
                AVObject signInDynamicAvObj = AVObject.createWithoutData("SignInDynamic", signInDynamic.getId());

                commentAvObj.put("content", comment.getContent());
                commentAvObj.put("signInDynamic",
                        AVObject.createWithoutData("SignInDynamic", signInDynamic.getId()));
                commentAvObj.put("user",
                        AVObject.createWithoutData(AVPowerfulUtils.getAVClassName(AVUser.class.getSimpleName()), commentUserId));

                try {
                    // The comment is saved before the counters change. commentCount and
                    // popularIndex each rise by one only after it succeeds.
                    commentAvObj.save();
                    // The saved comment is attached to the response before the counter save. If
                    // that save then fails, the response holds the comment together with an error
                    // code.
                    response.setAvObj(commentAvObj);

                    signInDynamicAvObj.increment("commentCount");
                    signInDynamicAvObj.increment("popularIndex");
                    signInDynamicAvObj.save();

                    response.setResponseCode(NetStatus.OK);
                    response.setResponseText("评论成功");

                    Log.V("评论成功");
                } catch (AVException e) {
                    Log.E("评论失败： " + e.getMessage());

                    e.printStackTrace();

                    convertAVException(e, response);
                }

                RxUtils.completeAction1Subscriber(subscriber, response);
            }
        });
    }

    @Override
    public Observable<List<CommentDetail>> querySignInDynamicComment(@NonNull final SignInDynamic signInDynamic) {
        Log.V("开始查询SignInDynamic的评论: " + signInDynamic);

        return Observable.create(new Observable.OnSubscribe<List<CommentDetail>>() {
            @Override
            public void call(Subscriber<? super List<CommentDetail>> subscriber) {
                List<CommentDetail> commentDetails = new ArrayList<>();
                // Only comments on this one post are selected. The include embeds each commenter
                // so the mapper can build CommentDetail without more requests.
                AVQuery commentAvQuery = new AVQuery<>("Comment");
                commentAvQuery.whereEqualTo("signInDynamic", AVObject.createWithoutData("SignInDynamic", signInDynamic.getId()));
                commentAvQuery.include("user");

                try {
                    List<AVObject> results = commentAvQuery.find();

                    // The mapper's list replaces the empty one. It is what the subscriber
                    // receives.
                    commentDetails = CommentMapper.transformToCommentDetails(results);

                    Log.V("查询成功： " + commentDetails);

                    RxUtils.completeAction1Subscriber(subscriber, commentDetails);
                } catch (AVException e) {
                    Log.E("查询失败");
                    e.printStackTrace();

                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<List<SortedHabit>> queryUserSortedHabitsSignInDynamic(final String userId, final int page) {
        Log.V("开始查询用户分类habit信息 userId: " + userId);

        return Observable.create(new Observable.OnSubscribe<List<SortedHabit>>() {
            @Override
            public void call(Subscriber<? super List<SortedHabit>> subscriber) {
                // Each result pairs one of the user's habits with up to three of its sign-in
                // posts.
                final List<SortedHabit> sortedHabits = new ArrayList<SortedHabit>();
                AVQuery<AVObject> userHabitAvQuery = new AVQuery<>("UserHabit");
                userHabitAvQuery.whereEqualTo("user", AVObject.createWithoutData("_User", userId));
                // Paging applies to the user's habits, not to posts. Page 1 skips the first
                // DEFAULT_LOAD_PAGE_SIZE habits.
                userHabitAvQuery.setLimit(DEFAULT_LOAD_PAGE_SIZE);
                userHabitAvQuery.skip(page * DEFAULT_LOAD_PAGE_SIZE);
                userHabitAvQuery.setCachePolicy(AVQuery.CachePolicy.NETWORK_ELSE_CACHE);

                try {
                    final List<AVObject> userHabitAVobjs = userHabitAvQuery.find();

                    for (AVObject userHabitAVobj : userHabitAVobjs) {
                        UserHabit userHabit = UserHabitMapper.transformToUserHabit(userHabitAVobj);
                        SortedHabit sortedHabit = new SortedHabit();
                        sortedHabit.setUserHabit(userHabit);
                        // The habit name, persist days and start time are read straight from the
                        // UserHabit row. Since is its creation time in epoch milliseconds.
                        sortedHabit.setHabitName(userHabitAVobj.getString("habitName"));
                        sortedHabit.setPersistDays(userHabitAVobj.getInt("persistDays"));
                        sortedHabit.setSince(userHabitAVobj.getCreatedAt().getTime());

                        // The per-user OR query is narrowed further to this one habit. Ascending
                        // order with a limit of 3 yields its three earliest posts with text or a
                        // photo, or fewer if there are not that many.
                        AVQuery<AVObject> signInDynamicAvQuery = buildSignInDynamicQueryByUser(userId);
                        signInDynamicAvQuery.orderByAscending("createdAt");
                        signInDynamicAvQuery.setLimit(3);
                        signInDynamicAvQuery.whereEqualTo("userHabit", userHabitAVobj);
                        signInDynamicAvQuery.setCachePolicy(AVQuery.CachePolicy.NETWORK_ELSE_CACHE);

                        List<SignInDynamic> signInDynamics = new ArrayList<>(3);
                        // This find runs once for each habit on the page, so one call makes one
                        // request for the habit page plus one per habit.
                        List<AVObject> signInDynamicAvObjs = signInDynamicAvQuery.find();

                        for (AVObject signInDynamicAvObj : signInDynamicAvObjs) {
                            signInDynamics.add(SignInDynamicMapper.transformToSignInDynamic(
                                    signInDynamicAvObj));
                        }

                        sortedHabit.setSignInDynamics(signInDynamics);

                        sortedHabits.add(sortedHabit);
                    }

                    Log.V("查询成功： sortedHabits: " + sortedHabits);
                    RxUtils.completeAction1Subscriber(subscriber, sortedHabits);
                } catch (AVException e) {
                    Log.E("查询失败： " + e.getMessage());
                    e.printStackTrace();

                    // A failure on any habit's post query drops the whole page and ends the stream
                    // with onError.
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * This builds posts by one user that have signInContent or photoUrl. It is used by the user
     * feed and the sorted-habits listing.
     */
    private AVQuery<AVObject> buildSignInDynamicQueryByUser(String userId) {
        AVQuery<AVObject> signInDynamicContentAvQuery = new AVQuery<>("SignInDynamic");
        signInDynamicContentAvQuery.whereEqualTo("user",
                AVObject.createWithoutData("_User", userId));
        signInDynamicContentAvQuery.whereExists("signInContent");

        AVQuery<AVObject> signInDynamicPhotoAvQuery = new AVQuery<>("SignInDynamic");
        signInDynamicPhotoAvQuery.whereEqualTo("user",
                AVObject.createWithoutData("_User", userId));
        signInDynamicPhotoAvQuery.whereExists("photoUrl");

        List<AVQuery<AVObject>> queries = new ArrayList<>();
        queries.add(signInDynamicContentAvQuery);
        queries.add(signInDynamicPhotoAvQuery);

        // The returned OR query has no order or limit yet. Callers add those, plus extra
        // constraints such as the userHabit match.
        return AVQuery.or(queries);
    }

    /**
     * This is the same content-or-photo OR with no user or habit filter. It is the base for the
     * hot, new and followee feeds.
     */
    private AVQuery<AVObject> buildCommonSignInDynamicQuery() {
        AVQuery<AVObject> signInDynamicContentAvQuery = new AVQuery<>("SignInDynamic");
        signInDynamicContentAvQuery.whereExists("signInContent");

        AVQuery<AVObject> signInDynamicPhotoAvQuery = new AVQuery<>("SignInDynamic");
        signInDynamicPhotoAvQuery.whereExists("photoUrl");

        List<AVQuery<AVObject>> queries = new ArrayList<>();
        queries.add(signInDynamicContentAvQuery);
        queries.add(signInDynamicPhotoAvQuery);

        return AVQuery.or(queries);
    }

    /**
     * This runs a prepared SignInDynamic query and maps each row. Callers supply only the
     * constraints.
     */
    private Observable<List<SignInDynamic>> querySignInDynamic(@NonNull final AVQuery<AVObject> avQuery) {
        return Observable.create(new Observable.OnSubscribe<List<SignInDynamic>>() {
            @Override
            public void call(Subscriber<? super List<SignInDynamic>> subscriber) {
                List<SignInDynamic> signInDynamics = new ArrayList<>();

                try {
                    // The order is set inside call, so it is applied on every subscription, oldest
                    // first.
                    avQuery.orderByAscending("createdAt");
                    List<AVObject> results = avQuery.find();

                    signInDynamics = SignInDynamicMapper.transformToSignInDynamics(results);

                    Log.V("查询成功，数据： " + signInDynamics);
                    RxUtils.completeAction1Subscriber(subscriber, signInDynamics);
                } catch (AVException e) {
                    Log.E("查询失败： " + String.valueOf(avQuery));
                    e.printStackTrace();

                    subscriber.onError(e);
                } catch (Exception e) {
                    Log.E("查询失败： " + String.valueOf(avQuery));
                    e.printStackTrace();

                    subscriber.onError(e);
                }

            }
        });
    }
}
