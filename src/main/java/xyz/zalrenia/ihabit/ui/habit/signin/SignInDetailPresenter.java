/*
 * Drives the sign-in detail screen: liking, unliking and commenting on a sign-in dynamic through
 * CommunityService, plus two nested presenters that load the users who liked it and its comments.
 * Each request runs through applySchedulers, and its subscription is handed to addSubscription.
 * Results reach the view only through onNext or onError. On a 200 response, like and comment also
 * send a push message via MessageService. They also update the counts and flags held on the shared
 * CommunityDynamic model, and unLikeSignInDynamic later reads the like back from that model.
 */
package xyz.zalrenia.ihabit.ui.habit.signin;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import java.util.List;

import rx.DefaultSubscriber;
import rx.Subscription;

import xyz.zalrenia.ihabit.data.model.ApiResponse;
import xyz.zalrenia.ihabit.data.model.AvApiResponse;
import xyz.zalrenia.ihabit.data.model.Comment;
import xyz.zalrenia.ihabit.data.model.Like;
import xyz.zalrenia.ihabit.data.model.Message;
import xyz.zalrenia.ihabit.data.model.SignInDynamic;
import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.data.model.mapper.CommentMapper;
import xyz.zalrenia.ihabit.data.model.mapper.LikeMapper;
import xyz.zalrenia.ihabit.data.net.NetStatus;
import xyz.zalrenia.ihabit.domain.leancloud.PushService;
import xyz.zalrenia.ihabit.domain.service.community.CommunityService;
import xyz.zalrenia.ihabit.domain.service.user.AccountService;
import xyz.zalrenia.ihabit.domain.service.user.MessageService;
import xyz.zalrenia.ihabit.ui.base.BaseRxPresenter;
import xyz.zalrenia.ihabit.ui.model.CommentDetail;
import xyz.zalrenia.ihabit.ui.model.CommunityDynamic;

public class SignInDetailPresenter extends BaseRxPresenter<SignInDetailView> {

  /**
   * The services are created eagerly and left package-visible so tests can replace them before any
   * request method runs.
   */
  @VisibleForTesting CommunityService mCommunityService = new CommunityService();
  @VisibleForTesting AccountService mAccountService = new AccountService();
  @VisibleForTesting PushService mPushService = new PushService();
  @VisibleForTesting MessageService mMessageService = new MessageService();

  public SignInDetailPresenter(@NonNull SignInDetailView viewInstance) {
    super(viewInstance);
  }

  /**
   * Likes the dynamic and, on a 200 response, stores the server's like object on the model.
   * unLikeSignInDynamic passes that stored Like to the service, so it relies on this step having
   * run.
   */
  public void likeSignInDynamic(@NonNull final CommunityDynamic communityDynamic) {
    Subscription subscription = mCommunityService.likeSignInDynamic(communityDynamic.getSignInDynamic())
        .compose(applySchedulers())
        .subscribe(new DefaultSubscriber<AvApiResponse>() {
          @Override public void onNext(AvApiResponse avApiResponse) {
            switch (avApiResponse.getResponseCode()) {
              // Only a 200 code counts as success; every other code takes the default branch and
              // marks the dynamic as not liked.
              case NetStatus.OK:
                // send a push-message
                String notify =
                    User.getShowName(mAccountService.getCurUser()) + "赞了你的习惯动态：" + communityDynamic.getUserHabit()
                        .getHabitName();
                Message message = new Message();
                message.setContent(notify);
                message.setFromUser(mAccountService.getCurUser().getId());
                message.setToUser(communityDynamic.getUser().getInstallationId());
                // Type 1 marks a like notice, while addComment sends type 2. The recipient is the
                // owner's installation id, not the owner's user id.
                message.setType(1);
                message.setSignInDynamic(communityDynamic.getSignInDynamic().getId());
                message.setRead(false);
                // This notification subscription is not passed to addSubscription, and its result
                // is ignored; a failure is only logged.
                mMessageService.sendMessageNotify(message)
                    .compose(applySchedulers())
                    .subscribe(new DefaultSubscriber<ApiResponse>());

                // update view model
                communityDynamic.getSignInDynamic()
                    .setLikeCount(communityDynamic.getSignInDynamic().getLikeCount() + 1);
                // The like count was raised locally by one just above, e.g. 4 becomes 5, rather
                // than re-read from the server; the Like mapped from the response's object is what
                // a later unlike sends back.
                Like like = LikeMapper.transformToLike(avApiResponse.getAvObj());
                communityDynamic.setLike(like);
                // setLike(Like) stores the object and setLike(boolean) sets the liked flag, so
                // both calls are needed.
                communityDynamic.setLike(true);
                mView.showLikeSuccessUi(mAccountService.getCurUser());
                break;
              default:
                // On failure the flag is forced to false and the count is left unchanged.
                communityDynamic.setLike(false);
                mView.showLikeFailUi();
                break;
            }
          }
        });
    addSubscription(subscription);
  }

  /**
   * Undoes a like using the Like stored by likeSignInDynamic. On 200 the count drops by one, e.g.
   * 5 to 4, and the flag clears. Any other code sets the flag back to true and reuses the
   * like-failure callback.
   */
  public void unLikeSignInDynamic(@NonNull final CommunityDynamic communityDynamic) {
    Subscription subscription = mCommunityService.unLikeSignInDynamic(communityDynamic.getLike())
        .compose(applySchedulers())
        .subscribe(new DefaultSubscriber<ApiResponse>() {
          @Override public void onNext(ApiResponse apiResponse) {
            switch (apiResponse.getResponseCode()) {
              case NetStatus.OK:
                communityDynamic.getSignInDynamic()
                    .setLikeCount(communityDynamic.getSignInDynamic().getLikeCount() - 1);
                communityDynamic.setLike(false);
                mView.showUnLikeSuccessUi(mAccountService.getCurUser());
                break;
              default:
                communityDynamic.setLike(true);
                mView.showLikeFailUi();
                break;
            }
          }
        });
    addSubscription(subscription);
  }

  /**
   * The loading indicator is shown before the request. hideLoading and showTips with the server
   * text run for every response code, and the owner's notice, the count and new comment only on
   * 200. An error hides the loading indicator and shows a tip.
   */
  public void addComment(final CommunityDynamic communityDynamic, Comment comment) {
    mView.showLoading("评论中...");
    Subscription subscription =
        mCommunityService.commentSignInDynamic(communityDynamic.getSignInDynamic(),
            mAccountService.getCurUser().getId(), comment)
            .compose(applySchedulers())
            .subscribe(new DefaultSubscriber<AvApiResponse>() {
              // The push notification is sent first, and only when the comment was stored (200).
              @Override public void onNext(AvApiResponse avApiResponse) {

                // send a push-message
                if (avApiResponse.getResponseCode() == NetStatus.OK) {
                  String notify = User.getShowName(mAccountService.getCurUser()) + "评论了你的习惯动态："
                      + communityDynamic.getUserHabit().getHabitName();
                  Message message = new Message();
                  message.setContent(notify);
                  message.setFromUser(mAccountService.getCurUser().getId());
                  message.setToUser(communityDynamic.getUser().getInstallationId());
                  message.setType(2);
                  message.setSignInDynamic(communityDynamic.getSignInDynamic().getId());
                  message.setRead(false);
                  mMessageService.sendMessageNotify(message)
                      .compose(applySchedulers())
                      .subscribe(new DefaultSubscriber<ApiResponse>());
                }

                // update view model
                mView.hideLoading();
                mView.showTips(avApiResponse.getResponseText());
                switch (avApiResponse.getResponseCode()) {
                  case NetStatus.OK:
                    // The comment count is raised locally, e.g. 2 becomes 3. The view receives a
                    // CommentDetail that pairs the current user with the comment mapped from the
                    // server's object, not with the comment passed in.
                    communityDynamic.getSignInDynamic()
                        .setCommentCount(communityDynamic.getSignInDynamic().getCommentCount() + 1);
                    CommentDetail commentDetail = new CommentDetail();
                    commentDetail.setUser(mAccountService.getCurUser());
                    Comment commentResult =
                        CommentMapper.transformToComment(avApiResponse.getAvObj());
                    commentDetail.setComment(commentResult);
                    mView.showCommentSuccessUi(commentDetail);
                    break;
                }
              }

              @Override public void onError(Throwable e) {
                super.onError(e);
                mView.hideLoading();
                mView.showTips("评论失败");
              }
            });
    addSubscription(subscription);
  }

  /**
   * Loads the users who liked a dynamic; the list goes to the view unchanged, and an error only
   * shows a fixed tip.
   */
  public static class LikePresenter extends BaseRxPresenter<SignInDetailView.LikeView> {

    @VisibleForTesting CommunityService mCommunityService = new CommunityService();

    public LikePresenter(@NonNull SignInDetailView.LikeView viewInstance) {
      super(viewInstance);
    }

    public void loadLikeUsers(@NonNull SignInDynamic signInDynamic) {
      Subscription subscription = mCommunityService.getLikedSignInDynamicUsers(signInDynamic)
          .compose(applySchedulers())
          .subscribe(new DefaultSubscriber<List<User>>() {
            @Override public void onNext(List<User> users) {
              mView.showLikeUsersUi(users);
            }

            @Override public void onError(Throwable e) {
              super.onError(e);
              mView.showTips("赞列表获取失败");
            }
          });
      addSubscription(subscription);
    }
  }

  /**
   * Loads the comments of the dynamic wrapped by a CommunityDynamic and passes them to the view
   * unchanged, or shows a fixed tip on error.
   */
  public static class CommentPresenter extends BaseRxPresenter<SignInDetailView.CommentView> {

    @VisibleForTesting CommunityService mCommunityService = new CommunityService();

    public CommentPresenter(@NonNull SignInDetailView.CommentView viewInstance) {
      super(viewInstance);
    }

    public void loadComment(@NonNull CommunityDynamic communityDynamic) {
      Subscription subscription =
          mCommunityService.getSignInDynamicComments(communityDynamic.getSignInDynamic())
              .compose(applySchedulers())
              .subscribe(new DefaultSubscriber<List<CommentDetail>>() {
                @Override public void onNext(List<CommentDetail> commentDetails) {
                  mView.showLoadCommentsSuccessUi(commentDetails);
                }

                @Override public void onError(Throwable e) {
                  super.onError(e);
                  mView.showTips("加载失败");
                }
              });
      addSubscription(subscription);
    }
  }
}
