package xyz.zalrenia.ihabit.ui.cash;

import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.io.PrintWriter;
import java.io.StringWriter;

import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.ui.base.BaseActivity;
import xyz.zalrenia.ihabit.ui.user.splash.SplashActivity;

/**
 * Crash screen: shows the stack trace of the uncaught throwable and starts the app again.
 */
public class CashActivity extends BaseActivity<ViewDataBinding> {
    private static final String EXTRA_CASH_INFO = "extraCashInfo";

    /**
     * Called from the uncaught-exception handler with the Application as context, so the screen
     * opens in a new task. The stack trace travels as text.
     */
    public static void navigateTo(Context context, Throwable throwable) {
        StringWriter stackTrace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stackTrace));
        Intent intent = new Intent(context, CashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_CASH_INFO, stackTrace.toString());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cash_activity);
        TextView cashInfoTv = findView(R.id.cash_info_tv);
        cashInfoTv.setText(getIntent().getStringExtra(EXTRA_CASH_INFO));
    }

    /**
     * The restart button.
     */
    public void onClick(View v) {
        SplashActivity.navigateTo(mContext);
        finish();
    }
}
