/*
 * Lists the screen actions SingleChatPresenter calls: tips, the refresh spinner, history display
 * with or without existing messages, and the refreshed target user.
 */
package xyz.zalrenia.ihabit.ui.user.im;

import com.avos.avoscloud.im.v2.AVIMMessage;

import java.util.List;

import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.ui.base.BaseMvpView;

public interface SingleChatView extends BaseMvpView {
    void showTips(String tips);
    void showRefresh();
    void stopRefresh();
    void showLoadHistoryWithContent(List<AVIMMessage> list);
    void showLoadHistoryWithNoContent(List<AVIMMessage> list);

    void showLoadTargetUserSuccessUi(User user);
}
