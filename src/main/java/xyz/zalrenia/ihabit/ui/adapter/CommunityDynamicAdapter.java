/*
 * Renders community sign-in dynamics in a RecyclerView. Each row shows the poster's avatar and
 * name, the habit, sign-in time, persistence days, optional text and photo, and like and comment
 * counts. Tapping the row opens the sign-in detail, the avatar opens the user profile, the habit
 * tag opens the habit detail and the statistics icon opens the user's habit statistics. Like
 * toggles are not applied locally; they go to the OpListener given at construction. Click handlers
 * subtract headerCount from the holder's adapter position to index mDataList, because adapter
 * positions count the header rows placed before the data.
 */
package xyz.zalrenia.ihabit.ui.adapter;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.like.LikeButton;
import com.like.OnLikeListener;

import java.util.Date;

import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.databinding.ItemHabitCommunityBinding;
import xyz.zalrenia.ihabit.ui.habit.detail.HabitDetailActivity;
import xyz.zalrenia.ihabit.ui.habit.signin.SignInDetailActivity;
import xyz.zalrenia.ihabit.ui.habit.statistics.UserHabitStatisticsActivity;
import xyz.zalrenia.ihabit.ui.model.CommunityDynamic;
import xyz.zalrenia.ihabit.ui.user.profile.UserProfileActivity;
import xyz.zalrenia.ihabit.ui.widget.scoll.RecyclerViewAdapter;
import xyz.zalrenia.ihabit.util.TextUtils;
import xyz.zalrenia.ihabit.util.TimeUtils;
import xyz.zalrenia.ihabit.util.ViewUtils;
import xyz.zalrenia.ihabit.viewholder.CommonViewHolder;

public class CommunityDynamicAdapter extends RecyclerViewAdapter<CommonViewHolder<ItemHabitCommunityBinding>, CommunityDynamic> {

    private OpListener opListener;
    /**
     * Number of rows before the first data item; for example, with 1 header, adapter position 3
     * maps to mDataList index 2.
     */
    private int headerCount;

    public CommunityDynamicAdapter(OpListener opListener, int headerCount) {
        this.headerCount = headerCount;
        this.opListener = opListener;
    }

    public int getHeaderCount() {
        return headerCount;
    }

    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }

    @Override
    public CommonViewHolder<ItemHabitCommunityBinding> onCreateViewHolder(final ViewGroup parent, int viewType) {
        final ItemHabitCommunityBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.item_habit_community,
                parent,
                false);
        final CommonViewHolder<ItemHabitCommunityBinding> holder = new CommonViewHolder<>(binding);

        // Listeners are attached once per holder and look up the item when clicked, so they follow
        // the holder as it is recycled for other rows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int dataPos = holder.getAdapterPosition() - headerCount;
                SignInDetailActivity.navigateTo(holder.getContext(), mDataList.get(dataPos));
            }
        });

        holder.binding.likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                int dataPos = holder.getAdapterPosition() - headerCount;

                // A request is sent only when the model's like state differs from the new button
                // state, so a toggle that already matches the model sends nothing. The listener
                // gets the raw adapter position, headers included.
                if(!mDataList.get(dataPos).isLike()) {
                    opListener.likeSignInDynamic(mDataList.get(dataPos), holder.getAdapterPosition());
                }
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                int dataPos = holder.getAdapterPosition() - headerCount;

                if(mDataList.get(dataPos).isLike()) {
                    opListener.unLikeSignInDynamic(mDataList.get(dataPos), holder.getAdapterPosition());
                }
            }
        });

        holder.binding.avatarSdv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int dataPos = holder.getAdapterPosition() - headerCount;
                // The start location computed from the tapped avatar view is handed to the profile
                // screen together with the user.
                UserProfileActivity.navigateToFromLocation(binding.getRoot().getContext(),
                        mDataList.get(dataPos).getUser(),
                        UserProfileActivity.generateStartingLocation(v));
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(final CommonViewHolder<ItemHabitCommunityBinding> holder, int position) {
        String avatar = mDataList.get(position).getUser().getAvatar();
        if(!TextUtils.isEmpty(avatar)) {
            ViewUtils.setDrwaeeImage(holder.binding.getRoot().getContext(),
                    45,
                    Uri.parse(avatar),
                    holder.binding.avatarSdv);
        } else {
            ViewUtils.setDrwaeeImage(holder.binding.avatarSdv, R.drawable.ic_default_avatar);
        }

        String nickName = mDataList.get(position).getUser().getNickName();
        // An empty nickname falls back to the account user name.
        if(TextUtils.isEmpty(nickName)) {
            holder.binding.userNameTv
                    .setText(mDataList.get(position).getUser().getUserName());
        } else {
            holder.binding.userNameTv.setText(nickName);
        }

        String habitName = mDataList.get(position).getUserHabit().getHabitName();
        holder.binding.persistHabitTv.setText("#" + habitName + "#");

        // getSignInTime is read as epoch milliseconds by Date, giving text such as 03-08 21:30.
        String signInTime = TimeUtils.formatDate(
                new Date(mDataList.get(position).getSignInDynamic().getSignInTime()),
                "MM-dd HH:mm");
        holder.binding.signInTimeTv.setText(signInTime);

        String persistDays = "" + mDataList.get(position).getUserHabit().getPersistDays();
        holder.binding.persistDaysTv.setText(persistDays + "天");

        // Visibility is set in both branches because a recycled holder may still carry the state
        // of a previous row.
        if (TextUtils.isEmpty(mDataList.get(position).getSignInDynamic().getSignInContent())) {
            holder.binding.signInContentTv.setVisibility(View.GONE);
        } else {
            holder.binding.signInContentTv.setVisibility(View.VISIBLE);
            holder.binding.signInContentTv.setText(
                    mDataList.get(position).getSignInDynamic().getSignInContent());
        }

        String photoUrl = mDataList.get(position).getSignInDynamic().getPhotoUrl();
        if (!TextUtils.isEmpty(photoUrl)) {
            holder.binding.siginInPhotoSdv.setVisibility(View.VISIBLE);
            // 使用 Fresco  图片缩放器加载图片
            int width = ViewUtils.getDisplayMetrics((Activity) holder.binding.getRoot().getContext()).widthPixels
                    - ViewUtils.dip2px(holder.binding.getRoot().getContext(), 16);
            // The photo request is resized to a square of screen width minus ViewUtils.dip2px(16);
            // for example, 1080 minus 48 gives 1032 × 1032 when 16 dp is 48 px. The cast above
            // requires the row's context to be an Activity.
            ImageRequest request =
                    ImageRequestBuilder.newBuilderWithSource(Uri.parse(photoUrl))
                            .setResizeOptions(new ResizeOptions(width, width))
                            .build();
            // Passing the old controller lets Fresco reuse it for this recycled view instead of
            // starting from nothing.
            PipelineDraweeController controller = (PipelineDraweeController)
                    Fresco.newDraweeControllerBuilder()
                            .setOldController(holder.binding.siginInPhotoSdv.getController())
                            .setImageRequest(request)
                            .build();

            holder.binding.siginInPhotoSdv.setController(controller);
        } else {
            holder.binding.siginInPhotoSdv.setVisibility(View.GONE);
        }

        String likeCount = "" + mDataList.get(position).getSignInDynamic().getLikeCount();
        holder.binding.likeCountTv.setText(likeCount);

        String commentCount = "" + mDataList.get(position).getSignInDynamic().getCommentCount();
        holder.binding.commentCountTv.setText(commentCount);

        // The button is set from the model on every bind, since the view may still show the state
        // of the row it held before.
        holder.binding.likeButton.setLiked(mDataList.get(position).isLike());

        // These two listeners are replaced on every bind, unlike the ones set in
        // onCreateViewHolder.
        holder.binding.persistHabitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int dataPos = holder.getAdapterPosition() - headerCount;
                HabitDetailActivity.navigateTo(holder.getContext(), mDataList.get(dataPos).getHabit());
            }
        });

        holder.binding.statisticsImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int dataPos = holder.getAdapterPosition() - headerCount;
                UserHabitStatisticsActivity.navigateTo(
                        holder.getContext(),
                        mDataList.get(dataPos).getUserHabit(),
                        mDataList.get(dataPos).getHabit());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts only data items; headerCount is not added.
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Receives like and unlike requests from rows. The position passed is the adapter position, so
     * it includes the header rows.
     */
    public interface OpListener {
        void likeSignInDynamic(CommunityDynamic dynamic, int position);
        void unLikeSignInDynamic(CommunityDynamic dynamic, int position);
    }
}
