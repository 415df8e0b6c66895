/*
 * Holds the cloud class names and field keys used to build and read AVObject records, plus
 * factories that each return a new, unsaved object of one class. The top-level constants name the
 * classes. Each nested class groups the field keys of one class, and its factory creates an object
 * with the matching class name. Keys such as "user" repeat across nested classes because each
 * class has its own field of that name.
 */
package xyz.zalrenia.ihabit.data.net.avos;

import com.avos.avoscloud.AVObject;

/**
 * LeanCloud Object Class
 */
public final class AvosTables {
  /**
   * Class name of the built-in user table that AVUser records use. The other constants are the
   * app's own class names.
   */
  public static final String USER = "_User";
  public static final String HABIT = "Habit";
  public static final String USER_HABIT = "UserHabit";
  public static final String SIGN_IN_DYNAMIC = "SignInDynamic";
  public static final String LIKE = "Like";
  public static final String COMMENT = "Comment";
  public static final String MESSAGE = "Message";

  /**
   * 用户
   */

  public static class User {

    public static final String NICK_NAME = "nickName";
    public static final String INTRO = "intro";
    public static final String AVATAR = "avatar";
    public static final String USER_NAME = "username";
    /**
     * This is the same key string as Installation.INSTALLATION_ID.
     */
    public static final String INSTALLATIONID = "installationId";
    public static final String SIGN_IN_DYNAMIC_COUNT = "signInDynamicCount";
  }

  /**
   * 习惯
   */

  public static class Habit {

    public static final String CREATE_USER = "createUser";
    public static final String ICON = "icon";
    public static final String NAME = "name";
    public static final String TAG = "tag";
    public static final String CREATE_TIME = "createTime";
    public static final String JOIN_TIME = "joinTime";
    public static final String PERSIST_PEOPLE_AMOUNT = "persistPeopleAmount";

    /**
     * Each call returns a fresh Habit object with no fields set. Callers fill it using the keys
     * above.
     */
    public static AVObject getHabit() {
      return new AVObject(AvosTables.HABIT);
    }
  }

  /**
   * 用户习惯
   */

  public static class UserHabit {

    public static final String USER = "user";
    public static final String HABIT = "habit";
    public static final String REMIND = "remind";
    // remind == true 的字段
    public static final String REMIND_TYPE = "remindType";
    public static final String REMIND_TIME = "remindTime";
    public static final String REMIND_REMARK = "remindRemark";
    public static final String REMIND_DAYS = "remindDays";
    // 习惯的快照
    public static final String HABIT_NAME = "habitName";
    public static final String HABIT_ICON = "habitIcon";

    /**
     * These are per-user progress and visibility fields, kept apart from the habit snapshot above.
     */
    public static final String PERSIST_DAYS = "persistDays";
    public static final String PERSIST_TIME = "persistTime";
    public static final String PUBLIC_TYPE = "publicType";
    public static final String DELETED = "deleted";

    /**
     * Unlike the other factories, this one presets REMIND to true. A new user habit therefore
     * starts with reminders on, and the remind fields apply unless a caller puts false.
     */
    public static AVObject getUserHabit() {
      AVObject userHabitAvObj = new AVObject(AvosTables.USER_HABIT);
      userHabitAvObj.put(UserHabit.REMIND, true);
      return userHabitAvObj;
    }
  }

  /**
   * 打卡
   */

  public static class SignInDynamic {

    public static final String USER_HABIT = "userHabit";
    public static final String USER = "user";
    public static final String HABIT = "habit";
    public static final String SIGN_IN_CONTENT = "signInContent";
    public static final String PHOTO_URL = "photoUrl";
    public static final String COMMENT_COUNT = "commentCount";
    public static final String LIKE_COUNT = "likeCount";
    public static final String POPULAR_INDEX = "popularIndex";

    /**
     * Returns a new, empty SignInDynamic. Its comment and like counts start unset until a caller
     * puts them.
     */
    public static AVObject getSignInDynamic() {
      return new AVObject(AvosTables.SIGN_IN_DYNAMIC);
    }
  }

  /**
   * 赞
   */

  public static class Like {

    public static final String USER = "user";
    public static final String SIGN_IN_DYNAMIC = "signInDynamic";

    /**
     * Returns a new, empty Like. USER and SIGN_IN_DYNAMIC tie it to who liked which check-in.
     */
    public static AVObject getLike() {
      return new AVObject(AvosTables.LIKE);
    }
  }

  /**
   * 评论
   */

  public static class Comment {

    public static final String USER = "user";
    public static final String SIGN_IN_DYNAMIC = "signInDynamic";
    public static final String CONTENT = "content";

    /**
     * Returns a new, empty Comment, keyed by the same USER and SIGN_IN_DYNAMIC names as Like plus
     * CONTENT.
     */
    public static AVObject getComment() {
      return new AVObject(AvosTables.COMMENT);
    }
  }

  /**
   * 消息
   */

  public static class Message {

    public static final String FROM_USER = "fromUser";
    public static final String TO_USER = "toUser";
    public static final String SIGN_IN_DYNAMIC = "signInDynamic";
    public static final String CONTENT = "content";
    public static final String TYPE = "type";
    public static final String READ = "read";

    /**
     * Returns a new, empty Message. READ and TYPE are left for the caller to set.
     */
    public static AVObject getMessage() {
      return new AVObject(AvosTables.MESSAGE);
    }
  }

  /**
   * 安装
   */
  public static class Installation {
    /**
     * Key under which replaceInstalltionIn puts the user id on the installation.
     */
    public static final String INSTALLATION_ID = "installationId";
  }

}
