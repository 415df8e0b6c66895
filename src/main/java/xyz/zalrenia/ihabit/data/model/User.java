/*
 * Models an account: log-in credentials, contact data, profile fields, the push installation id, a
 * count of sign-ins and, for third-party log-ins, a nested Platform record. Identity rests on id
 * alone: equals and hashCode both look only at it, so two User objects loaded separately compare
 * equal, and collapse into one entry of a hash set, when their ids match. The Parcel constructor
 * and writeToParcel move ten fields in one fixed order, nine strings then an int, and a User
 * rebuilt from a Parcel has a null platform.
 */
package xyz.zalrenia.ihabit.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import xyz.zalrenia.ihabit.util.TextUtils;

/**
 * A user of the app. Parcelable; the platform of a third-party log-in is not written to the
 * Parcel.
 */
public class User implements Parcelable {

    private String id;
    /**
     * The log-in name: an e-mail address or a mobile number.
     */
    private String userName;
    private String passwd;
    private String email;
    private String phone;
    private String nickName;
    private String avatar;
    /**
     * Id of the user's device installation, which push notices are sent to.
     */
    private String installationId;
    private String intro;
    private int signInDynamicCount;
    /**
     * Set only through setPlatform; it has no getter and takes no part in writeToParcel, toString
     * or equals.
     */
    private Platform platform;

    public User() {

    }

    /**
     * The name to show for a user: the nickname, or the user name when there is no nickname.
     */
    public static String getShowName(User user) {
        // TextUtils.isNotEmpty on the nickname makes the choice; when it fails the user name is
        // returned, even if that is null too. A null user throws NullPointerException at the first
        // getter call.
        return TextUtils.isNotEmpty(user.getNickName()) ? user.getNickName() : user.getUserName();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getInstallationId() {
        return installationId;
    }

    public void setInstallationId(String installationId) {
        this.installationId = installationId;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getSignInDynamicCount() {
        return signInDynamicCount;
    }

    public void setSignInDynamicCount(int signInDynamicCount) {
        this.signInDynamicCount = signInDynamicCount;
    }

    public void setPlatform(Platform platform) {
        this.platform = platform;
    }

    /**
     * Two users are equal when they have the same id. A user without an id equals only itself.
     */
    @Override
    public boolean equals(Object o) {
        // The reference check comes first so a user whose id is null still equals itself; the next
        // line needs a non-null id.
        if (this == o) {
            return true;
        }
        // instanceof also rejects null, so equals(null) is false; an instance of a User subclass
        // with the same id compares equal.
        return o instanceof User && id != null && id.equals(((User) o).id);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0; users that are equal share a non-null id and so get the same
        // hash, as equals requires.
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        // Leaves passwd and platform out of the text.
        return "User{" +
                "id='" + id + '\'' +
                ", userName='" + userName + '\'' +
                ", email='" + email + '\'' +
                ", phone='" + phone + '\'' +
                ", nickName='" + nickName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", installationId='" + installationId + '\'' +
                ", intro='" + intro + '\'' +
                ", signInDynamicCount=" + signInDynamicCount +
                '}';
    }

    /* Parcelable interface */

    protected User(Parcel in) {
        // Order and types must mirror writeToParcel.
        this.id = in.readString();
        this.userName = in.readString();
        this.passwd = in.readString();
        this.email = in.readString();
        this.phone = in.readString();
        this.nickName = in.readString();
        this.avatar = in.readString();
        this.installationId = in.readString();
        this.intro = in.readString();
        // signInDynamicCount is the only int and is read last; moving it here without moving the
        // matching writeInt would misread every later value.
        this.signInDynamicCount = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the same ten values the Parcel constructor reads, in the same order; platform is
        // not written.
        dest.writeString(this.id);
        dest.writeString(this.userName);
        dest.writeString(this.passwd);
        dest.writeString(this.email);
        dest.writeString(this.phone);
        dest.writeString(this.nickName);
        dest.writeString(this.avatar);
        dest.writeString(this.installationId);
        dest.writeString(this.intro);
        dest.writeInt(this.signInDynamicCount);
    }

    /**
     * The platform finds this public static field when it unparcels a User; newArray returns an
     * array whose slots are all null.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        public User[] newArray(int size) {
            return new User[size];
        }
    };

    /**
     * The account a third-party platform authorized: its name, the user's id, name and avatar
     * there, and the access token with its expiry time.
     */
    public static class Platform {

        private String name;
        private String userId;
        private String userName;
        private String userIconUrl;
        private String userToken;
        private long userExpiredAt;

        /**
         * Every field stays null or 0 until its setter runs; name, userName and userIconUrl have
         * setters but no getters.
         */
        public Platform() {

        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserIconUrl(String userIconUrl) {
            this.userIconUrl = userIconUrl;
        }

        public String getUserToken() {
            return userToken;
        }

        public void setUserToken(String userToken) {
            this.userToken = userToken;
        }

        public long getUserExpiredAt() {
            return userExpiredAt;
        }

        public void setUserExpiredAt(long userExpiredAt) {
            this.userExpiredAt = userExpiredAt;
        }

        @Override
        public String toString() {
            // Prints only name, userId and userName; the token and its expiry are left out.
            return "Platform{" +
                    "name='" + name + '\'' +
                    ", userId='" + userId + '\'' +
                    ", userName='" + userName + '\'' +
                    '}';
        }
    }
}
