/*
 * Holds one habit as plain fields that LiteOrm stores in the Habit table and that the platform can
 * pass between components in a Parcel. Writing and reading are symmetric: writeToParcel emits the
 * seven fields as four strings, a long, a string and an int, and the protected Parcel constructor
 * consumes them in that same sequence. CREATOR is how the platform reaches that constructor when
 * it rebuilds a Habit.
 */
package xyz.zalrenia.ihabit.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

/**
 * A habit that users join. Table row and Parcelable; a new field needs adding to both the Parcel
 * constructor and writeToParcel.
 */
@Table("Habit")
public class Habit implements Parcelable {

    /**
     * BY_MYSELF means the cloud object id is set before the row is saved.
     */
    @NotNull
    @PrimaryKey(AssignType.BY_MYSELF)
    private String id;
    private String name;
    private String icon;
    private String tag;
    private long createTime;
    /**
     * Id of the user who created the habit.
     */
    private String createUser;
    /**
     * How many users have joined the habit.
     */
    private int persistPeopleAmount;

    /**
     * Leaves every field null or zero; id must be set before the row is saved, because the key is
     * marked NotNull and assigned by hand.
     */
    public Habit() {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public int getPersistPeopleAmount() {
        return persistPeopleAmount;
    }

    public void setPersistPeopleAmount(int persistPeopleAmount) {
        this.persistPeopleAmount = persistPeopleAmount;
    }

    @Override
    public String toString() {
        // Also prints createTime and createUser, which have no getters in this class.
        return "Habit{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", tag='" + tag + '\'' +
                ", createTime=" + createTime +
                ", createUser='" + createUser + '\'' +
                ", persistPeopleAmount=" + persistPeopleAmount +
                '}';
    }

    /* Parcelable interface */

    protected Habit(Parcel in) {
        // Order and types must mirror writeToParcel.
        this.id = in.readString();
        this.name = in.readString();
        this.icon = in.readString();
        this.tag = in.readString();
        // createTime is read as a long and persistPeopleAmount as an int; reading a width that
        // differs from what was written would shift every field after it.
        this.createTime = in.readLong();
        this.createUser = in.readString();
        this.persistPeopleAmount = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString gives null back, so unset string fields survive
        // the round trip.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.icon);
        dest.writeString(this.tag);
        dest.writeLong(this.createTime);
        dest.writeString(this.createUser);
        dest.writeInt(this.persistPeopleAmount);
    }

    /**
     * The platform looks up this public static field to unparcel a Habit; newArray only allocates,
     * so every slot starts null.
     */
    public static final Creator<Habit> CREATOR = new Creator<Habit>() {
        public Habit createFromParcel(Parcel source) {
            return new Habit(source);
        }

        public Habit[] newArray(int size) {
            return new Habit[size];
        }
    };

}
