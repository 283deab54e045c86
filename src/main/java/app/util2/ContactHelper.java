package app.util2;

import android.app.Activity;
import android.content.Context;

import com.talmeza.sentencemaster.sm.billing.PremiumPrompts;

/**
 * Opens a way to write to the app's makers.
 */
public class ContactHelper {

    /**
     * Opens a new feedback e-mail to the app's address.
     */
    public static void openContact(Context context, Activity activity) {
        // Both arguments pass through unchanged; PremiumPrompts composes the e-mail.
        PremiumPrompts.sendFeedbackEmail(context, activity);
    }
}
