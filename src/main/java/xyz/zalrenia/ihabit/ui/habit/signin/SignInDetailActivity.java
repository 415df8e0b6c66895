/*
 * Shows one community sign-in post, passed in as a CommunityDynamic extra, with a header (author
 * avatar and name, habit, sign-in time, persist days, text and photo) and a tabbed area that swaps
 * a comments fragment and a likes fragment into content_fl. User actions (like, unlike, comment,
 * share) go from listeners to SignInDetailPresenter, which reports back through the
 * SignInDetailView callbacks. Each success callback updates the matching fragment's adapter in
 * place and posts a CommunityDynamicUpdateEvent carrying the same dynamic on the default EventBus.
 * Both fragments cast getActivity() to SignInDetailActivity to read the dynamic, so they only work
 * while hosted by this activity. Scrolling down slides the bottom bar out of view, and scrolling
 * up brings it back.
 */
package xyz.zalrenia.ihabit.ui.habit.signin;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.like.LikeButton;
import com.like.OnLikeListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.data.model.Comment;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.databinding.CommonRecylerListBinding;
import xyz.zalrenia.ihabit.databinding.ItemCommentBinding;
import xyz.zalrenia.ihabit.databinding.ItemSimpleUserBinding;
import xyz.zalrenia.ihabit.databinding.LikeListFragmentBinding;
import xyz.zalrenia.ihabit.databinding.SignInDetailActivityBinding;
import xyz.zalrenia.ihabit.ui.adapter.SimpleUserAdapter;
import xyz.zalrenia.ihabit.ui.base.BaseActivity;
import xyz.zalrenia.ihabit.ui.base.LazyLoadFragment;
import xyz.zalrenia.ihabit.ui.event.CommunityDynamicUpdateEvent;
import xyz.zalrenia.ihabit.ui.habit.detail.HabitDetailActivity;
import xyz.zalrenia.ihabit.ui.home.friend.FriendShipFragment;
import xyz.zalrenia.ihabit.ui.model.CommentDetail;
import xyz.zalrenia.ihabit.ui.model.CommunityDynamic;
import xyz.zalrenia.ihabit.ui.user.profile.UserProfileActivity;
import xyz.zalrenia.ihabit.ui.widget.scoll.RecyclerViewAdapter;
import xyz.zalrenia.ihabit.util.IntentUtils;
import xyz.zalrenia.ihabit.util.TextUtils;
import xyz.zalrenia.ihabit.util.TimeUtils;
import xyz.zalrenia.ihabit.util.ViewUtils;

public class SignInDetailActivity extends BaseActivity<SignInDetailActivityBinding>
        implements SignInDetailView, View.OnClickListener {

    /**
     * Key used both to store the dynamic in navigateTo and to read it back in getCommunityDynamic
     * and initUi.
     */
    private static final String EXTRA_COMMUNITY_DYNAMIC = "communityDynamic";

    @VisibleForTesting
    SignInDetailPresenter mSignInDetailPresenter;
    /**
     * Cache for the intent extra, filled on first use by getCommunityDynamic.
     */
    private CommunityDynamic mExtraCommunityDynamic;
    /**
     * Both fragments are created with the activity and reused on every tab switch, so their
     * adapters keep loaded data while they are swapped out.
     */
    private LikeListFragment mLikeListFragment = new LikeListFragment();
    private CommentFragment mCommentFragment = new CommentFragment();

    /**
     * Starts this screen with the dynamic attached as a parcelable extra, which is the only input
     * the screen reads.
     */
    public static void navigateTo(Context context, CommunityDynamic communityDynamic) {
        Intent intent = new Intent(context, SignInDetailActivity.class);
        intent.putExtra(EXTRA_COMMUNITY_DYNAMIC, communityDynamic);
        context.startActivity(intent);
    }

    /**
     * Reads the extra once and returns the same cached instance afterwards, so like state changed
     * by the presenter is seen by every caller.
     */
    private CommunityDynamic getCommunityDynamic() {
        if (mExtraCommunityDynamic == null) {
            mExtraCommunityDynamic = getExtraParcelable(EXTRA_COMMUNITY_DYNAMIC);
        }
        return mExtraCommunityDynamic;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be set before initUi, because initUi reads views through mBinding and
        // getBinding().
        setBinding(DataBindingUtil.setContentView(this, R.layout.sign_in_detail_activity));
        initUi();
        // The presenter is assigned after initUi has registered its listeners; those listeners
        // only read mSignInDetailPresenter when a user action fires, by which point it is set.
        mSignInDetailPresenter = new SignInDetailPresenter(this);
        addCompositePresenter(mSignInDetailPresenter);
    }

    private void initUi() {
        setUpDisplayHomeAsUpToolbar(true);
        // Reads the extra directly rather than through the cache, so this object can be a
        // different instance from the one getCommunityDynamic returns.
        CommunityDynamic communityDynamic = getExtraParcelable(EXTRA_COMMUNITY_DYNAMIC);
        getSupportActionBar().setTitle("动态正文");
        String avatar = communityDynamic.getUser().getAvatar();
        if (!TextUtils.isEmpty(avatar)) {
            ViewUtils.setDrwaeeImage(mContext, 45, Uri.parse(avatar), mBinding.avatarSdv);
        } else {
            mBinding.avatarSdv.setImageURI(Uri.parse("res:///" + R.drawable.ic_default_avatar));
        }
        String nickName = communityDynamic.getUser().getNickName();
        // The nickname is preferred, and the user name is shown only when the nickname is empty.
        if (TextUtils.isEmpty(nickName)) {
            getBinding().userNameTv.setText(communityDynamic.getUser().getUserName());
        } else {
            getBinding().userNameTv.setText(nickName);
        }
        String habitName = communityDynamic.getUserHabit().getHabitName();
        getBinding().persistHabitTv.setText("#" + habitName + "#");

        // The pattern shows month, day and 24-hour time with no year.
        String signInTime = TimeUtils.formatDate(new Date(communityDynamic.getSignInDynamic().getSignInTime()), "MM-dd HH:mm");
        getBinding().signInTimeTv.setText(signInTime);

        // Appending an empty string turns the numeric day count into text before the unit suffix
        // is added.
        String persistDays = communityDynamic.getUserHabit().getPersistDays() + "";
        getBinding().persistDaysTv.setText(persistDays + "天");

        // The content view is hidden with GONE rather than left blank, so it takes no space when
        // there is no text.
        if (TextUtils.isEmpty(communityDynamic.getSignInDynamic().getSignInContent())) {
            getBinding().signInContentTv.setVisibility(View.GONE);
        } else {
            getBinding().signInContentTv.setVisibility(View.VISIBLE);
            getBinding().signInContentTv.setText(communityDynamic.getSignInDynamic().getSignInContent());
        }

        String photoUrl = communityDynamic.getSignInDynamic().getPhotoUrl();
        if (!TextUtils.isEmpty(photoUrl)) {
            getBinding().siginInPhotoSdv.setVisibility(View.VISIBLE);
            // Target size is the screen width minus 16dp; for example, a 1080 px screen at density
            // 3 gives 1080 - 48 = 1032, so the photo is decoded at most 1032x1032.
            int roundWidth = ViewUtils.getDisplayMetrics(selfActivity).widthPixels
                    - ViewUtils.dip2px(selfActivity, 16);
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(photoUrl))
                    .setResizeOptions(new ResizeOptions(roundWidth, roundWidth))
                    .build();
            // Passing the old controller lets the drawee reuse it instead of building a fresh one
            // for the same view.
            PipelineDraweeController controller =
                    (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                            .setOldController(getBinding().siginInPhotoSdv.getController())
                            .setImageRequest(request)
                            .build();
            getBinding().siginInPhotoSdv.setController(controller);
        } else {
            getBinding().siginInPhotoSdv.setVisibility(View.GONE);
        }
        mBinding.avatarSdv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserProfileActivity.navigateToFromLocation(mContext,
                        getCommunityDynamic().getUser(),
                        UserProfileActivity.generateStartingLocation(v));
            }
        });

        // Tabs and the fragment area are set up before the refresh and like controls.
        initScrollListUi();
        initRefreshUi();
        // The like button starts from the dynamic's stored flag, which the guards in the like
        // listener compare against.
        mBinding.likeImg.setLiked(getCommunityDynamic().isLike());
        mBinding.likeImg.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // The presenter is called only when the dynamic's own like flag disagrees with the
                // action reported, so a like that is already recorded sends no request.
                if (!getCommunityDynamic().isLike()) {
                    mSignInDetailPresenter.likeSignInDynamic(getCommunityDynamic());
                }
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                if (getCommunityDynamic().isLike()) {
                    mSignInDetailPresenter.unLikeSignInDynamic(getCommunityDynamic());
                }
            }
        });
        mBinding.persistHabitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HabitDetailActivity.navigateTo(mContext, getCommunityDynamic().getUserHabit());
            }
        });
    }

    /**
     * On pull-to-refresh, both fragments reload by calling lazyLoad again. The spinner is cleared
     * by a runnable handed to runOnUiThread together with 2000, whether or not the loads have
     * finished.
     */
    private void initRefreshUi() {
        ViewUtils.setSwipeRefreshLayoutColors(mBinding.refreshLayout);
        mBinding.refreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        mCommentFragment.lazyLoad();
                        mLikeListFragment.lazyLoad();
                        runOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        mBinding.refreshLayout.setRefreshing(false);
                                    }
                                }, 2000);
                    }
                }
        );
    }

    private void initScrollListUi() {
        FriendShipFragment friendShipFragment = new FriendShipFragment();
        // Tabs are inserted at indexes 0 and 1, which are the positions onTabSelected tests
        // against.
        mBinding.tabLayout.addTab(mBinding.tabLayout.newTab().setText("评论"), 0);
        mBinding.tabLayout.addTab(mBinding.tabLayout.newTab().setText("赞"), 1);
        // The comments fragment is shown first and marked visible, the same two steps the tab
        // listener takes for index 0.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_fl, mCommentFragment)
                .commit();
        mCommentFragment.setUserVisibleHint(true);
        getBinding().tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each switch replaces the container's fragment and flips both visibility hints,
                // so only the fragment on screen is marked visible.
                if (tab.getPosition() == 0) {
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.content_fl, mCommentFragment)
                            .commit();
                    mCommentFragment.setUserVisibleHint(true);
                    mLikeListFragment.setUserVisibleHint(false);
                } else {
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.content_fl, mLikeListFragment)
                            .commit();
                    mLikeListFragment.setUserVisibleHint(true);
                    mCommentFragment.setUserVisibleHint(false);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mBinding.nestedScrollView
                .setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY,
                                               int oldScrollX, int oldScrollY) {
                        // A positive dy means the content moved down the page. For example,
                        // scrollY 300 after 250 gives dy 50, which hides the bar; a dy of zero
                        // counts as upward and shows it.
                        int dy = scrollY - oldScrollY;
                        if (dy <= 0) { // check for scroll up
                            showBottomViews();
                        } else {
                            hideBottomViews();
                        }
                    }
                });

    }

    private void hideBottomViews() {
        // Translating by the bar's own height moves it fully below its laid-out position;
        // showBottomViews returns it by setting the translation back to 0.
        mBinding.bottomRl.animate().translationY(mBinding.bottomRl.getHeight())
                .setInterpolator(new DecelerateInterpolator());
    }

    private void showBottomViews() {
        mBinding.bottomRl.animate().translationY(0).setInterpolator(new DecelerateInterpolator());
    }

    /**
     * Handles clicks from views with the ids share_img and comment_img; any other id matches no
     * case and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_img:
                // Shares the post's text together with the habit name, using the chooser title
                // given as the second argument.
                IntentUtils.shareTextWithImage(
                        mContext,
                        "分享到",
                        getCommunityDynamic().getSignInDynamic().getSignInContent(),
                        getCommunityDynamic().getUserHabit().getHabitName());
                break;
            case R.id.comment_img:
                // Opens a single-line text input dialog. The entered text becomes a new Comment
                // that carries only its content, and the presenter adds it to this dynamic.
                new MaterialDialog.Builder(mContext)
                        .title("评论")
                        .inputType(InputType.TYPE_CLASS_TEXT)
                        .input("请输入评论内容", "", new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                Comment comment = new Comment();
                                comment.setContent(input.toString());
                                mSignInDetailPresenter
                                        .addComment(getCommunityDynamic(), comment);
                            }
                        }).show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showLikeSuccessUi(User currentUser) {
        showDebugShortToast("like success");
        mLikeListFragment.like(currentUser);
        EventBus.getDefault().post(new CommunityDynamicUpdateEvent(getCommunityDynamic()));
    }

    @Override
    public void showLikeFailUi() {
        showShortToast("Like操作失败");
    }

    @Override
    public void showUnLikeSuccessUi(User currentUser) {
        showShortToast("Like已取消");
        mLikeListFragment.unLike(currentUser);
        EventBus.getDefault().post(new CommunityDynamicUpdateEvent(getCommunityDynamic()));
    }

    @Override
    public void showTips(@NonNull String tips) {
        showShortToast(tips);
    }

    @Override
    public void showLoading(@NonNull String loadingTip) {
        showLoadingDialog(loadingTip);
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showCommentSuccessUi(@NonNull CommentDetail commentDetail) {
        mCommentFragment.addComment(commentDetail);
        EventBus.getDefault().post(new CommunityDynamicUpdateEvent(getCommunityDynamic()));
    }

    /**
     * Static nested fragment. It reads the dynamic from its activity and sends tips through the
     * activity's toast.
     */
    public static class LikeListFragment extends LazyLoadFragment<LikeListFragmentBinding>
            implements SignInDetailView.LikeView {

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            // The binding is inflated with attachToRoot false, because the fragment manager
            // attaches the returned root itself.
            mBinding = DataBindingUtil.inflate(inflater, R.layout.like_list_fragment, container,
                    false);
            // With nested scrolling off, the list does not pass its scroll events to a scrolling
            // parent.
            mBinding.likeRecyView.setNestedScrollingEnabled(false);
            mBinding.likeRecyView.setLayoutManager(new LinearLayoutManager(getContext()));
            mBinding.likeRecyView.setAdapter(mLikeAdapter);
            // The base class's onCreateView is called only after mBinding and the adapter are in
            // place.
            super.onCreateView(inflater, container, savedInstanceState);
            return mBinding.getRoot();
        }

        @VisibleForTesting
        SignInDetailPresenter.LikePresenter mLikePresenter;
        /**
         * The adapter is created with the fragment, so it exists before onCreateView attaches it
         * and before any like or unLike call.
         */
        private SimpleUserAdapter mLikeAdapter = new SimpleUserAdapter();

        /**
         * Each call builds a new presenter and reloads the like users for the dynamic's sign-in
         * record; the activity's refresh listener calls this directly as well.
         */
        @Override
        protected void lazyLoad() {
            mLikePresenter = new SignInDetailPresenter.LikePresenter(this);
            mLikePresenter.loadLikeUsers(((SignInDetailActivity) getActivity()).getCommunityDynamic().getSignInDynamic());
        }

        /**
         * Wraps the single user in a list because appendData takes a list.
         */
        public void like(User user) {
            List<User> users = new ArrayList<>();
            users.add(user);
            mLikeAdapter.appendData(users);
        }

        /**
         * Removal depends on User.equals matching an entry in the adapter's list; if none matches,
         * the list is unchanged but still redrawn in full.
         */
        public void unLike(User user) {
            mLikeAdapter.getDataList().remove(user);
            mLikeAdapter.notifyDataSetChanged();
        }

        @Override
        public void showLikeUsersUi(@NonNull List<User> users) {
            // Replaces the whole list with the loaded users.
            mLikeAdapter.setData(users);
        }

        @Override
        public void showTips(@NonNull String tips) {
            ((SignInDetailActivity) getActivity()).showTips(tips);
        }
    }

    /**
     * Nested fragment that shows the dynamic's comments. A newly added comment is appended locally
     * rather than reloaded.
     */
    public static class CommentFragment extends LazyLoadFragment<CommonRecylerListBinding>
            implements SignInDetailView.CommentView {
        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            mBinding = DataBindingUtil.inflate(inflater, R.layout.common_recyler_list, container,
                    false);
            mBinding.recyView.setLayoutManager(new LinearLayoutManager(getContext()));
            mBinding.recyView.setAdapter(mCommentAdapter);
            super.onCreateView(inflater, container, savedInstanceState);
            return mBinding.getRoot();
        }

        @VisibleForTesting
        SignInDetailPresenter.CommentPresenter mCommentPresenter;
        /**
         * Created with the fragment, so addComment works even before the first load.
         */
        private CommentAdapter mCommentAdapter = new CommentAdapter();

        /**
         * Each call builds a new presenter and reloads all comments for the dynamic from the
         * hosting activity.
         */
        @Override
        protected void lazyLoad() {
            mCommentPresenter = new SignInDetailPresenter.CommentPresenter(this);
            mCommentPresenter.loadComment(((SignInDetailActivity) getActivity()).getCommunityDynamic());
        }

        public void addComment(@NonNull CommentDetail commentDetail) {
            mCommentAdapter.appendData(commentDetail);
        }

        @Override
        public void showLoadCommentsSuccessUi(@NonNull List<CommentDetail> commentDetails) {
            // A load replaces the list, dropping any comments that were appended locally before
            // it.
            mCommentAdapter.setData(commentDetails);
        }

        @Override
        public void showTips(@NonNull String tips) {
            ((SignInDetailActivity) getActivity()).showShortToast(tips);
        }
    }

    /**
     * Keeps the item binding so views can be reached without lookups.
     */
    static class LikeViewHolder extends RecyclerView.ViewHolder {
        ItemSimpleUserBinding binding;

        public LikeViewHolder(ItemSimpleUserBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Keeps the comment item binding so onBindViewHolder can set the avatar, name, time and
     * content directly.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {
        ItemCommentBinding binding;

        public CommentViewHolder(ItemCommentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Comment list adapter over CommentDetail items held in the base class's mDataList.
     */
    static class CommentAdapter extends RecyclerViewAdapter<CommentViewHolder, CommentDetail> {

        @Override
        public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemCommentBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.item_comment, parent,
                    false);
            // The holder is final so the click listener can capture it.
            final CommentViewHolder holder = new CommentViewHolder(binding);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens rather than when the holder is
                    // created, so a recycled holder opens the profile of the comment it currently
                    // shows.
                    UserProfileActivity.navigateToFromLocation(v.getContext(),
                            mDataList.get(holder.getAdapterPosition()).getUser(),
                            UserProfileActivity.generateStartingLocation(v));
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(CommentViewHolder holder, int position) {
            // Uses the same avatar fallback and nickname-before-user-name rule as the activity
            // header, with its own size argument.
            String avatar = mDataList.get(position).getUser().getAvatar();
            if (!TextUtils.isEmpty(avatar)) {
                ViewUtils.setDrwaeeImage(holder.itemView.getContext(), 40, Uri.parse(avatar), holder.binding.avatarSdv);
            } else {
                holder.binding.avatarSdv.setImageURI(
                        Uri.parse("res:///" + R.drawable.ic_default_avatar));
            }
            String nickName = mDataList.get(position).getUser().getNickName();
            if (!TextUtils.isEmpty(nickName)) {
                holder.binding.nickNameTv.setText(nickName);
            } else {
                holder.binding.nickNameTv.setText(mDataList.get(position).getUser().getUserName());
            }
            // Shows the comment time with the same month-day and 24-hour pattern as the post's
            // sign-in time.
            String commentTime = TimeUtils.formatDate(new Date(mDataList.get(position).getComment().getTime()), "MM-dd HH:mm");
            holder.binding.commentTimeTv.setText(commentTime);
            holder.binding.commentContentTv.setText(mDataList.get(position).getComment().getContent());
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }
    }
}
