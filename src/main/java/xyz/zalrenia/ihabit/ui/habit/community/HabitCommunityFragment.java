/*
 * Shows one habit's community sign-in posts in a RecyclerView and passes the like button's taps to
 * a presenter. onAttach builds the presenter and adapter, onCreateView and onViewCreated set up
 * the list, and lazyLoad asks the presenter to load using the habit id from the arguments. The
 * presenter answers through the view methods. These replace the adapter's list, redraw one row,
 * show a toast or post a FragmentRefreshFinishEvent on the default EventBus. The adapter hands the
 * presenter the CommunityDynamic objects from its own list, so the presenter changes the same
 * models the rows are bound from, and notifyItemChanged then redraws a row from them.
 */
package xyz.zalrenia.ihabit.ui.habit.community;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.like.LikeButton;
import com.like.OnLikeListener;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.data.model.Like;
import xyz.zalrenia.ihabit.databinding.HabitCommunityFragmentBinding;
import xyz.zalrenia.ihabit.databinding.ItemHabitCommunityBinding;
import xyz.zalrenia.ihabit.ui.base.LazyLoadFragment;
import xyz.zalrenia.ihabit.ui.event.FragmentRefreshFinishEvent;
import xyz.zalrenia.ihabit.ui.model.CommunityDynamic;
import xyz.zalrenia.ihabit.ui.widget.scoll.RecyclerViewAdapter;
import xyz.zalrenia.ihabit.util.TextUtils;
import xyz.zalrenia.ihabit.util.TimeUtils;
import xyz.zalrenia.ihabit.util.ViewUtils;

@Deprecated
public class HabitCommunityFragment extends LazyLoadFragment<HabitCommunityFragmentBinding>
        implements HabitCommunityView {

    /**
     * Key under which lazyLoad reads the habit id from the fragment arguments; no load starts when
     * TextUtils.isEmpty reports the value empty.
     */
    public static final String ARGUMENT_HABIT_ID = "habitId";

    /**
     * Package-visible for tests; built in onAttach with this fragment as its view, so it exists
     * before any view callback or lazyLoad runs.
     */
    @VisibleForTesting
    HabitCommunityPresenter mHabitCommunityPresenter;
    /**
     * Built once per attach and kept across view recreation; each new RecyclerView gets it again
     * in onViewCreated.
     */
    private HabitCommunityAdapter mHabitCommunityAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mHabitCommunityPresenter = new HabitCommunityPresenter(this);
        mHabitCommunityAdapter = new HabitCommunityAdapter();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The presenter made on attach is released here, so no late result reaches this fragment.
        mHabitCommunityPresenter.detachView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // mBinding is assigned and the list configured before super.onCreateView runs, and the
        // method returns this binding's root, not what super returns.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.habit_community_fragment,
                container, false);
        // The list does not dispatch nested scroll events to an enclosing scrolling parent.
        mBinding.recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mBinding.recyclerView.setLayoutManager(layoutManager);
        ViewUtils.disableRecylerViewItemAnimator(mBinding.recyclerView);
        super.onCreateView(inflater, container, savedInstanceState);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is attached only after the view exists, because mBinding is set in
        // onCreateView.
        mBinding.recyclerView.setAdapter(mHabitCommunityAdapter);
    }

    @Override
    protected void lazyLoad() {
        String habitId = getArguments().getString(ARGUMENT_HABIT_ID);
        if (!TextUtils.isEmpty(habitId)) {
            mHabitCommunityPresenter.loadUserHabitSignInDynamic(habitId);
        }
    }

    @Override
    public void showTips(String tips) {
        getBaseActivity().showShortToast(tips);
    }

    @Override
    public void showLoadDynamicsSuccessUi(List<CommunityDynamic> communityDynamics) {
        // Whether resetData or setData is used depends on hasData. In both cases
        // notifyDataSetChanged redraws every row from the new list.
        if (mHabitCommunityAdapter.hasData()) {
            mHabitCommunityAdapter.resetData(communityDynamics);
        } else {
            mHabitCommunityAdapter.setData(communityDynamics);
        }
        mHabitCommunityAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadDynamicsFailUi() {
        // Posts the same event as hideProgress, so a listener can end its refresh after both
        // success and failure.
        EventBus.getDefault().post(new FragmentRefreshFinishEvent());
    }

    @Override
    public void showLikeFailUi(int pos) {
        showTips("fail");
        // Rebinds the row from its model, which the presenter has set back to its earlier like
        // state, so onBindViewHolder puts the button back to match.
        mHabitCommunityAdapter.notifyItemChanged(pos);
    }

    @Override
    public void showLikeSuccessUi(@NonNull Like like, int pos) {
        showTips("Like Success");
        // Rebinding shows the count and liked state the presenter has just written to the model.
        mHabitCommunityAdapter.notifyItemChanged(pos);
    }

    @Override
    public void showUnLikeSuccessUi(int pos) {
        showTips("UnLike Success");
        mHabitCommunityAdapter.notifyItemChanged(pos);
    }

    @Override
    public void showProgress() {
        mBinding.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mBinding.progressBar.setVisibility(View.GONE);
        // Hiding the progress also reports that a refresh has finished.
        EventBus.getDefault().post(new FragmentRefreshFinishEvent());
    }

    /**
     * Binds each CommunityDynamic in mDataList to a row and sends the row's like button events to
     * the presenter. The position is read when the event happens, because holders are reused.
     */
    class HabitCommunityAdapter extends RecyclerViewAdapter<ViewHolder, CommunityDynamic> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemHabitCommunityBinding binding = DataBindingUtil.inflate(LayoutInflater.from
                            (parent.getContext()), R.layout.item_habit_community, parent,
                    false);
            final ViewHolder holder = new ViewHolder(binding);
            // One listener per holder, set at creation, so it must look up the row's current
            // adapter position and model each time it fires, not at bind time.
            holder.binding.likeButton.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(final LikeButton likeButton) {
                    // A like is sent only when the row still has a position and its model is not
                    // yet liked, so an event for a row already marked liked sends nothing.
                    if (holder.getAdapterPosition() != RecyclerView.NO_POSITION
                            && !mDataList.get(holder.getAdapterPosition()).isLike()) {
                        // The model object itself goes to the presenter, along with its position,
                        // so the presenter can update it in place and name the row to redraw.
                        mHabitCommunityPresenter.likeSignInDynamic(mDataList.get(holder
                                .getAdapterPosition()), holder.getAdapterPosition());
                    }
                }

                @Override
                public void unLiked(final LikeButton likeButton) {
                    // An unlike is sent only when the row has a position and its model is liked.
                    if (holder.getAdapterPosition() != RecyclerView.NO_POSITION
                            && mDataList.get(holder.getAdapterPosition()).isLike()) {
                        mHabitCommunityPresenter.unLikeSignInDynamic(mDataList.get(holder
                                .getAdapterPosition()), holder.getAdapterPosition());
                    }

                }
            });
            return holder;
        }

        /**
         * Each field is set in both branches, either to a value or to a hidden or default state,
         * so a recycled row keeps nothing from the post it showed before.
         */
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            /** 处理头像 */
            String avatar = mDataList.get(position).getUser().getAvatar();
            if (!TextUtils.isEmpty(avatar)) {
                // The avatar is decoded at a square of 45 dp converted to pixels. For example, if
                // dip2px scales by density 3, the ResizeOptions become 135 × 135.
                int avatarWidth = ViewUtils.dip2px(getContext(), 45);
                ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse
                        (avatar))
                        .setResizeOptions(new ResizeOptions(avatarWidth, avatarWidth))
                        .build();
                // setOldController passes Fresco the view's current controller so the builder can
                // reuse it instead of creating a new one on each bind.
                PipelineDraweeController controller = (PipelineDraweeController)
                        Fresco.newDraweeControllerBuilder()
                                .setOldController(holder.binding.avatarSdv.getController())
                                .setImageRequest(imageRequest)
                                .build();
                holder.binding.avatarSdv.setController(controller);
            } else {
                // A recycled row would otherwise keep the previous user's avatar.
                ViewUtils.setDrwaeeImage(holder.binding.avatarSdv, R.drawable.ic_default_avatar);
            }

            /** 处理昵称 */
            String nickName = mDataList.get(position).getUser().getNickName();
            // Falls back to the account's user name when there is no nickname.
            if (TextUtils.isEmpty(nickName)) {
                holder.binding.userNameTv.setText(mDataList.get(position).getUser().getUserName());
            } else {
                holder.binding.userNameTv.setText(nickName);
            }

            /** 处理习惯名字 */
            String habitName = mDataList.get(position).getUserHabit().getHabitName();
            // For example, a habit named Reading is shown as #Reading#.
            holder.binding.persistHabitTv.setText("#" + habitName + "#");

            /** 处理该签到朋友圈活动发布的时间 */
            String signInTime = TimeUtils.formatDate(new Date(mDataList.get(position)
                    .getSignInDynamic().getSignInTime()), "MM-dd HH:mm");
            holder.binding.signInTimeTv.setText(signInTime);

            /** 处理坚持天数 */
            String persistDays = "" + mDataList.get(position).getUserHabit().getPersistDays();
            // For example, 12 persist days is shown as 12天.
            holder.binding.persistDaysTv.setText(persistDays + "天");

            /** 处理签到朋友圈活动动态说说 */
            if (TextUtils.isEmpty(mDataList.get(position).getSignInDynamic().getSignInContent())) {
                // Empty content hides the text view. Non-empty content makes it visible again,
                // since a recycled row may have hidden it.
                holder.binding.signInContentTv.setVisibility(View.GONE);
            } else {
                holder.binding.signInContentTv.setVisibility(View.VISIBLE);
                holder.binding.signInContentTv.setText(mDataList.get(position).getSignInDynamic()
                        .getSignInContent());
            }

            /** 处理签到朋友圈活动动态图片 */
            String photoUrl = mDataList.get(position).getSignInDynamic().getPhotoUrl();
            if (!TextUtils.isEmpty(photoUrl)) {
                holder.binding.siginInPhotoSdv.setVisibility(View.VISIBLE);
                // The photo is decoded at a square as wide as the screen minus 16 dp. For example,
                // a screen 1080 px wide with 48 px for 16 dp gives ResizeOptions of 1032 × 1032.
                int width = ViewUtils.getDisplayMetrics((Activity) getContext()).widthPixels
                        - ViewUtils.dip2px(getContext(), 16);
                ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse
                        (photoUrl))
                        .setResizeOptions(new ResizeOptions(width, width))
                        .build();
                PipelineDraweeController controller = (PipelineDraweeController)
                        Fresco.newDraweeControllerBuilder()
                                .setOldController(holder.binding.siginInPhotoSdv.getController())
                                .setImageRequest(imageRequest)
                                .build();
                holder.binding.siginInPhotoSdv.setController(controller);
            } else {
                holder.binding.siginInPhotoSdv.setVisibility(View.GONE);
            }

            /** 处理点赞计数 */
            String likeCount = "" + mDataList.get(position).getSignInDynamic().getLikeCount();
            // Counts are turned into text by string concatenation, so an int such as 7 is shown as
            // "7".
            holder.binding.likeCountTv.setText(likeCount);

            /** 处理评论计数 */
            String commentCount = "" + mDataList.get(position).getSignInDynamic().getCommentCount();
            holder.binding.commentCountTv.setText(commentCount);

            /** UI上显示是否喜欢 */
            holder.binding.likeButton.setLiked(mDataList.get(position).isLike());
        }

        /**
         * The row count always matches the list that the bind and like code index into.
         */
        @Override
        public int getItemCount() {
            return mDataList.size();
        }
    }

    /**
     * Keeps the row's data binding so bind and the like listener can reach the row's views
     * directly.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ItemHabitCommunityBinding binding;

        public ViewHolder(ItemHabitCommunityBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }
}
