/*
 * Pairs a user with a count of persisted days as one entry of a habit ranking, and makes it
 * Parcelable so it can travel in intents or bundles. The parcel holds the user followed by the int
 * count.
 */
package xyz.zalrenia.ihabit.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import xyz.zalrenia.ihabit.data.model.User;

public class HabitRanking implements Parcelable {
    private User user;
    private int persistDay;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public int getPersistDay() {
        return persistDay;
    }

    public void setPersistDay(int persistDay) {
        this.persistDay = persistDay;
    }

    @Override
    public String toString() {
        return "HabitRanking{" +
                "user=" + user +
                ", persistDay=" + persistDay +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.user, flags);
        dest.writeInt(this.persistDay);
    }

    public HabitRanking() {
    }

    /**
     * Must read the user and then the day count, the same order writeToParcel uses. An instance
     * built with the no-argument constructor instead starts with a null user and a count of 0.
     */
    protected HabitRanking(Parcel in) {
        this.user = in.readParcelable(User.class.getClassLoader());
        this.persistDay = in.readInt();
    }

    public static final Parcelable.Creator<HabitRanking> CREATOR = new Parcelable.Creator<HabitRanking>() {
        @Override
        public HabitRanking createFromParcel(Parcel source) {
            return new HabitRanking(source);
        }

        @Override
        public HabitRanking[] newArray(int size) {
            return new HabitRanking[size];
        }
    };
}
