/*
 * Bundles one sign-in dynamic with its user, user habit, habit and like record, plus a flag for
 * whether it is liked, so a community feed item can be passed between Android components as a
 * Parcelable. Equality rests only on the sign-in dynamic's id, and equals ignores every other
 * field. writeToParcel and the Parcel constructor must write and read the fields in the same
 * order.
 */
package xyz.zalrenia.ihabit.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import xyz.zalrenia.ihabit.data.model.Habit;
import xyz.zalrenia.ihabit.data.model.Like;
import xyz.zalrenia.ihabit.data.model.SignInDynamic;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.data.model.UserHabit;
import xyz.zalrenia.ihabit.util.TextUtils;

public class CommunityDynamic implements Parcelable {
    private SignInDynamic signInDynamic;
    private User user;
    private UserHabit userHabit;
    private Habit habit;
    private Like like;

    /**
     * Kept apart from the like record: it is read by isLike() and set by the boolean overload
     * setLike(boolean), while setLike(Like) sets the record instead.
     */
    private boolean isLike;

    public SignInDynamic getSignInDynamic() {
        return signInDynamic;
    }

    public void setSignInDynamic(SignInDynamic signInDynamic) {
        this.signInDynamic = signInDynamic;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public UserHabit getUserHabit() {
        return userHabit;
    }

    public void setUserHabit(UserHabit userHabit) {
        this.userHabit = userHabit;
    }

    public Habit getHabit() {
        return habit;
    }

    public void setHabit(Habit habit) {
        this.habit = habit;
    }

    public Like getLike() {
        return like;
    }

    public void setLike(Like like) {
        this.like = like;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    @Override
    public boolean equals(Object o) {
        boolean ret = false;
        // Two items are equal only when both have a sign-in dynamic with a non-empty id and those
        // ids match. If either side lacks the dynamic or its id, the result is false. For example,
        // two items whose dynamics both have id "a" are equal even when their users differ.
        if (o instanceof CommunityDynamic) {
            CommunityDynamic oCommunityDynamic = (CommunityDynamic) o;
            if (getSignInDynamic() != null
                    && oCommunityDynamic.getSignInDynamic() != null
                    && !TextUtils.isEmpty(getSignInDynamic().getId())
                    && !TextUtils.isEmpty(oCommunityDynamic.getSignInDynamic().getId())) {
                ret = getSignInDynamic().getId().equals(oCommunityDynamic.getSignInDynamic().getId());
            }
        }
        return ret;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CommunityDynamic{");
        sb.append("signInDynamic=").append(signInDynamic);
        sb.append(", user=").append(user);
        sb.append(", userHabit=").append(userHabit);
        sb.append(", habit=").append(habit);
        sb.append(", like=").append(like);
        sb.append(", isLike=").append(isLike);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.signInDynamic, flags);
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.userHabit, flags);
        dest.writeParcelable(this.habit, flags);
        dest.writeParcelable(this.like, flags);
        // The flag travels as one byte, 1 for true and 0 for false; the reader treats any non-zero
        // byte as true.
        dest.writeByte(this.isLike ? (byte) 1 : (byte) 0);
    }

    public CommunityDynamic() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them, loading each nested object
     * with its own class's loader. Changing the order in only one of the two methods would misread
     * the parcel.
     */
    protected CommunityDynamic(Parcel in) {
        this.signInDynamic = in.readParcelable(SignInDynamic.class.getClassLoader());
        this.user = in.readParcelable(User.class.getClassLoader());
        this.userHabit = in.readParcelable(UserHabit.class.getClassLoader());
        this.habit = in.readParcelable(Habit.class.getClassLoader());
        this.like = in.readParcelable(Like.class.getClassLoader());
        this.isLike = in.readByte() != 0;
    }

    /**
     * The static field Android looks up to rebuild instances from a parcel; newArray only
     * allocates an empty array of the given size.
     */
    public static final Parcelable.Creator<CommunityDynamic> CREATOR = new Parcelable.Creator<CommunityDynamic>() {
        @Override
        public CommunityDynamic createFromParcel(Parcel source) {
            return new CommunityDynamic(source);
        }

        @Override
        public CommunityDynamic[] newArray(int size) {
            return new CommunityDynamic[size];
        }
    };
}
