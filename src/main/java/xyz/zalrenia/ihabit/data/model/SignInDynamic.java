/*
 * Holds one sign-in record: its time, text and photo, the user-habit, user and habit it belongs
 * to, and its like, comment and popularity counts. LiteOrm maps it to the SignInDynamic table.
 * Parcelable lets it pass between Android components by writing and reading every field in one
 * fixed order. Plain getters and setters expose the fields with no checks.
 */
package xyz.zalrenia.ihabit.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

@Table("SignInDynamic")
public class SignInDynamic implements Parcelable {

    /**
     * The ORM does not generate this key, so the caller must set a non-null id before saving.
     */
    @NotNull
    @PrimaryKey(AssignType.BY_MYSELF)
    private String id;
    /**
     * Starts at -1, as do the three counts below, so a field never set reads -1 rather than 0.
     */
    private long signInTime = -1;
    private String signInContent;
    private String photoUrl;
    /**
     * Skipped by the ORM, so this path is never stored in the table, though it still travels in
     * the Parcel.
     */
    @Ignore
    private String photoLocalPath;

    /* Foreign key */
    @NotNull
    private String userHabit;
    @NonNull
    private String user;
    @NonNull
    private String habit;

    /* Popular & Dynamic information */
    private int likeCount = -1;
    private int commentCount = -1;
    private int popularIndex = -1;

    public SignInDynamic() {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public long getSignInTime() {
        return signInTime;
    }

    public void setSignInTime(long signInTime) {
        this.signInTime = signInTime;
    }

    public String getSignInContent() {
        return signInContent;
    }

    public void setSignInContent(String signInContent) {
        this.signInContent = signInContent;
    }


    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String phtotUrl) {
        this.photoUrl = phtotUrl;
    }

    public String getPhotoLocalPath() {
        return photoLocalPath;
    }

    public void setPhotoLocalPath(String photoLocalPath) {
        this.photoLocalPath = photoLocalPath;
    }

    public String getUserHabit() {
        return userHabit;
    }

    public void setUserHabit(String userHabit) {
        this.userHabit = userHabit;
    }

    @NonNull
    public String getUser() {
        return user;
    }

    public void setUser(@NonNull String user) {
        this.user = user;
    }

    @NonNull
    public String getHabit() {
        return habit;
    }

    public void setHabit(@NonNull String habit) {
        this.habit = habit;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getPopularIndex() {
        return popularIndex;
    }

    public void setPopularIndex(int popularIndex) {
        this.popularIndex = popularIndex;
    }

    @Override
    public String toString() {
        // Lists every field, including the local path that the table leaves out.
        return "SignInDynamic{" +
                "id='" + id + '\'' +
                ", signInTime=" + signInTime +
                ", signInContent='" + signInContent + '\'' +
                ", photoUrl='" + photoUrl + '\'' +
                ", photoLocalPath='" + photoLocalPath + '\'' +
                ", userHabit='" + userHabit + '\'' +
                ", user='" + user + '\'' +
                ", habit='" + habit + '\'' +
                ", likeCount=" + likeCount +
                ", commentCount=" + commentCount +
                ", popularIndex=" + popularIndex +
                '}';
    }

    /* Parcelable interface */

    protected SignInDynamic(Parcel in) {
        // Reads must follow writeToParcel field for field, with the same order and types. A new
        // field has to go into the same spot in both, or every later value is read from the wrong
        // bytes.
        this.id = in.readString();
        this.signInTime = in.readLong();
        this.signInContent = in.readString();
        this.photoUrl = in.readString();
        this.photoLocalPath = in.readString();
        this.userHabit = in.readString();
        this.user = in.readString();
        this.habit = in.readString();
        this.likeCount = in.readInt();
        this.commentCount = in.readInt();
        this.popularIndex = in.readInt();
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeLong(this.signInTime);
        dest.writeString(this.signInContent);
        dest.writeString(this.photoUrl);
        dest.writeString(this.photoLocalPath);
        dest.writeString(this.userHabit);
        dest.writeString(this.user);
        dest.writeString(this.habit);
        dest.writeInt(this.likeCount);
        dest.writeInt(this.commentCount);
        dest.writeInt(this.popularIndex);
    }

    /**
     * Android looks up this static CREATOR by name to rebuild objects from a Parcel; newArray only
     * allocates an array of nulls.
     */
    public static final Creator<SignInDynamic> CREATOR = new Creator<SignInDynamic>() {
        public SignInDynamic createFromParcel(Parcel source) {
            return new SignInDynamic(source);
        }

        public SignInDynamic[] newArray(int size) {
            return new SignInDynamic[size];
        }
    };

}
