/*
 * Groups one user-habit link with its habit name, start timestamp, persisted day count and sign-in
 * history, and makes the whole group Parcelable. A new instance has an empty name, a start of -1,
 * zero days and an empty, ready-to-use history list. The parcel carries the fields in declaration
 * order, with the sign-in dynamics written last as a typed list.
 */
package xyz.zalrenia.ihabit.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import xyz.zalrenia.ihabit.data.model.SignInDynamic;
import xyz.zalrenia.ihabit.data.model.UserHabit;

public class SortedHabit implements Parcelable {
    /**
     * 习惯名
     */
    private String habitName = "";
    /**
     * 用户和习惯关联
     */
    private UserHabit userHabit;
    /**
     * 开始时间（戳）
     */
    private long since = -1;
    /**
     * 坚持的天数
     */
    private int persistDays = 0;
    /**
     * 该习惯的签到历史
     */
    private List<SignInDynamic> mSignInDynamics = new ArrayList<SignInDynamic>();

    public SortedHabit() {
    }

    public String getHabitName() {
        return habitName;
    }

    public void setHabitName(String habitName) {
        this.habitName = habitName;
    }

    public UserHabit getUserHabit() {
        return userHabit;
    }

    public void setUserHabit(UserHabit userHabit) {
        this.userHabit = userHabit;
    }

    public long getSince() {
        return since;
    }

    public void setSince(long since) {
        this.since = since;
    }

    public int getPersistDays() {
        return persistDays;
    }

    public void setPersistDays(int persistDays) {
        this.persistDays = persistDays;
    }

    /**
     * Returns the stored list itself, so a caller that adds to it changes this object.
     */
    public List<SignInDynamic> getSignInDynamics() {
        return mSignInDynamics;
    }

    /**
     * Replaces the list reference outright; passing null drops the initial empty list and leaves
     * the field null.
     */
    public void setSignInDynamics(List<SignInDynamic> signInDynamics) {
        mSignInDynamics = signInDynamics;
    }

    @Override
    public String toString() {
        return "SortedHabit{" +
                "habitName='" + habitName + '\'' +
                ", userHabit=" + userHabit +
                ", since=" + since +
                ", persistDays=" + persistDays +
                ", mSignInDynamics=" + mSignInDynamics +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.habitName);
        dest.writeParcelable(this.userHabit, flags);
        dest.writeLong(this.since);
        dest.writeInt(this.persistDays);
        // writeTypedList stores each SignInDynamic through its own writeToParcel without its class
        // name, which is why the reader must name SignInDynamic.CREATOR.
        dest.writeTypedList(this.mSignInDynamics);
    }

    protected SortedHabit(Parcel in) {
        this.habitName = in.readString();
        this.userHabit = in.readParcelable(UserHabit.class.getClassLoader());
        this.since = in.readLong();
        this.persistDays = in.readInt();
        // Rebuilds the history with SignInDynamic.CREATOR, matching the typed list that
        // writeToParcel wrote last.
        this.mSignInDynamics = in.createTypedArrayList(SignInDynamic.CREATOR);
    }

    public static final Parcelable.Creator<SortedHabit> CREATOR = new Parcelable.Creator<SortedHabit>() {
        public SortedHabit createFromParcel(Parcel source) {
            return new SortedHabit(source);
        }

        public SortedHabit[] newArray(int size) {
            return new SortedHabit[size];
        }
    };
}
