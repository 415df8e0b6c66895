/*
 * Holds a user's membership in one habit: its name and icon, persistence counters, reminder
 * settings and a public type. LiteOrm stores it in the UserHabit table under an id the caller
 * assigns. Parcelable copies it by writing and reading each field in one fixed order. A new
 * instance reminds on all seven remindDays entries at "22:00", with its numeric settings at -1
 * until set.
 */
package xyz.zalrenia.ihabit.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.util.Arrays;

@Table("UserHabit")
public class UserHabit implements Parcelable {

    @NotNull
    @PrimaryKey(AssignType.BY_MYSELF)
    private String id;
    /**
     * This and the next two columns are also declared NOT NULL, so name, user and habit must be
     * set before saving.
     */
    @NotNull
    private String habitName;
    @NotNull
    private String user;
    @NotNull
    private String habit;
    private String habitIcon;

    /* Persistent */
    private long persistTime = -1;
    private int persistDays = -1;
    private long joinTime = -1;

    /* Remind */
    private boolean remind = true;
    /**
     * Kept as text, not as a time type; nothing here checks its format.
     */
    private String remindTime = "22:00";
    /**
     * Seven true entries by default; setRemindDays or the Parcel can put in an array of any
     * length.
     */
    private boolean[] remindDays = new boolean[]{true, true, true, true, true, true, true};
    private int remindType = -1;
    private String remindRemark;

    private int publicType = -1;

    public UserHabit() {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHabitName() {
        return habitName;
    }

    public void setHabitName(String habitName) {
        this.habitName = habitName;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getHabit() {
        return habit;
    }

    public void setHabit(String habit) {
        this.habit = habit;
    }

    public String getHabitIcon() {
        return habitIcon;
    }

    public void setHabitIcon(String habitIcon) {
        this.habitIcon = habitIcon;
    }

    public long getPersistTime() {
        return persistTime;
    }

    public void setPersistTime(long persistTime) {
        this.persistTime = persistTime;
    }

    public int getPersistDays() {
        return persistDays;
    }

    public void setPersistDays(int persistDays) {
        this.persistDays = persistDays;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public boolean isRemind() {
        return remind;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public boolean[] getRemindDays() {
        // Returns the array held by this object, so writing to it changes this habit directly.
        return remindDays;
    }

    public void setRemindDays(boolean[] remindDays) {
        // Stores the caller's array itself, without copying it or checking its length.
        this.remindDays = remindDays;
    }

    public int getRemindType() {
        return remindType;
    }

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }

    public String getRemindRemark() {
        return remindRemark;
    }

    public void setRemindRemark(String remindRemark) {
        this.remindRemark = remindRemark;
    }

    public int getPublicType() {
        return publicType;
    }

    public void setPublicType(int publicType) {
        this.publicType = publicType;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the entries, e.g. [true, true, true, true, true, true, true],
        // instead of the array's identity.
        return "UserHabit{" +
                "id='" + id + '\'' +
                ", habitName='" + habitName + '\'' +
                ", user='" + user + '\'' +
                ", habit='" + habit + '\'' +
                ", habitIcon='" + habitIcon + '\'' +
                ", persistTime=" + persistTime +
                ", persistDays=" + persistDays +
                ", joinTime=" + joinTime +
                ", remind=" + remind +
                ", remindTime='" + remindTime + '\'' +
                ", remindDays=" + Arrays.toString(remindDays) +
                ", remindType=" + remindType +
                ", remindRemark='" + remindRemark + '\'' +
                ", publicType=" + publicType +
                '}';
    }

    /* Parcelable interface */

    protected UserHabit(Parcel in) {
        // Must mirror writeToParcel in order and type, since a mismatch shifts every later read.
        this.id = in.readString();
        this.habitName = in.readString();
        this.user = in.readString();
        this.habit = in.readString();
        this.habitIcon = in.readString();
        this.persistTime = in.readLong();
        this.persistDays = in.readInt();
        this.joinTime = in.readLong();
        // The boolean travels as one byte: writeToParcel sends 1 for true and 0 for false, and any
        // non-zero byte reads back as true.
        this.remind = in.readByte() != 0;
        this.remindTime = in.readString();
        // createBooleanArray reads the length that writeBooleanArray wrote and builds a new array,
        // so a habit with three remind days comes back with exactly three entries and a null array
        // comes back null.
        this.remindDays = in.createBooleanArray();
        this.remindType = in.readInt();
        this.remindRemark = in.readString();
        this.publicType = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.habitName);
        dest.writeString(this.user);
        dest.writeString(this.habit);
        dest.writeString(this.habitIcon);
        dest.writeLong(this.persistTime);
        dest.writeInt(this.persistDays);
        dest.writeLong(this.joinTime);
        dest.writeByte(this.remind ? (byte) 1 : (byte) 0);
        dest.writeString(this.remindTime);
        dest.writeBooleanArray(this.remindDays);
        dest.writeInt(this.remindType);
        dest.writeString(this.remindRemark);
        dest.writeInt(this.publicType);
    }

    /**
     * Used by Android to rebuild UserHabit objects from a Parcel and to make arrays of them.
     */
    public static final Creator<UserHabit> CREATOR = new Creator<UserHabit>() {
        public UserHabit createFromParcel(Parcel source) {
            return new UserHabit(source);
        }

        public UserHabit[] newArray(int size) {
            return new UserHabit[size];
        }
    };

}
