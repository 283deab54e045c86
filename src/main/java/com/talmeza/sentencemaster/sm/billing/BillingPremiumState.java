package com.talmeza.sentencemaster.sm.billing;

import android.content.Context;

import app.util.DebugLog;
import app.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class BillingPremiumState {
    private static int premiumLevel;
    private static boolean packageAccess;

    public static int getPremiumLevel() {
        return premiumLevel;
    }

    // where enable premium-feature
    public static boolean premiumActive;

    static List<String> getSkusForType(String type) {
        List<String> ownedSkus = new ArrayList<>();

        if (type.equals("subs")) {

            ownedSkus.add("premium_subscription");
            ownedSkus.add("premium_subscription_discount");
        }

        if (type.equals("inapp")) {
                //premium can be free or paid
                ownedSkus.add("premium");

                ownedSkus.add("premium_discount");

                ownedSkus.add("show_banner1");
                ownedSkus.add("show_banner2");

                ownedSkus.add("show_inters_start1");
                ownedSkus.add("show_inters_start2");
                ownedSkus.add("show_inters_start3");

                ownedSkus.add("show_inters_end1");
                ownedSkus.add("show_inters_end2");
                ownedSkus.add("show_inters_end3");

                ownedSkus.add("inters_process_s1");
                ownedSkus.add("inters_process_s2");
                ownedSkus.add("inters_process_s3");

                ownedSkus.add("reward_start1");
                ownedSkus.add("reward_start2");
                ownedSkus.add("reward_start3");

                ownedSkus.add("reward_process_s1");
                ownedSkus.add("reward_process_s2");
                ownedSkus.add("reward_process_s3");


                ownedSkus.add("free_learning_time");
                ownedSkus.add("lock_learning_time");

            ownedSkus.add("message");

        }

        return ownedSkus;
    }

    public static boolean isStoredPremium(Context context) {
        //free premium
        if (PreferenceHelper.getBoolean(context,"pref key free premium",false))
        {
            return true;
        }else if (PreferenceHelper.getBoolean(context,"pref key paid premium",false)){
            return false;
        }else{
            return false;
        }
    }

    static boolean isLifetimePremium() {
        return packageAccess && (premiumLevel == 1);
    }

    static void setSkuDeclared(Context context, boolean val) {
       PreferenceHelper.setBoolean(context,"pref key sku declare exist",val);
    }


    static void setPackageAccess() {
        DebugLog.d("BillingM*n*gerHelper","setIsPackageAccess");
        packageAccess= true;
    }

    static void setPremiumLifetime(Context context, boolean val) {
        DebugLog.d("BillingM*n*gerHelper","setIsPremiumLifetimeWithVal "+val);

        premiumActive = val;
        PreferenceHelper.setBoolean(context,"pref key paid premium",val);

    }

    static void setPremiumSubscription(Context context, boolean val) {
        DebugLog.d("BillingM*n*gerHelper","setIsPremiumSubscriptionWithVal "+val);
        premiumActive =val;
    }

    public static boolean isPremium(Context context){
        DebugLog.d("BillingM*n*gerHelper","isPremium ");

        if (PreferenceHelper.getBoolean(context,"pref key free premium",false))
        {
            return true;
        }else if (PreferenceHelper.getBoolean(context,"pref key paid premium",false)){
            DebugLog.d("BillingM*n*gerHelper","isPremium 1");
            return true;
        }
        DebugLog.d("BillingM*n*gerHelper","isPremium 2 "+ premiumActive+" "+(premiumLevel == 1));

        return premiumActive && (premiumLevel == 1);
    }

    public static void setPremiumLevel(int i) {
        premiumLevel =i;
    }
}
