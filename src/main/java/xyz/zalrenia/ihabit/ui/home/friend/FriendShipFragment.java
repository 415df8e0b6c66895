/*
 * Shows a pull-to-refresh list of the users that a given user follows, or of the users who follow
 * that user, chosen by the navigateTo argument. onAttach creates the presenter, onCreateView wires
 * up the list and the swipe refresh, and lazyLoad reads the arguments and asks the presenter for
 * one of the two lists. The presenter answers through the FriendsView callbacks: a success hands
 * the users to a FriendShipAdapter that is built on the first result and reused after that, and a
 * failure stops the spinner and shows a toast. Tapping a row opens that user's profile, and
 * tapping its chat icon opens a one-to-one chat.
 */
package xyz.zalrenia.ihabit.ui.home.friend;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.databinding.CommonEmptyLoadingRecylerListBinding;
import xyz.zalrenia.ihabit.databinding.ItemUserSocialViewBinding;
import xyz.zalrenia.ihabit.ui.base.LazyLoadFragment;
import xyz.zalrenia.ihabit.ui.user.im.SingleChatActivity;
import xyz.zalrenia.ihabit.ui.user.profile.UserProfileActivity;
import xyz.zalrenia.ihabit.ui.widget.scoll.RecyclerViewAdapter;
import xyz.zalrenia.ihabit.util.TextUtils;
import xyz.zalrenia.ihabit.util.UserHelper;
import xyz.zalrenia.ihabit.util.ViewUtils;

/**
 * 关注的人 / 关注我的人 列表 Fragment
 */

public class FriendShipFragment extends LazyLoadFragment<CommonEmptyLoadingRecylerListBinding>
        implements FriendsView {

    /**
     * Values for the ARGMENT_NAVIGATE_TO argument; lazyLoad treats any value other than
     * NAVIGATE_TO_FOLLOWEE as a request for the follower list.
     */
    public static final int NAVIGATE_TO_FOLLOWEE = 0;
    public static final int NAVIGATE_TO_FOLLOWER = 1;

    /**
     * Argument keys read by lazyLoad; the User stored under ARGMENT_USER is the one whose
     * friendships are listed, and it must pass UserHelper.checkIsValid.
     */
    public static final String ARGMENT_NAVIGATE_TO = "navigateTo";
    public static final String ARGMENT_USER = "user";


    @VisibleForTesting
    FriendsPresenter mFriendsPresenter;
    /**
     * Overwritten from the arguments on every lazyLoad, so this initial value only holds until the
     * first load.
     */
    private int navigateTo = NAVIGATE_TO_FOLLOWEE;
    /**
     * Created by the first successful load and kept for later refreshes.
     */
    private FriendShipAdapter mFriendShipAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created here, before onCreateView, so the presenter already exists when the refresh
        // listener set up there calls lazyLoad.
        mFriendsPresenter = new FriendsPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.common_empty_loading_recyler_list, container, false);

        mBinding.recyView.setLayoutManager(new LinearLayoutManager(getContext()));
        ViewUtils.setSwipeRefreshLayoutColors(mBinding.refreshLayout);
        // A pull-to-refresh repeats the whole load, reading the arguments again.
        mBinding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                lazyLoad();
            }
        });

        super.onCreateView(inflater, container, savedInstanceState);
        return mBinding.getRoot();

    }

    @Override
    protected void lazyLoad() {

        // Bundle.getInt returns 0 for a missing key, and 0 equals NAVIGATE_TO_FOLLOWEE, so a
        // missing argument shows the followee list.
        navigateTo = getArguments().getInt(ARGMENT_NAVIGATE_TO);
        User user = getArguments().getParcelable(ARGMENT_USER);

        // An invalid user throws instead of loading, so the caller must put a valid User under
        // ARGMENT_USER.
        if (!UserHelper.checkIsValid(user)) {
            throw new IllegalArgumentException("用户参数错误");
        }

        if (navigateTo == NAVIGATE_TO_FOLLOWEE) {
            mFriendsPresenter.loadFollowee(user);
        } else {
            mFriendsPresenter.loadFollower(user);
        }

    }

    @Override
    public void showLoadFriendsSuccessUi(List<User> users) {
        // Stops the spinner whether the load came from the first lazy load or from a
        // pull-to-refresh.
        mBinding.refreshLayout.setRefreshing(false);

        // The adapter is attached to the RecyclerView only once; later results go through setData
        // on the same instance.
        if (mFriendShipAdapter == null) {
            mFriendShipAdapter = new FriendShipAdapter();
            mBinding.recyView.setAdapter(mFriendShipAdapter);
            mFriendShipAdapter.setData(users);
        } else {
            mFriendShipAdapter.setData(users);
        }
    }

    @Override
    public void showTips(String tips) {
        getBaseActivity().showShortToast(tips);
    }

    @Override
    public void hideProgress() {
        mBinding.refreshLayout.setRefreshing(false);
    }

    /**
     * Binds each User to an item_user_social_view row, reading the users from the mDataList it
     * inherits from RecyclerViewAdapter.
     */
    class FriendShipAdapter extends RecyclerViewAdapter<ViewHolder, User> {

        public FriendShipAdapter() {
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            ItemUserSocialViewBinding binding =
                    DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                            R.layout.item_user_social_view, parent, false);

            // Click listeners are set once per holder, not on every bind, so they look up the user
            // by the holder's adapter position at click time instead of capturing a position.
            final ViewHolder holder = new ViewHolder(binding);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the clicked user's profile and passes a starting location generated
                    // from that row's avatar view.
                    UserProfileActivity.navigateToFromLocation(getContext(),
                            mDataList.get(holder.getAdapterPosition()),
                            UserProfileActivity.generateStartingLocation(holder.binding.avatarSdv));
                }
            });

            holder.binding.chatImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SingleChatActivity.navigateTo(getContext(),
                            mDataList.get(holder.getAdapterPosition()));
                }
            });

            return holder;
        }


        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            final String avatar = mDataList.get(position).getAvatar();
            // A row with an empty avatar URL shows the bundled default avatar instead of loading
            // an image.
            if (TextUtils.isNotEmpty(avatar)) {
                ViewUtils.setDrwaeeImage(getContext(), 56,
                        Uri.parse(avatar), holder.binding.avatarSdv);
            } else {
                ViewUtils.setDrwaeeImage(holder.binding.avatarSdv, R.drawable.ic_default_avatar);
            }

            // The displayed name comes from User.getShowName, not from a raw field.
            holder.binding.userNameTv.setText(User.getShowName(mDataList.get(position)));
            holder.binding.introTv.setText(mDataList.get(position).getIntro());
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }
    }

    /**
     * Keeps the row's binding so the click listeners and onBindViewHolder can reach its views
     * directly.
     */
    private static class ViewHolder extends RecyclerView.ViewHolder {

        ItemUserSocialViewBinding binding;

        public ViewHolder(ItemUserSocialViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
