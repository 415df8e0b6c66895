/*
 * Screen callbacks for the sign-in detail presenters. The outer interface serves liking, unliking
 * and commenting with a loading indicator, while LikeView and CommentView serve the nested
 * presenters that list likers and comments.
 */
package xyz.zalrenia.ihabit.ui.habit.signin;

import android.support.annotation.NonNull;

import java.util.List;

import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.ui.base.BaseMvpView;
import xyz.zalrenia.ihabit.ui.model.CommentDetail;

public interface SignInDetailView extends BaseMvpView {

  void showLikeSuccessUi(User curUser);

  void showUnLikeSuccessUi(User curUser);

  void showLikeFailUi();

  void showLoading(@NonNull String tips);

  void showCommentSuccessUi(@NonNull CommentDetail commentDetail);

  void showTips(@NonNull String tips);

  void hideLoading();

  interface LikeView extends BaseMvpView {

    void showLikeUsersUi(@NonNull List<User> users);

    void showTips(@NonNull String tips);
  }

  interface CommentView extends BaseMvpView {

    void showLoadCommentsSuccessUi(@NonNull List<CommentDetail> commentDetails);

    void showTips(@NonNull String tips);
  }
}
