package com.talmeza.sentencemaster.sm.billing;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import app.util.DialogHelper;
import app.util.PreferenceHelper;
import app.util.TestFlags;
import app.util.ToastUtils;

import com.talmeza.sentencemaster.tu.R;

import java.util.Calendar;

public class PremiumPrompts {

    public static void sendFeedbackEmail(Context ctx, Activity a) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@learner-apps.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Suggestion for app (" + ctx.getResources().getString(R.string.app_name) + ")");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Hi, I have some suggestion for this app :");
        try {
            a.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(ctx, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    public interface PromptCallback {
        void takeAction(boolean allowImageAds);

        void actionReject();
    }

    public static void showUpgradePrompt(boolean allowShowAction, Context ctx, Activity a,
                                         boolean motivate, PromptCallback cb) {
        if (allowShowAction && !BillingPremiumState.isPremium(ctx)) {
            if (!motivate) {
                DialogHelper.showMessageDialogHoloLightTheme(a, com.talmeza.sentencemaster.tu.R.drawable.ic_pro_48_red, "Let's upgrade to Premium",
                        "Upgrade to Premium to access all powerful features",
                        "Let's see", "No, later", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.cancel();
                                a.startActivity(new Intent(ctx, ActivityPremium.class));

                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.cancel();
                                cb.actionReject();
                            }
                        });
            } else {
                DialogHelper.showMessageDialog(a, "Let's upgrade to Premium",
                        "Upgrade to Premium to access all powerful features",
                        com.talmeza.sentencemaster.tu.R.drawable.ic_pro_48_red, "Let's see", "No, later",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.cancel();
                                a.startActivity(new Intent(ctx, ActivityPremium.class));

                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.cancel();
                                cb.actionReject();
                                ToastUtils.toast("You could give us your advice to get premium version for free.Thank you.", true, ctx);
                            }
                        });
            }
        } else {
            cb.takeAction(true);
        }
    }



    /**
     * The gate of a premium feature: a paid user goes on at once, an unpaid one is asked to
     * upgrade first. Only a feature marked free lets everyone through.
     */
    public static void checkPremiumAccess(boolean freeFeature, Context ctx, Activity a,
                                          boolean motivate, PromptCallback cb) {
        showUpgradePrompt(!freeFeature, ctx, a, motivate, cb);
    }

    public static int getRemainingFreeUses(Context ctx, String tag) {
        final int maxUses = 30;
        int remaining = maxUses - PreferenceHelper.getInt(ctx, tag,0);
        return remaining;
    }

    static boolean isSameWeekday(Context ctx) {
        int releaseDate = 1;//Calendar.SUNDAY

        if (TestFlags.isOnDevMode(ctx)) {
            releaseDate = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);//always matches in dev mode
        }
        int currentday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

        return (currentday == releaseDate);
    }
}
