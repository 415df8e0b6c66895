/*
 * Starts the app's core service whenever any broadcast routed to this receiver arrives, including
 * boot completion.
 */
package xyz.zalrenia.ihabit.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import xyz.zalrenia.ihabit.service.CoreService;
import xyz.zalrenia.ihabit.util.Log;

public class IHabitReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.V("IHabitReceiver-> action: " + intent.getAction() + " intent: " + intent);

        // Runs before any action check, so every action handled here starts it.
        CoreService.startCoreService(context);
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {

        }
    }
}
