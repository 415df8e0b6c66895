/*
 * Carries one like as three id strings that can cross a Parcel: writeToParcel writes id, user and
 * signInDynamic, and the Parcel constructor reads them back in that sequence when CREATOR rebuilds
 * a Like.
 */
package xyz.zalrenia.ihabit.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user's like of a sign-in. user and signInDynamic hold object ids.
 */
public class Like implements Parcelable {

    private String id;
    private String user;
    private String signInDynamic;

    /**
     * All three fields stay null until set; user has a setter but no getter here.
     */
    public Like() {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getSignInDynamic() {
        return signInDynamic;
    }

    public void setSignInDynamic(String signInDynamic) {
        this.signInDynamic = signInDynamic;
    }

    @Override
    public String toString() {
        return "Like{" +
                "id='" + id + '\'' +
                ", user='" + user + '\'' +
                ", signInDynamic='" + signInDynamic + '\'' +
                '}';
    }

    /* Parcelable interface */

    protected Like(Parcel in) {
        // Same order as writeToParcel.
        this.id = in.readString();
        this.user = in.readString();
        this.signInDynamic = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0, as nothing written is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.user);
        dest.writeString(this.signInDynamic);
    }

    /**
     * createFromParcel builds one Like from the Parcel; newArray returns an array of nulls of the
     * given size.
     */
    public static final Creator<Like> CREATOR = new Creator<Like>() {
        public Like createFromParcel(Parcel source) {
            return new Like(source);
        }

        public Like[] newArray(int size) {
            return new Like[size];
        }
    };

}
