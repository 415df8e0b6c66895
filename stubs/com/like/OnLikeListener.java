/* Stand-in for LikeButton's com.like.OnLikeListener: told when the user taps a LikeButton. */
package com.like;

public interface OnLikeListener {

    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
