/*
 * Implements HabitApi on the AVOS cloud SDK. Each public method builds an AVQuery or AVObject and
 * wraps a blocking find, fetch or save in Observable.create, so no request is made until something
 * subscribes, and it runs on whatever scheduler the subscriber chooses. The write methods put
 * failures into an ApiResponse through BaseData's convertAVException and still emit that response
 * with RxUtils.completeAction1Subscriber. The ranking, user-habit and fetch queries instead call
 * onError, and the habit-list queries log the error and emit an empty list. joinHabit and
 * deleteUserHabit move the persistPeopleAmount counter that queryHotHabit sorts by.
 */
package xyz.zalrenia.ihabit.data.net;

import android.support.annotation.NonNull;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVPowerfulUtils;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.RxUtils;
import rx.Subscriber;

import xyz.zalrenia.ihabit.data.BaseData;
import xyz.zalrenia.ihabit.data.model.ApiResponse;
import xyz.zalrenia.ihabit.data.model.AvApiResponse;
import xyz.zalrenia.ihabit.data.model.Habit;
import xyz.zalrenia.ihabit.data.model.UserHabit;
import xyz.zalrenia.ihabit.data.model.mapper.HabitMapper;
import xyz.zalrenia.ihabit.data.model.mapper.UserHabitMapper;
import xyz.zalrenia.ihabit.data.model.mapper.UserMapper;
import xyz.zalrenia.ihabit.data.net.avos.AvosTables;
import xyz.zalrenia.ihabit.ui.model.HabitRanking;
import xyz.zalrenia.ihabit.util.Log;
import xyz.zalrenia.ihabit.util.TextUtils;

public class HabitApiImpl extends BaseData implements HabitApi{

    @Override
    public Observable<AvApiResponse> createHabit(@NonNull final String userId, @NonNull final Habit habit) {
        // Checked when the method is called, not on subscription: an empty userId throws before
        // any Observable exists.
        if(TextUtils.isEmpty(userId)) throw new NullPointerException("userId is null");
        return Observable.create(new Observable.OnSubscribe<AvApiResponse>() {
            @Override
            public void call(Subscriber<? super AvApiResponse> subscriber) {
                AvApiResponse response = new AvApiResponse();
                AVObject avObj = AvosTables.Habit.getHabit();
                avObj.put("icon", habit.getIcon());
                avObj.put("name", habit.getName());
                avObj.put("tag", habit.getTag());
                // Stored as a pointer to the user class: createWithoutData builds a reference from
                // the id alone, without fetching the user.
                avObj.put("createUser",
                        AVObject.createWithoutData(AVPowerfulUtils.getAVClassName(AVUser.class.getSimpleName()), userId));
                try {
                    // save() blocks until the server answers; on success the server-assigned
                    // objectId is written back into the caller's Habit, so the argument is changed
                    // in place.
                    avObj.save();
                    habit.setId(avObj.getObjectId());
                    response.setResponseCode(NetStatus.OK);
                    response.setResponseText("创建成功");
                    response.setAvObj(avObj);
                    Log.D("创建成功：" + avObj);
                } catch (AVException e) {
                    Log.E("创建失败：" + avObj + "\n" + e.getMessage());
                    e.printStackTrace();
                    convertAVException(e, response);
                }
                // Runs on both paths, so after a failed save the subscriber still receives the
                // unsaved object along with the error code.
                response.setAvObj(avObj);
                RxUtils.completeAction1Subscriber(subscriber, response);
            }
        });
    }

    @Override
    public Observable<AvApiResponse> joinHabit(@NonNull final String userId, @NonNull final Habit habit) {
        // Both ids are checked at call time, so a Habit that has no id yet (for example, one whose
        // createHabit save failed) throws here instead of producing a dangling pointer.
        if(TextUtils.isEmpty(userId) || TextUtils.isEmpty(habit.getId()))
            throw new NullPointerException("userId: " + userId + "\thabit: " + habit);
        return Observable.create(new Observable.OnSubscribe<AvApiResponse>() {
            @Override
            public void call(Subscriber<? super AvApiResponse> subscriber) {
                AvApiResponse response = new AvApiResponse();
                AVObject avObj = AvosTables.UserHabit.getUserHabit();
                avObj.put("user",
                        AVObject.createWithoutData(AVPowerfulUtils.getAVClassName(AVUser.class.getSimpleName()), userId));
                avObj.put("habit", AVObject.createWithoutData("Habit", habit.getId()));
                avObj.put("habitName", habit.getName());
                avObj.put("habitIcon", habit.getIcon());
                try {
                    // The UserHabit row is saved before the counter; if this save throws, the
                    // counter is not touched, but if the counter save throws, the join row already
                    // exists while the response still carries the error.
                    avObj.save();
                    // A fresh reference by id is enough for increment; the habit row is never
                    // fetched here.
                    AVObject habitAvObj = AVObject.createWithoutData("Habit", habit.getId());
                    habitAvObj.increment("persistPeopleAmount");
                    habitAvObj.save();

                    // Unlike createHabit, the saved object is attached only on success.
                    response.setAvObj(avObj);
                    response.setResponseCode(NetStatus.OK);
                    response.setResponseText("加入成功");
                    Log.V("Join成功");
                } catch (AVException e) {
                    Log.E("Join失败 " + avObj + "\n" + e.getMessage());
                    e.printStackTrace();
                    convertAVException(e, response);
                }
                RxUtils.completeAction1Subscriber(subscriber, response);
            }
        });
    }

    @Override
    public Observable<List<HabitRanking>> queryHabitRanking(@NonNull final String habitId){
        Log.V("查询Habit坚持排行榜用户");
        return Observable.create(new Observable.OnSubscribe<List<HabitRanking>>() {
            @Override
            public void call(Subscriber<? super List<HabitRanking>> subscriber) {
                // Up to ten UserHabit rows for this habit, longest persistDays first;
                // include("user") asks the server to embed each user so getAVUser below returns
                // filled data without another request.
                AVQuery<AVObject> rankingAvQuery = AVQuery.getQuery("UserHabit");
                rankingAvQuery.whereEqualTo("habit", AVObject.createWithoutData("Habit", habitId));
                rankingAvQuery.orderByDescending("persistDays");
                rankingAvQuery.include("user");
                rankingAvQuery.setLimit(10);

                List<HabitRanking> users = new ArrayList<>();
                try {
                    List<AVObject> userHabitAvObjs = rankingAvQuery.find();
                    // An empty result list gives an empty ranking, which is still emitted.
                    for(AVObject userHabitAvObj : userHabitAvObjs) {
                        HabitRanking habitRanking = new HabitRanking();
                        AVUser avUser = userHabitAvObj.getAVUser("user");
                        habitRanking.setUser(UserMapper.transformToUser(avUser));
                        habitRanking.setPersistDay(userHabitAvObj.getInt("persistDays"));
                        users.add(habitRanking);
                    }
                    Log.V("查询完成： " + users);
                    RxUtils.completeAction1Subscriber(subscriber, users);
                } catch (AVException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<List<Habit>> queryHabitByStartWith(@NonNull String name) {
        // Prefix match on name; queryHabitByContains is the substring variant, and both reuse
        // queryHabit.
        AVQuery<AVObject> avQuery = new AVQuery<>("Habit");
        avQuery.whereStartsWith("name", name);
        return queryHabit(avQuery);
    }

    @Override
    public Observable<List<Habit>> queryHabitByTag(@NonNull String tag) {
        Log.V("query habit by tag: " + tag);
        AVQuery<AVObject> avQuery = new AVQuery<>("Habit");
        avQuery.whereEqualTo("tag", tag);
        return queryHabit(avQuery);
    }

    @Override
    public Observable<List<Habit>> queryAllHabit() {
        Log.V("query all habit");
        AVQuery<AVObject> avQuery = new AVQuery<>("Habit");
        return queryHabit(avQuery);
    }

    @Override
    public Observable<List<Habit>> queryHotHabit() {
        Log.V("query hot habit");
        AVQuery<AVObject> avQuery = new AVQuery<>("Habit");
        // Popularity is the persistPeopleAmount counter maintained by joinHabit and
        // deleteUserHabit; results are capped at 180 habits.
        avQuery.orderByDescending("persistPeopleAmount");
        avQuery.setLimit(180);
        return queryHabit(avQuery);
    }

    @Override
    public Observable<ApiResponse> updateHabitTag(final String habitId, final String tag) {
        Log.V("====> 开始更新habit tag " + habitId);
        return Observable.create(new Observable.OnSubscribe<ApiResponse>() {
            @Override
            public void call(Subscriber<? super ApiResponse> subscriber) {
                AVObject habitAvObj = AVObject.createWithoutData("Habit", habitId);
                final ApiResponse response = new ApiResponse();
                try {
                    // fetch() returns the loaded object, which replaces the id-only reference
                    // before the tag is changed and saved.
                    habitAvObj = habitAvObj.fetch();
                    habitAvObj.put("tag", tag);
                    habitAvObj.save();
                    response.setResponseCode(NetStatus.OK);
                    response.setResponseText("成功");
                    RxUtils.completeAction1Subscriber(subscriber, response);
                } catch (AVException e) {
                    e.printStackTrace();
                    Log.E("更新失败 " + e.getMessage());
                    convertAVException(e, response);
                    RxUtils.completeAction1Subscriber(subscriber, response);
                }
            }
        });
    }

    @Override
    public Observable<List<Habit>> queryHabitByContains(@NonNull String name) {
        AVQuery<AVObject> avQuery = new AVQuery<>("Habit");
        avQuery.whereContains("name", name);
        return queryHabit(avQuery);
    }

    @Override
    public Observable<List<UserHabit>> queryUserHabit(@NonNull String userId) {
        Log.V("查询User的UserHabit, user id: " + userId);
        AVQuery<AVObject> userHabitAvQuery = new AVQuery<>("UserHabit");
        // Matches rows whose user pointer is this id, oldest update first; the private overload
        // adds the deleted filter before running the query.
        userHabitAvQuery.whereEqualTo("user",
                AVObject.createWithoutData(AVPowerfulUtils.getAVClassName(AVUser.class.getSimpleName()), userId));
        userHabitAvQuery.orderByAscending("updatedAt");
        return queryUserHabit(userHabitAvQuery);
    }

    @Override
    public Observable<ApiResponse> updateUserHabit(@NonNull final UserHabit userHabit) {
        return Observable.create(new Observable.OnSubscribe<ApiResponse>() {
            @Override
            public void call(Subscriber<? super ApiResponse> subscriber) {
                Log.V("UserHabit: " + String.valueOf(userHabit));
                final ApiResponse response = new ApiResponse();
                // This initial object is discarded: the object returned by
                // UserHabitMapper.transformToAvObject is what gets saved.
                AVObject avObject = new AVObject("UserHabit");
                try {
                    avObject = UserHabitMapper.transformToAvObject(userHabit);
                    avObject.save();
                    response.setResponseCode(NetStatus.OK);
                    response.setResponseText("更新成功");
                } catch (AVException e) {
                    e.printStackTrace();
                    convertAVException(e, response);
                }
                RxUtils.completeAction1Subscriber(subscriber, response);
            }
        });
    }

    @Override
    public Observable<ApiResponse> deleteUserHabit(@NonNull final UserHabit userHabit) {
        return Observable.create(new Observable.OnSubscribe<ApiResponse>() {
            @Override
            public void call(Subscriber<? super ApiResponse> subscriber) {
                Log.V("Deleting UserHabit... " + String.valueOf(userHabit));
                final ApiResponse response = new ApiResponse();
                // Both objects are id-only references; userHabit.getHabit() is used directly as
                // the Habit id.
                AVObject avObj = AVObject.createWithoutData("UserHabit", userHabit.getId());
                AVObject habitObj = AVObject.createWithoutData("Habit", userHabit.getHabit());

                try {
                    // soft delete: the record is flagged rather than removed
                    avObj.put("deleted", true);
                    avObj.save();

                    // Mirrors joinHabit's increment so the popularity count drops by one; it runs
                    // only after the deleted flag has been saved, so a failed flag save leaves the
                    // count unchanged.
                    habitObj.increment("persistPeopleAmount", -1);
                    habitObj.save();
                    response.setResponseCode(NetStatus.OK);
                    response.setResponseText("删除成功");
                    Log.V("删除完成...");
                } catch (AVException e) {
                    e.printStackTrace();
                    convertAVException(e, response);
                }
                RxUtils.completeAction1Subscriber(subscriber, response);
            }
        });
    }

    @Override
    public Observable<Habit> fetchHabit(final String habitId) {
        Log.V("Fetch habit: " + habitId);
        return Observable.create(new Observable.OnSubscribe<Habit>() {
            @Override
            public void call(Subscriber<? super Habit> subscriber) {
                AVObject habitAVObj = AVObject.createWithoutData("Habit", habitId);
                try {
                    // fetch() loads the row and replaces the reference, so the mapper sees the
                    // stored fields.
                    habitAVObj = habitAVObj.fetch();
                    // The mapper runs twice, once for the emitted Habit and once for the log line.
                    RxUtils.completeAction1Subscriber(subscriber, HabitMapper.transformToHabit(habitAVObj));
                    Log.V("fetch 成功 " + HabitMapper.transformToHabit(habitAVObj));
                } catch (AVException e) {
                    e.printStackTrace();
                    Log.V("fetch失败");
                    // Unlike the write methods, a failed fetch ends the stream with onError and
                    // emits no Habit.
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Runs a prepared UserHabit query, hiding soft-deleted rows, and maps the results to UserHabit
     * models.
     */
    private Observable<List<UserHabit>> queryUserHabit(@NonNull final AVQuery<AVObject> userHabitAvQuery) {
        return Observable.create(new Observable.OnSubscribe<List<UserHabit>>() {
            @Override
            public void call(Subscriber<? super List<UserHabit>> subscriber) {
                List<UserHabit> userHabits = new ArrayList<>();
                try {
                    // Added inside call, so the condition is applied on every subscription to the
                    // same query object rather than when the query is built.
                    userHabitAvQuery.whereNotEqualTo("deleted", true);
                    List<AVObject> results = userHabitAvQuery.find();
                    userHabits = UserHabitMapper.transformToUserHabits(results);
                    Log.V("查询成功，数据： " + userHabits);
                    RxUtils.completeAction1Subscriber(subscriber, userHabits);
                } catch (AVException e) {
                    Log.E("查询失败： " + String.valueOf(userHabitAvQuery));
                    subscriber.onError(e);
                    e.printStackTrace();
                } catch (Exception e) {
                    Log.E("查询失败： " + String.valueOf(userHabitAvQuery));
                    subscriber.onError(e);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shared by every habit-list query: sets the cache policy, runs the query, maps the rows and
     * always emits a list.
     */
    private Observable<List<Habit>> queryHabit(@NonNull final AVQuery<AVObject> avQuery) {
        return Observable.create(new Observable.OnSubscribe<List<Habit>>() {
            @Override
            public void call(Subscriber<? super List<Habit>> subscriber) {
                List<Habit> habits = new ArrayList<>();
                try {
                    // Try the server first and fall back to locally cached results when the
                    // request fails.
                    avQuery.setCachePolicy(AVQuery.CachePolicy.NETWORK_ELSE_CACHE);

                    List<AVObject> results = avQuery.find();
                    habits = HabitMapper.transformToHabit(results);
                    Log.V("查询成功，数据： " + habits);
                } catch (AVException e) {
                    Log.E("查询失败： " + String.valueOf(avQuery));
                    e.printStackTrace();
                } catch (Exception e) {
                    Log.E("查询失败： " + String.valueOf(avQuery));
                    e.printStackTrace();
                }
                RxUtils.completeAction1Subscriber(subscriber, habits);
            }
        });
    }
}
