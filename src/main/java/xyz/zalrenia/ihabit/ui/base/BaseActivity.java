/*
 * Base activity for data-binding screens: it registers itself on the default EventBus in onCreate
 * and unregisters in onDestroy, reports resume and pause to AVAnalytics, and finishes when a
 * UserLogoutEvent arrives. setUpToolbar must run before setToolbarRightImg, onToolbarClick or
 * getSearchToolbar, because those read mToolbar. Presenters added through addCompositePresenter go
 * into one CompositePresenter, which detaches all of them in onDestroy. App bar offset changes are
 * turned into RefreshLayoutResetEvent posts, which LazyLoadFragment uses to switch its
 * swipe-refresh layout on or off.
 */
package xyz.zalrenia.ihabit.ui.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.avos.avoscloud.AVAnalytics;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.ui.event.RefreshLayoutResetEvent;
import xyz.zalrenia.ihabit.ui.event.ToolbarClickEvent;
import xyz.zalrenia.ihabit.ui.event.UserLogoutEvent;
import xyz.zalrenia.ihabit.ui.widget.SearchToolbar;
import xyz.zalrenia.ihabit.util.Log;
import xyz.zalrenia.ihabit.util.ViewUtils;

/**
 * B is the binding type; mBinding is never assigned here, so a subclass must call setBinding
 * before getBinding or the delayed runOnUiThread overload is used.
 */
public abstract class BaseActivity<B extends ViewDataBinding> extends AppCompatActivity {

    private static final String TAG = BaseActivity.class.getSimpleName();
    protected Context mContext;
    protected Activity selfActivity;
    protected Toolbar mToolbar;

    protected B mBinding;
    /**
     * One CompositePresenter per activity; once onDestroy has detached it, later add calls are
     * ignored.
     */
    protected final CompositePresenter mCompositePresenter = new CompositePresenter();
    protected MaterialDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.I("Subclass: " + getClass().getSimpleName() + " lifecycle");
        mContext = this;
        selfActivity = this;
        // EventBus rejects a subscriber class with no @Subscribe methods; the UserLogoutEvent
        // handler below gives every subclass at least one.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.I("Subclass: " + getClass().getSimpleName() + " lifecycle");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.I("Subclass: " + getClass().getSimpleName() + " lifecycle");
        // AVAnalytics onResume and onPause are paired so the page's visible time is measured
        // between them; selfActivity is already set in onCreate.
        AVAnalytics.onResume(selfActivity);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.I("Subclass: " + getClass().getSimpleName() + " lifecycle");
        AVAnalytics.onPause(selfActivity);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.I("Subclass: " + getClass().getSimpleName() + " lifecycle");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.I("Subclass: " + getClass().getSimpleName() + " lifecycle");
        // Detaching here cancels each presenter's subscriptions and clears its view reference
        // before the activity goes away.
        mCompositePresenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.I("Subclass: " + getClass().getSimpleName() + " lifecycle");
    }

    /**
     * 接收到用户登出事件时关闭当前页面
     */
    @Subscribe
    public void onEventMainThread(UserLogoutEvent event) {
        // A plain @Subscribe uses EventBus's default thread mode, so finish() runs on the thread
        // that posted the event, whatever the method name suggests.
        Log.V("接收到事件： UserLogoutEvent");
        finish();
    }

    /**
     * T is not checked here: a missing extra returns null, and a wrong type only fails where the
     * caller assigns the result.
     */
    protected <T extends Parcelable> T getExtraParcelable(@NonNull String extraKey) {
        return getIntent().getParcelableExtra(extraKey);
    }

    /**
     * 初始化toolbar
     *
     * @param isSetUpElevation 是否需要elevation
     */
    protected void setUpToolbar(boolean isSetUpElevation) {
        // The content view must already be set, since the toolbar is looked up in the current
        // layout; a missing toolbar fails at once instead of leaving mToolbar null.
        mToolbar = findViewById(R.id.toolbar);
        if (mToolbar == null) {
            throw new NullPointerException("Current Activity didn't add toolbar in xml.");
        }
        setSupportActionBar(mToolbar);
        if (isSetUpElevation) {
            // getSupportActionBar is non-null here because setSupportActionBar has just run.
            getSupportActionBar().setElevation(ViewUtils.dip2px(this, 8f));
        }
        // Only taps on the toolbar's own area reach this listener; they go to onToolbarClick,
        // which subclasses may override.
        mToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onToolbarClick();
            }
        });
    }

    /**
     * Needs setUpToolbar first and a toolbar layout that contains R.id.toolbar_avatar_sdv; the
     * image is decoded at 48dp square, and passing the old controller lets Fresco reuse it when
     * the image changes.
     */
    protected void setToolbarRightImg(Uri imgUri, View.OnClickListener clickListener) {
        if (mToolbar == null) {
            throw new NullPointerException("Toolbar not prepare.");
        }
        SimpleDraweeView toolbarAvatarSdv = mToolbar.findViewById(R.id
                .toolbar_avatar_sdv);
        toolbarAvatarSdv.setOnClickListener(clickListener);
        toolbarAvatarSdv.setVisibility(View.VISIBLE);
        int iconSize = ViewUtils.dip2px(selfActivity, 48f);
        ImageRequest avatarRequest = ImageRequestBuilder.newBuilderWithSource(imgUri)
                .setResizeOptions(new ResizeOptions(iconSize, iconSize))
                .build();
        PipelineDraweeController avatarController =
                (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                        .setOldController(toolbarAvatarSdv.getController())
                        .setImageRequest(avatarRequest)
                        .build();
        toolbarAvatarSdv.setController(avatarController);
    }

    /**
     * 点击toolbar空白区域
     */
    protected void onToolbarClick() {
        // The toolbar is sent with the event so subscribers can tell which screen's toolbar was
        // tapped.
        EventBus.getDefault().post(new ToolbarClickEvent(mToolbar));
    }

    protected void setUpDisplayHomeAsUpToolbar(boolean isSetUpElevation) {
        // With home-as-up enabled, taps on the arrow reach onOptionsItemSelected as
        // android.R.id.home.
        setUpToolbar(isSetUpElevation);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is routed to onHomeAsUpClick, and every item, home included, still goes on
        // to super, whose result is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                onHomeAsUpClick();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    protected SearchToolbar getSearchToolbar() {
        // Throws both when setUpToolbar has not run and when the layout's toolbar is a plain
        // Toolbar.
        if (mToolbar == null || !(mToolbar instanceof SearchToolbar)) {
            throw new IllegalStateException("Current Activity's toolbar isn't SearchToolbar instance:" +
                    " " + mToolbar);
        }
        return (SearchToolbar) mToolbar;
    }

    /**
     * A null window is ignored; API 21 and up gets a transparent status bar colour, API 19–20 gets
     * the translucent-status flag, and older versions are left unchanged.
     */
    public static void setTranslucentStatusBar(Window window) {
        if (window != null) {
            if (Build.VERSION.SDK_INT >= 21) {
                setTranslucentStatusBarLollipop(window);
            } else if (Build.VERSION.SDK_INT >= 19) {
                setTranslucentStatusBarKiKat(window);
            }
        }
    }

    @TargetApi(21)
    private static void setTranslucentStatusBarLollipop(Window window) {
        window.setStatusBarColor(window.getContext().getResources().getColor(R.color
                .transparent));
    }

    @TargetApi(19)
    private static void setTranslucentStatusBarKiKat(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * Default up behaviour simply closes the screen; override to navigate elsewhere.
     */
    protected void onHomeAsUpClick() {
        finish();
    }

    /**
     * The view type is inferred from the caller's assignment, so no cast is written at the call
     * site.
     */
    @UiThread
    protected <T extends View> T findView(@IdRes int viewId) {
        return findViewById(viewId);
    }

    public void setBinding(@NonNull B binding) {
        mBinding = binding;
    }

    public B getBinding() {
        return mBinding;
    }

    /**
     * Posts to the binding's root view, so the runnable runs on the UI thread after the delay;
     * this fails if setBinding has not been called.
     */
    protected void runOnUiThread(Runnable runnable, long delayMillis) {
        mBinding.getRoot().postDelayed(runnable, delayMillis);
    }

    protected void addCompositePresenter(BaseRxPresenter presenter) {
        mCompositePresenter.add(presenter);
    }


    /**
     * Holds presenters in a set so duplicates are stored once; once detachView has run, the set
     * stays empty and add and remove do nothing.
     */
    public static class CompositePresenter {

        private Set<BaseRxPresenter> mPresenters;
        /**
         * Checked once outside the lock as a fast path and again inside it, so a presenter cannot
         * be added or removed while detachView is running.
         */
        private boolean isDetachView;

        public CompositePresenter() {
            // Starts with capacity 1, as most screens hold a single presenter.
            mPresenters = new HashSet<>(1);
        }

        public CompositePresenter(@NonNull BaseRxPresenter... presenters) {
            mPresenters = new HashSet<>(Arrays.asList(presenters));
        }

        public boolean isDetachView() {
            return isDetachView;
        }

        public void add(BaseRxPresenter presenter) {
            // An already detached presenter is not stored, since detachView would only repeat its
            // work.
            if (presenter.isDetachView() || isDetachView) {
                return;
            }
            synchronized (this) {
                if (isDetachView) {
                    return;
                }
                mPresenters.add(presenter);
            }
        }

        public void remove(BaseRxPresenter presenter) {
            if (isDetachView) {
                return;
            }
            boolean isSuccess;
            synchronized (this) {
                if (isDetachView) {
                    return;
                }
                // Only a presenter that was actually in the set is detached; removing an unknown
                // presenter leaves it running.
                isSuccess = mPresenters.remove(presenter);
            }

            if (!isSuccess) {
                return;
            }

            // Called outside the lock, so detaching one presenter does not block other add or
            // remove calls.
            presenter.detachView();

        }

        /**
         * Can be called more than once: only the first call detaches the presenters; later calls
         * just log.
         */
        public void detachView() {
            Log.V(">>>>>>>>>>>>>>>>>>>>>>>> Presenters detachView >>>>>>>>>>>>>>>>>>>>>");
            if (!isDetachView) {
                synchronized (this) {
                    if (isDetachView) {
                        return;
                    }

                    // Iterating while holding the lock makes add and remove wait until the set is
                    // cleared.
                    for (BaseRxPresenter presenter : mPresenters) {
                        presenter.detachView();
                    }
                    isDetachView = true;
                    mPresenters.clear();
                }
            }
            Log.V("<<<<<<<<<<<<<<<<<<<<<<<<< Presenters detachView <<<<<<<<<<<<<<<<<<<<<<");
        }
    }

    /**
     * The application context is used so a toast does not hold on to this activity.
     */
    public void showShortToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showDebugShortToast(String msg) {
    }

    public void showLongToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    public void showShortSnack(View view, String msg) {
        Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show();
    }

    public void showLongSnack(View view, String msg) {
        Snackbar.make(view, msg, Snackbar.LENGTH_LONG).show();
    }

    @UiThread
    protected void showLoadingDialog(String showTips) {
        showLoadingDialog(showTips, false);
    }

    @UiThread
    protected void showLoadingDialog(String showTips, boolean cancelable) {
        // Each call builds a new dialog and overwrites mLoadingDialog, so a dialog still showing
        // from an earlier call is dismissed first.
        hideLoadingDialog();
        mLoadingDialog = new MaterialDialog.Builder(this)
                .content(showTips)
                .progress(true, 0)
                .cancelable(cancelable)
                .show();
        // Taps outside never close the dialog; when cancelable is true, only the back key cancels
        // it.
        mLoadingDialog.setCanceledOnTouchOutside(false);
    }

    @UiThread
    protected boolean hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            return true;
        }

        return false;
    }

    /**
     * 把AppBarLayout加入RefreshLayout的触发事件
     *
     * @param appBarLayout {@link AppBarLayout} 被初始化的实例
     */
    @UiThread
    protected void initAppBarWithRefreshLayout(AppBarLayout appBarLayout) {
        // Each call adds another listener, so call it once per app bar; for example, offsets -10
        // then -40 post two disabled events, and returning to 0 posts an enabled one.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int
                    verticalOffset) {
                // verticalOffset 值在展示完整AppBarLayout时，为0；在隐藏部分状态时，为负数返回；
                // 返回值的绝对值，与隐藏AppBarLayout的高度值相同。
                if (verticalOffset == 0) {
                    EventBus.getDefault().post(new RefreshLayoutResetEvent(true));
                } else if (verticalOffset < 0) {
                    EventBus.getDefault().post(new RefreshLayoutResetEvent(false));
                }
            }
        });
    }
}
