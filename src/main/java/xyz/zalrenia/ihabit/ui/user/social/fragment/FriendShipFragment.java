/*
 * Shows either the followees or the followers passed in through the fragment arguments as a
 * vertical list, where tapping a row opens that user's profile and a chat icon opens a chat with
 * them. The presenter is created in onAttach, and the view is inflated in onCreateView. The list
 * itself is built in lazyLoad, which reads both lists and the logged-in user before it creates the
 * adapter. That order matters because onBindViewHolder compares every row with mCurrentLoginUser
 * to hide the chat icon on the user's own row.
 */
package xyz.zalrenia.ihabit.ui.user.social.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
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
import xyz.zalrenia.ihabit.util.ViewUtils;

public class FriendShipFragment extends LazyLoadFragment<CommonEmptyLoadingRecylerListBinding> implements FriendShipView {
    /**
     * Created in onAttach, so it already exists by the time lazyLoad asks it for the logged-in
     * user.
     */
    @VisibleForTesting
    FriendShipPresenter mFriendShipPresenter ;
    private FriendShipAdapter mFriendShipAdapter ;
    /**
     * Argument keys under which callers pass parcelable User lists and the int that picks which
     * list is shown.
     */
    public static final String ARGMENT_FOLLOWERS = "followers";
    public static final String ARGMENT_FOLLOWEES = "followees";
    public static final String ARGMENT_NAVIGATE_TO = "navigateTo" ;

    /**
     * Values for the ARGMENT_NAVIGATE_TO argument.
     */
    public static final int NAVIGATE_TO_FOLLOWEE = 0 ;
    public static final int NAVIGATE_TO_FOLLOWER = 1 ;
    private List<User> followees ;
    private List<User> followers ;
    private int navigateTo = NAVIGATE_TO_FOLLOWEE;
    /**
     * Set in lazyLoad and compared with each row in onBindViewHolder.
     */
    private User mCurrentLoginUser ;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mFriendShipPresenter = new FriendShipPresenter(this);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.common_empty_loading_recyler_list,container, false) ;

        mBinding.recyView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Pull-to-refresh is switched off because the rows come only from the arguments and there
        // is nothing to reload.
        mBinding.refreshLayout.setEnabled(false);
        // The base implementation's return value is ignored, and the binding's root is returned
        // instead.
        super.onCreateView(inflater,container,savedInstanceState) ;

        return mBinding.getRoot() ;
    }

    @Override
    protected void lazyLoad() {
        followees = getArguments().getParcelableArrayList(ARGMENT_FOLLOWEES);
        followers = getArguments().getParcelableArrayList(ARGMENT_FOLLOWERS) ;
        // Read before the adapter exists so that the own-row check in onBindViewHolder has a user
        // to compare against.
        mCurrentLoginUser = mFriendShipPresenter.getCurrentLoginUser() ;

        mFriendShipAdapter = new FriendShipAdapter(followees , followers );
        mBinding.recyView.setAdapter(mFriendShipAdapter);

        // Bundle.getInt returns 0 when the key is absent, so a missing argument shows the
        // followees. Any other value, such as 1 or 5, shows the followers.
        navigateTo = getArguments().getInt(ARGMENT_NAVIGATE_TO) ;
        if (navigateTo == NAVIGATE_TO_FOLLOWEE){
            mFriendShipAdapter.setData(followees);
        }else {
            mFriendShipAdapter.setData(followers);
        }
    }

    /**
     * Keeps the row binding so the click listeners and onBindViewHolder can reach the avatar, chat
     * icon, name and intro views.
     */
    private static class ViewHolder extends RecyclerView.ViewHolder {
        ItemUserSocialViewBinding binding ;
        public ViewHolder(ItemUserSocialViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding ;
        }
    }

    /**
     * Displays the rows in mDataList, which lazyLoad fills through setData with the chosen list.
     */
    class FriendShipAdapter extends RecyclerViewAdapter<ViewHolder,User> {
        private List<User> followees ;
        private List<User> followers ;

        public FriendShipAdapter(List<User> followees, List<User> followers) {
            this.followees = followees ;
            this.followers = followers ;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            ItemUserSocialViewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_user_social_view, parent, false) ;
            // Final so that both listeners can read the holder's adapter position when the click
            // happens. A recycled holder can move to a different row, so the position at creation
            // time would be wrong.
            final ViewHolder holder = new ViewHolder(binding) ;

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The avatar view is passed so the profile screen can start from that view's
                    // location.
                    UserProfileActivity.navigateToFromLocation(getContext(),mDataList.get(holder.getAdapterPosition()), UserProfileActivity.generateStartingLocation(holder.binding.avatarSdv)) ;
                }
            });
            holder.binding.chatImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SingleChatActivity.navigateTo(getContext(),mDataList.get(holder.getAdapterPosition()));
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
           String avater = mDataList.get(position).getAvatar() ;
            // A non-empty avatar URL is loaded at size 56, and anything else falls back to the
            // default drawable. Both branches set the image, so a recycled holder never keeps the
            // previous row's picture.
            if (TextUtils.isNotEmpty(avater)){
                ViewUtils.setDrwaeeImage(getContext(), 56, Uri.parse(avater), holder.binding.avatarSdv);
            }else {
                ViewUtils.setDrwaeeImage(holder.binding.avatarSdv, R.drawable.ic_default_avatar);
            }

            holder.binding.userNameTv.setText(User.getShowName(mDataList.get(position)));
            holder.binding.introTv.setText(mDataList.get(position).getIntro());

            // no chat button for the logged-in user themself
            if (mCurrentLoginUser.equals(mDataList.get(position))){
                holder.binding.chatImg.setVisibility(View.GONE);
            }else {
                // The icon must be made visible again because a holder that was hidden for the
                // user's own row may be reused for another user.
                holder.binding.chatImg.setVisibility(View.VISIBLE);

            }
        }

        @Override
        public int getItemCount() {
            // Counts mDataList, the list chosen by setData, not the followees and followers
            // fields.
            return mDataList.size();
        }
    }
}
