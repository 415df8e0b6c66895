/*
 * Callbacks that the message center presenter drives: a loading dialog with text, a progress
 * indicator, short tips, and the lists shown after a fetch or after marking messages read.
 */
package xyz.zalrenia.ihabit.ui.messae;

import java.util.List;

import xyz.zalrenia.ihabit.ui.base.BaseMvpView;
import xyz.zalrenia.ihabit.ui.model.MessageDetail;

public interface MessageCenterView extends BaseMvpView {
    void showLoading(String tips);

    void stopLoading();

    void showProgress();

    void hideProgress();

    void showTips(String text);


    /**
     * 拉取消息成功相应UI
     */
    void showLoadSuccessUi(List<MessageDetail> messageDetails);


    void showMarkReadSuccessUi(List<MessageDetail> messageDetails);
}
