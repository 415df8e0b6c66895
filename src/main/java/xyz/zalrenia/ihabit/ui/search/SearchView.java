/*
 * Callbacks that the user search presenter drives: progress shown and hidden, a short tip, and the
 * list of users found.
 */
package xyz.zalrenia.ihabit.ui.search;

import java.util.List;

import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.ui.base.BaseMvpView;

public interface SearchView extends BaseMvpView {
    void showProgress();

    void hideProgress();

    void showTips(String tips);

    void showSearchResultUi(List<User> users);
}
