/*
 * Maps the ihabit app's layouts to their binding classes. getLayoutId turns a view tag string such
 * as "layout/home_activity_0" into the matching R.layout id. getDataBinder switches on such an id
 * and hands the inflated view to the static bind method of the binding class for that layout. Both
 * lookups are fixed switch tables, and the class keeps no instance state. convertBrIdToString maps
 * a small integer id to a name through a one-entry static table.
 */
package android.databinding;

import android.view.View;

/**
 * Package-private, so only code in android.databinding can use it directly; the public no-argument
 * constructor lets that code create it with new.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 15;
    /**
     * Takes no arguments because every lookup below reads only constants and static data.
     */
    public DataBinderMapper() {
    }

    /**
     * Returns the binding for a single-root layout by calling the static bind(view,
     * bindingComponent) of the binding class paired with layoutId. Each case pairs one layout with
     * the class of the same name, so a view inflated from a different layout would be handed to
     * the wrong bind method. Ids no case names, including the 0 that getLayoutId returns for an
     * unknown tag, fall through and produce null.
     */
    public ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, View view, int layoutId) {
        // Case labels must be compile-time constants, so this switch compiles only while the
        // R.layout fields are constant ints; every case returns, so no break statements are needed
        // between them.
        switch(layoutId) {
            // Example: a layoutId equal to R.layout.add_habit_activity takes this first case and
            // returns AddHabitActivityBinding.bind(view, bindingComponent); no later case is
            // examined.
            case xyz.zalrenia.ihabit.R.layout.add_habit_activity: {
                return xyz.zalrenia.ihabit.databinding.AddHabitActivityBinding.bind(view, bindingComponent);
            }
            case xyz.zalrenia.ihabit.R.layout.common_empty_loading_recyler_list: {
                return xyz.zalrenia.ihabit.databinding.CommonEmptyLoadingRecylerListBinding.bind(view, bindingComponent);
            }
            case xyz.zalrenia.ihabit.R.layout.common_recyler_list: {
                return xyz.zalrenia.ihabit.databinding.CommonRecylerListBinding.bind(view, bindingComponent);
            }
            case xyz.zalrenia.ihabit.R.layout.content_home: {
                return xyz.zalrenia.ihabit.databinding.ContentHomeBinding.bind(view, bindingComponent);
            }
            case xyz.zalrenia.ihabit.R.layout.footer_loading: {
                return xyz.zalrenia.ihabit.databinding.FooterLoadingBinding.bind(view, bindingComponent);
            }
            case xyz.zalrenia.ihabit.R.layout.friend_fragment: {
                return xyz.zalrenia.ihabit.databinding.FriendFragmentBinding.bind(view, bindingComponent);
            }
            case xyz.zalrenia.ihabit.R.layout.habit_community_fragment: {
                return xyz.zalrenia.ihabit.databinding.HabitCommunityFragmentBinding.bind(view, bindingComponent);
            }
            case xyz.zalrenia.ihabit.R.layout.habit_detail_activity: {
                return xyz.zalrenia.ihabit.databinding.HabitDetailActivityBinding.bind(view, bindingComponent);
            }
            case xyz.zalrenia.ihabit.R.layout.habit_fragment: {
                return xyz.zalrenia.ihabit.databinding.HabitFragmentBinding.bind(view, bindingComponent);
            }
            case xyz.zalrenia.ihabit.R.layout.habit_list_fragment: {
                return xyz.zalrenia.ihabit.databinding.HabitListFragmentBinding.bind(view, bindingComponent);
            }
            case xyz.zalrenia.ihabit.R.layout.habit_setting_activity: {
                return xyz.zalrenia.ihabit.databinding.HabitSettingActivityBinding.bind(view, bindingComponent);
            }
            case xyz.zalrenia.ihabit.R.layout.header_hot_dynamic: {
                return xyz.zalrenia.ihabit.databinding.HeaderHotDynamicBinding.bind(view, bindingComponent);
            }
            case xyz.zalrenia.ihabit.R.layout.header_message: {
                return xyz.zalrenia.ihabit.databinding.HeaderMessageBinding.bind(view, bindingComponent);
            }
            case xyz.zalrenia.ihabit.R.layout.header_sign_in: {
                return xyz.zalrenia.ihabit.databinding.HeaderSignInBinding.bind(view, bindingComponent);
            }
            // Each case body is a braced block, so any local variable added to one case stays
            // scoped to it and cannot clash with names in other cases.
            case xyz.zalrenia.ihabit.R.layout.home_activity: {
                return xyz.zalrenia.ihabit.databinding.HomeActivityBinding.bind(view, bindingComponent);
            }
            case xyz.zalrenia.ihabit.R.layout.item_add_habit: {
                return xyz.zalrenia.ihabit.databinding.ItemAddHabitBinding.bind(view, bindingComponent);
            }
            case xyz.zalrenia.ihabit.R.layout.item_comment: {
                return xyz.zalrenia.ihabit.databinding.ItemCommentBinding.bind(view, bindingComponent);
            }
            case xyz.zalrenia.ihabit.R.layout.item_habit_community: {
                return xyz.zalrenia.ihabit.databinding.ItemHabitCommunityBinding.bind(view, bindingComponent);
            }
            case xyz.zalrenia.ihabit.R.layout.item_habit_ranking: {
                return xyz.zalrenia.ihabit.databinding.ItemHabitRankingBinding.bind(view, bindingComponent);
            }
            case xyz.zalrenia.ihabit.R.layout.item_habit_sort: {
                return xyz.zalrenia.ihabit.databinding.ItemHabitSortBinding.bind(view, bindingComponent);
            }
            case xyz.zalrenia.ihabit.R.layout.item_left_chat_content: {
                return xyz.zalrenia.ihabit.databinding.ItemLeftChatContentBinding.bind(view, bindingComponent);
            }
            case xyz.zalrenia.ihabit.R.layout.item_message: {
                return xyz.zalrenia.ihabit.databinding.ItemMessageBinding.bind(view, bindingComponent);
            }
            case xyz.zalrenia.ihabit.R.layout.item_mine_habit: {
                return xyz.zalrenia.ihabit.databinding.ItemMineHabitBinding.bind(view, bindingComponent);
            }
            case xyz.zalrenia.ihabit.R.layout.item_right_chat_content: {
                return xyz.zalrenia.ihabit.databinding.ItemRightChatContentBinding.bind(view, bindingComponent);
            }
            case xyz.zalrenia.ihabit.R.layout.item_simple_user: {
                return xyz.zalrenia.ihabit.databinding.ItemSimpleUserBinding.bind(view, bindingComponent);
            }
            case xyz.zalrenia.ihabit.R.layout.item_user_social_view: {
                return xyz.zalrenia.ihabit.databinding.ItemUserSocialViewBinding.bind(view, bindingComponent);
            }
            case xyz.zalrenia.ihabit.R.layout.like_list_fragment: {
                return xyz.zalrenia.ihabit.databinding.LikeListFragmentBinding.bind(view, bindingComponent);
            }
            case xyz.zalrenia.ihabit.R.layout.login_activity: {
                return xyz.zalrenia.ihabit.databinding.LoginActivityBinding.bind(view, bindingComponent);
            }
            case xyz.zalrenia.ihabit.R.layout.message_center_activity: {
                return xyz.zalrenia.ihabit.databinding.MessageCenterActivityBinding.bind(view, bindingComponent);
            }
            case xyz.zalrenia.ihabit.R.layout.mine_activity: {
                return xyz.zalrenia.ihabit.databinding.MineActivityBinding.bind(view, bindingComponent);
            }
            case xyz.zalrenia.ihabit.R.layout.mine_habit_detail_activity: {
                return xyz.zalrenia.ihabit.databinding.MineHabitDetailActivityBinding.bind(view, bindingComponent);
            }
            case xyz.zalrenia.ihabit.R.layout.mine_habit_fragment: {
                return xyz.zalrenia.ihabit.databinding.MineHabitFragmentBinding.bind(view, bindingComponent);
            }
            case xyz.zalrenia.ihabit.R.layout.navheader: {
                return xyz.zalrenia.ihabit.databinding.NavheaderBinding.bind(view, bindingComponent);
            }
            case xyz.zalrenia.ihabit.R.layout.ranking_activity: {
                return xyz.zalrenia.ihabit.databinding.RankingActivityBinding.bind(view, bindingComponent);
            }
            case xyz.zalrenia.ihabit.R.layout.search_activity: {
                return xyz.zalrenia.ihabit.databinding.SearchActivityBinding.bind(view, bindingComponent);
            }
            case xyz.zalrenia.ihabit.R.layout.search_toolbar: {
                return xyz.zalrenia.ihabit.databinding.SearchToolbarBinding.bind(view, bindingComponent);
            }
            case xyz.zalrenia.ihabit.R.layout.setting_activity: {
                return xyz.zalrenia.ihabit.databinding.SettingActivityBinding.bind(view, bindingComponent);
            }
            case xyz.zalrenia.ihabit.R.layout.sign_in_activity: {
                return xyz.zalrenia.ihabit.databinding.SignInActivityBinding.bind(view, bindingComponent);
            }
            case xyz.zalrenia.ihabit.R.layout.sign_in_detail_activity: {
                return xyz.zalrenia.ihabit.databinding.SignInDetailActivityBinding.bind(view, bindingComponent);
            }
            case xyz.zalrenia.ihabit.R.layout.sign_up_activity: {
                return xyz.zalrenia.ihabit.databinding.SignUpActivityBinding.bind(view, bindingComponent);
            }
            case xyz.zalrenia.ihabit.R.layout.single_chat_activity: {
                return xyz.zalrenia.ihabit.databinding.SingleChatActivityBinding.bind(view, bindingComponent);
            }
            case xyz.zalrenia.ihabit.R.layout.splash_activity: {
                return xyz.zalrenia.ihabit.databinding.SplashActivityBinding.bind(view, bindingComponent);
            }
            case xyz.zalrenia.ihabit.R.layout.user_friendships_activiity: {
                return xyz.zalrenia.ihabit.databinding.UserFriendshipsActiviityBinding.bind(view, bindingComponent);
            }
            case xyz.zalrenia.ihabit.R.layout.user_profile_activity: {
                return xyz.zalrenia.ihabit.databinding.UserProfileActivityBinding.bind(view, bindingComponent);
            }
            case xyz.zalrenia.ihabit.R.layout.user_profile_setting_activity: {
                return xyz.zalrenia.ihabit.databinding.UserProfileSettingActivityBinding.bind(view, bindingComponent);
            }
        }
        // Reached for any layoutId that no case names; callers have to treat null as meaning there
        // is no binding for this layout.
        return null;
    }

    /**
     * Variant that takes an array of views; no layout is mapped here, so every call returns null
     * whatever views or layoutId are passed.
     */
    ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * Converts a tag of the form "layout/<layout name>_0" into its R.layout id, and returns 0 when
     * the tag is null or matches none of the listed names. 0 therefore means not found, and
     * passing it on to getDataBinder yields null.
     */
    int getLayoutId(String tag) {
        // Checked first because tag.hashCode() below would throw NullPointerException on a null
        // tag.
        if (tag == null) {
            return 0;
        }
        // Hashing the tag once lets the switch jump straight to a single candidate string instead
        // of comparing the tag with every known name in turn.
        final int code = tag.hashCode();
        // Cases are keyed on the String.hashCode value of each known tag and listed in ascending
        // numeric order; that order has no effect on which case runs, since a switch selects by
        // value.
        switch(code) {
            // Example: the tag "layout/item_user_social_view_0" has the hash on this label, so
            // control lands here, and the equals check then confirms the exact text before
            // returning R.layout.item_user_social_view.
            case -2035696261: {
                // The equals check guards against a different string that happens to share this
                // hash; such a string fails the comparison and reaches break.
                if(tag.equals("layout/item_user_social_view_0")) {
                    return xyz.zalrenia.ihabit.R.layout.item_user_social_view;
                }
                // break leaves the switch instead of falling into the next case, so a hash
                // collision ends at the final return 0 rather than matching a neighbouring tag.
                break;
            }
            case -1936169559: {
                if(tag.equals("layout/item_comment_0")) {
                    return xyz.zalrenia.ihabit.R.layout.item_comment;
                }
                break;
            }
            case -1888408995: {
                // Matching is exact and case-sensitive: "layout/sign_in_activity_1" or
                // "Layout/sign_in_activity_0" does not equal this literal, so only the _0 form
                // shown is recognised.
                if(tag.equals("layout/sign_in_activity_0")) {
                    return xyz.zalrenia.ihabit.R.layout.sign_in_activity;
                }
                break;
            }
            case -1887046080: {
                if(tag.equals("layout/item_mine_habit_0")) {
                    return xyz.zalrenia.ihabit.R.layout.item_mine_habit;
                }
                break;
            }
            case -1881166511: {
                if(tag.equals("layout/item_message_0")) {
                    return xyz.zalrenia.ihabit.R.layout.item_message;
                }
                break;
            }
            case -1853778350: {
                if(tag.equals("layout/search_activity_0")) {
                    return xyz.zalrenia.ihabit.R.layout.search_activity;
                }
                break;
            }
            case -1798703768: {
                if(tag.equals("layout/item_habit_community_0")) {
                    return xyz.zalrenia.ihabit.R.layout.item_habit_community;
                }
                break;
            }
            case -1649837049: {
                if(tag.equals("layout/habit_community_fragment_0")) {
                    return xyz.zalrenia.ihabit.R.layout.habit_community_fragment;
                }
                break;
            }
            case -1638965781: {
                if(tag.equals("layout/header_sign_in_0")) {
                    return xyz.zalrenia.ihabit.R.layout.header_sign_in;
                }
                break;
            }
            case -1568671151: {
                if(tag.equals("layout/header_hot_dynamic_0")) {
                    return xyz.zalrenia.ihabit.R.layout.header_hot_dynamic;
                }
                break;
            }
            case -1470585426: {
                if(tag.equals("layout/ranking_activity_0")) {
                    return xyz.zalrenia.ihabit.R.layout.ranking_activity;
                }
                break;
            }
            case -1424720227: {
                if(tag.equals("layout/friend_fragment_0")) {
                    return xyz.zalrenia.ihabit.R.layout.friend_fragment;
                }
                break;
            }
            case -1390312878: {
                if(tag.equals("layout/habit_list_fragment_0")) {
                    return xyz.zalrenia.ihabit.R.layout.habit_list_fragment;
                }
                break;
            }
            // hashCode reads every character of a long tag like this one once, and equals reads it
            // again only for the single candidate case.
            case -1358771614: {
                if(tag.equals("layout/common_empty_loading_recyler_list_0")) {
                    return xyz.zalrenia.ihabit.R.layout.common_empty_loading_recyler_list;
                }
                break;
            }
            case -1334358285: {
                if(tag.equals("layout/mine_habit_fragment_0")) {
                    return xyz.zalrenia.ihabit.R.layout.mine_habit_fragment;
                }
                break;
            }
            case -1282377586: {
                if(tag.equals("layout/footer_loading_0")) {
                    return xyz.zalrenia.ihabit.R.layout.footer_loading;
                }
                break;
            }
            case -1226994355: {
                if(tag.equals("layout/item_right_chat_content_0")) {
                    return xyz.zalrenia.ihabit.R.layout.item_right_chat_content;
                }
                break;
            }
            case -1207157124: {
                if(tag.equals("layout/mine_habit_detail_activity_0")) {
                    return xyz.zalrenia.ihabit.R.layout.mine_habit_detail_activity;
                }
                break;
            }
            case -1101887109: {
                if(tag.equals("layout/home_activity_0")) {
                    return xyz.zalrenia.ihabit.R.layout.home_activity;
                }
                break;
            }
            case -1042096801: {
                if(tag.equals("layout/like_list_fragment_0")) {
                    return xyz.zalrenia.ihabit.R.layout.like_list_fragment;
                }
                break;
            }
            case -1040735328: {
                if(tag.equals("layout/item_add_habit_0")) {
                    return xyz.zalrenia.ihabit.R.layout.item_add_habit;
                }
                break;
            }
            case -1021345729: {
                if(tag.equals("layout/habit_setting_activity_0")) {
                    return xyz.zalrenia.ihabit.R.layout.habit_setting_activity;
                }
                break;
            }
            case -856112345: {
                if(tag.equals("layout/sign_up_activity_0")) {
                    return xyz.zalrenia.ihabit.R.layout.sign_up_activity;
                }
                break;
            }
            // Each case returns the same R.layout constant that getDataBinder switches on, so the
            // two tables must list the same layouts for a tag to turn into a binding.
            case -758206386: {
                if(tag.equals("layout/add_habit_activity_0")) {
                    return xyz.zalrenia.ihabit.R.layout.add_habit_activity;
                }
                break;
            }
            case -452325100: {
                if(tag.equals("layout/item_left_chat_content_0")) {
                    return xyz.zalrenia.ihabit.R.layout.item_left_chat_content;
                }
                break;
            }
            case -407094195: {
                if(tag.equals("layout/message_center_activity_0")) {
                    return xyz.zalrenia.ihabit.R.layout.message_center_activity;
                }
                break;
            }
            case -376814910: {
                if(tag.equals("layout/item_simple_user_0")) {
                    return xyz.zalrenia.ihabit.R.layout.item_simple_user;
                }
                break;
            }
            case -207601920: {
                if(tag.equals("layout/user_friendships_activiity_0")) {
                    return xyz.zalrenia.ihabit.R.layout.user_friendships_activiity;
                }
                break;
            }
            case -177987483: {
                if(tag.equals("layout/user_profile_activity_0")) {
                    return xyz.zalrenia.ihabit.R.layout.user_profile_activity;
                }
                break;
            }
            case -79806031: {
                if(tag.equals("layout/sign_in_detail_activity_0")) {
                    return xyz.zalrenia.ihabit.R.layout.sign_in_detail_activity;
                }
                break;
            }
            case 18111985: {
                if(tag.equals("layout/habit_fragment_0")) {
                    return xyz.zalrenia.ihabit.R.layout.habit_fragment;
                }
                break;
            }
            case 121980941: {
                if(tag.equals("layout/common_recyler_list_0")) {
                    return xyz.zalrenia.ihabit.R.layout.common_recyler_list;
                }
                break;
            }
            case 128562227: {
                if(tag.equals("layout/splash_activity_0")) {
                    return xyz.zalrenia.ihabit.R.layout.splash_activity;
                }
                break;
            }
            case 144586507: {
                if(tag.equals("layout/header_message_0")) {
                    return xyz.zalrenia.ihabit.R.layout.header_message;
                }
                break;
            }
            case 559701493: {
                if(tag.equals("layout/item_habit_ranking_0")) {
                    return xyz.zalrenia.ihabit.R.layout.item_habit_ranking;
                }
                break;
            }
            case 565440340: {
                if(tag.equals("layout/setting_activity_0")) {
                    return xyz.zalrenia.ihabit.R.layout.setting_activity;
                }
                break;
            }
            case 568742618: {
                if(tag.equals("layout/search_toolbar_0")) {
                    return xyz.zalrenia.ihabit.R.layout.search_toolbar;
                }
                break;
            }
            case 585886087: {
                if(tag.equals("layout/mine_activity_0")) {
                    return xyz.zalrenia.ihabit.R.layout.mine_activity;
                }
                break;
            }
            case 600985819: {
                if(tag.equals("layout/content_home_0")) {
                    return xyz.zalrenia.ihabit.R.layout.content_home;
                }
                break;
            }
            case 973190357: {
                if(tag.equals("layout/single_chat_activity_0")) {
                    return xyz.zalrenia.ihabit.R.layout.single_chat_activity;
                }
                break;
            }
            case 1320023486: {
                if(tag.equals("layout/habit_detail_activity_0")) {
                    return xyz.zalrenia.ihabit.R.layout.habit_detail_activity;
                }
                break;
            }
            case 1633231028: {
                // user_profile_setting_activity and user_profile_activity share a prefix but are
                // distinct literals under distinct hashes, so each matches only its own full tag.
                if(tag.equals("layout/user_profile_setting_activity_0")) {
                    return xyz.zalrenia.ihabit.R.layout.user_profile_setting_activity;
                }
                break;
            }
            case 1714328027: {
                if(tag.equals("layout/login_activity_0")) {
                    return xyz.zalrenia.ihabit.R.layout.login_activity;
                }
                break;
            }
            case 1750839553: {
                if(tag.equals("layout/item_habit_sort_0")) {
                    return xyz.zalrenia.ihabit.R.layout.item_habit_sort;
                }
                break;
            }
            case 1753300412: {
                // Last listed case. A new layout needs a case here with its tag's hash and exact
                // text, plus a case in getDataBinder; without both, its tag resolves to 0 or its
                // id to null.
                if(tag.equals("layout/navheader_0")) {
                    return xyz.zalrenia.ihabit.R.layout.navheader;
                }
                break;
            }
        }
        // Reached when no case label equals the hash, or when the matching case's equals check
        // failed.
        return 0;
    }

    /**
     * Looks up the name for a numeric id by indexing InnerBrLookup.sKeys; ids outside the array
     * bounds give null instead of an ArrayIndexOutOfBoundsException.
     */
    String convertBrIdToString(int id) {
        // With the one-entry table only id 0 passes: 0 returns "_all", while -1 or 1 returns null.
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        // Returns the array element itself; Strings are immutable, so a caller cannot change the
        // table through the returned value.
        return InnerBrLookup.sKeys[id];
    }

    /**
     * Nested holder class: Java initializes it, and so builds sKeys, on first use, which here is
     * the first convertBrIdToString call that reaches the length check.
     */
    private static class InnerBrLookup {
        /**
         * The array index is the id accepted by convertBrIdToString, and the array length sets the
         * upper bound checked there.
         */
        static String[] sKeys = new String[]{
            "_all"};
    }
}
