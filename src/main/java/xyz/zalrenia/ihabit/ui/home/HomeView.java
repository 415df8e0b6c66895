/*
 * Callbacks through which HomePresenter drives the home screen: switching sections, opening other
 * screens and showing short tips.
 */
package xyz.zalrenia.ihabit.ui.home;

import android.support.annotation.NonNull;

import xyz.zalrenia.ihabit.data.model.User;
import xyz.zalrenia.ihabit.ui.base.BaseMvpView;

public interface HomeView extends BaseMvpView {

    void showHabitUi();

    void showFriendUi();

    void showDiscoveryUi();

    void showSearchFriendUi();

    void showAddHabit();

    void showLoginUi();

    void showMineUi(@NonNull User currentUser);

    void showTips(@NonNull String tips);
}
