/*
 * Decides whether banner, interstitial and reward ads may show and creates the ad objects, using
 * on/off flags and step values kept in preferences. checkReturnBillingInfoAndParseAdsConfig writes
 * those flags and steps from billing SKU entries whose IDs match known ad keys. The isShow gates,
 * getAdsStepConfigFromBilling and getInterstitialAdStep read them back, and remote config can
 * override the flag check and the step. Per-key counters and per-activity open counts are also
 * kept in preferences, so callers can compare them with a step. Each gate checks in this order:
 * the billing flag, a test flag that disables ads, premium state, then SHOW_AD.
 */
package app.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import app.listener.IntResultCallback;

import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.talmeza.sentencemaster.sm.billing.BillingPremiumState;
import com.talmeza.sentencemaster.tu.R;

import java.util.ArrayList;

public class AdUtils {

    /**
     * Step used when no step is saved for a key (the lookup gives -1) and always when the series
     * code is 4; see getInterstitialAdStep.
     */
    public final static int INTER_AD_LIMITED_STEP = 5;
    public final static long INTER_AD_SAFETY_DELAY = 2000L;
    /**
     * Final answer of each show gate, returned only after the billing flag, the disable-ads test
     * flag and the premium check have all passed.
     */
    private final static boolean SHOW_AD = true;
    private static String TAG = "AdUtils";

    /**
     * Stores the flag under the ad key itself, the same key that getAdsConfig and the show gates
     * read; a test mode also toasts the key and value.
     */
    public static void setAdsConfig(Context context,  String adKey, boolean value){
        if(TestFlags.isOnOtherMode(context, "Enable show ads process indicator3"))
            ToastUtils.toast(context, adKey +":"+value, true);
        PreferenceHelper.setBoolean(context,adKey,value);
    }
    /**
     * Parses the step text and stores it under "step_" plus the ad key. A non-numeric string
     * throws NumberFormatException before anything is saved, and the billing parser catches it.
     */
    public static void setIntersOrRewardInProcessAdsStep(Context context,  String adKey, String step_s){
        int step_i = Integer.parseInt(step_s);
        if(TestFlags.isOnOtherMode(context, "Enable show ads process indicator3"))
            ToastUtils.toast(context, "Ads step config - "+adKey +":"+step_i, true);
        PreferenceHelper.setInt(context,"step_" + adKey,step_i);
    }

    public static boolean getAdsConfig(Context context,  String adKey, boolean defaultValue){
        return PreferenceHelper.getBoolean(context,adKey, defaultValue);
    }
    /**
     * When the remote-config flag for the key is true, the remote long under "step_"+key is
     * narrowed to int and returned, and defaultValue is ignored. Otherwise the step saved from
     * billing is read, with defaultValue when none was saved.
     */
    public static int getAdsStepConfigFromBilling(Context context,  String adKey, int defaultValue){
        if(FirebaseConfigHelper.get().getBooleanAppFirebaseConfig(adKey)){
            return (int)FirebaseConfigHelper.get().getLongAppFirebaseConfig("step_" + adKey);
        }
        return PreferenceHelper.getInt(context,"step_" + adKey, defaultValue);
    }
    /**
     * Counters live under "adCount" plus the key, apart from the "step_" entries they are compared
     * with.
     */
    public static void resetAdCounter(Context context, String counterKey){
        if(TestFlags.isOnOtherMode(context, "Enable show ads counter start inter reward")) ToastUtils.toast(context, counterKey +": reset", false);
        PreferenceHelper.setInt(context,"adCount" + counterKey,0);
    }
    public static void increaseAdCounter(Context context, String counterKey){
        // Reads through getAdCounter, so with the counter test flag on two toasts appear; e.g. a
        // stored 4 is saved back as 5.
        int count = getAdCounter(context, counterKey);
        count++;
        PreferenceHelper.setInt(context,"adCount" + counterKey, count);
        if(TestFlags.isOnOtherMode(context, "Enable show ads counter start inter reward")) ToastUtils.toast(context, counterKey +": " + count + "/" + AdUtils.getAdsStepConfigFromBilling(context,counterKey,0), false);
    }
    public static int getAdCounter(Context context, String counterKey){
        int count = PreferenceHelper.getInt(context,"adCount" + counterKey, 0);
        if(TestFlags.isOnOtherMode(context, "Enable show ads counter start inter reward")) ToastUtils.toast(context, counterKey +": " + count + "/" + AdUtils.getAdsStepConfigFromBilling(context,counterKey,0), false);
        return count;
    }
    /**
     * Keeps the keys whose stored flag is true, in input order, and hands the first to the
     * callback, or "0" when none is enabled. E.g. for {"reward_start1","show_inters_start1"} with
     * only the second enabled, the callback gets "show_inters_start1".
     */
    public static void getIntAdsKindDeciderInterstitialAdsOrRewardAds(Context context, String[] r_AdKeyList, IntResultCallback switcher){
        ArrayList<String> enable_AdKey_list = new ArrayList<>();
        for(String adKey : r_AdKeyList){
            if(AdUtils.getAdsConfig(context,adKey,false)){
                enable_AdKey_list.add(adKey);
            }
        }
        String r_adKey = enable_AdKey_list.isEmpty() ? "0" : enable_AdKey_list.get(0);
        switcher.actionReturnInt(r_adKey);
    }
    public static int getInterstitialAdStep(Context context,String adKey){
        // series code 4 always uses the default step
        if(AppConfig.defineSeriesCode(context) == 4) return INTER_AD_LIMITED_STEP;
        // -1 marks a missing saved step and becomes the default 5; a remote step, used when its
        // flag is on, is returned as it is.
        int step = AdUtils.getAdsStepConfigFromBilling(context, adKey, -1);
        return step == -1 ? INTER_AD_LIMITED_STEP : step;
    }
    public static void resetExitActivityAdCount(Context context,String activityName){
        // Open counts use "open count -" plus the activity name, so each activity counts on its
        // own.
        PreferenceHelper.setInt(context,"open count -" + activityName,  0);
    }
    public static int updateExitActivityAdCount(Context context,String activityName){
        // With nothing stored the read gives 1, so the first call stores and returns 2; right
        // after resetExitActivityAdCount it returns 1.
        int i = PreferenceHelper.getInt(context,"open count -" + activityName, 1);
        i++;
        PreferenceHelper.setInt(context,"open count -" + activityName, i);
        return i;
    }
    /**
     * A true remote-config flag for the key skips the billing check. Otherwise the stored billing
     * flag must be true, unless the test flag that bypasses that check is on. The disable-ads test
     * flag and premium state can still block after either path.
     */
    public static boolean isShowInterstitialAds(Context context, String key){
        if(!FirebaseConfigHelper.get().getBooleanAppFirebaseConfig(key)){
            boolean adsConfig = AdUtils.getAdsConfig(context,key,false);
            if(!TestFlags.isOnOtherMode(context, "disable check show ads from billing to test show ads workdlow")){
                if(!adsConfig){//not allow by billing
                    if(TestFlags.isOnOtherMode(context, "Enable show ads process indicator2")) ToastUtils.toast(context, "Inters ads is not allowed to show from billing config", false);
                    return false;
                }else{//allow by billing
                    if(TestFlags.isOnOtherMode(context, "Enable show ads process indicator2")) ToastUtils.toast(context, "Inters ads is allowed to show from billing config", false);
                }
            }
        }

        if(TestFlags.isOnOtherMode(context, "disable ads")){
            if(TestFlags.isOnOtherMode(context, "Enable show ads process indicator2")) ToastUtils.toast(context, "Inters ads is allowed to show but be disabled by master mode", false);
            return false;
        }

        if(BillingPremiumState.isPremium(context)){
            if(TestFlags.isOnOtherMode(context, "Enable show ads process indicator2")) ToastUtils.toast(context, "Inters ads is allowed to show but be disabled by premium", false);
            return false;
        }
        if(TestFlags.isOnOtherMode(context, "Enable show ads process indicator2")) ToastUtils.toast(context, "Inters ads is allow to show by this local boolean '"+"SHOW_AD"+"' : "+SHOW_AD, false);
        return SHOW_AD;
    }
    /**
     * Same gate order and rules as isShowInterstitialAds; iniBannerAd is its caller here.
     */
    private static boolean isShowBannerAds(Context context, String key){
        if(!FirebaseConfigHelper.get().getBooleanAppFirebaseConfig(key)){
            boolean adsConfig = AdUtils.getAdsConfig(context,key,false);
            if(!TestFlags.isOnOtherMode(context, "disable check show ads from billing to test show ads workdlow")){
                if(!adsConfig){//not allow by billing
                    if(TestFlags.isOnOtherMode(context, "Enable show ads process indicator2")) ToastUtils.toast(context, "Banner ads is not allowed to show from billing config", false);
                    return false;
                }else{//allow by billing
                    if(TestFlags.isOnOtherMode(context, "Enable show ads process indicator2")) ToastUtils.toast(context, "Banner ads is allowed to show from billing config", false);
                }
            }

        }
        if(TestFlags.isOnOtherMode(context, "disable ads")){
            if(TestFlags.isOnOtherMode(context, "Enable show ads process indicator2")) ToastUtils.toast(context, "Banner ads is allowed to show but is disabled by master mode", false);
            return false;
        }

        if(BillingPremiumState.isPremium(context)){
            if(TestFlags.isOnOtherMode(context, "Enable show ads process indicator2")) ToastUtils.toast(context, "Banner ads is allowed to show but be disabled by Premium", false);
            return false;
        }
        if(TestFlags.isOnOtherMode(context, "Enable show ads process indicator2")) ToastUtils.toast(context, "Banner ads is allowed to show by this local boolean '"+"SHOW_AD"+"' : "+SHOW_AD, false);
        return SHOW_AD;
    }
    /**
     * Unlike the other two gates this one has no remote-config bypass: the billing flag is always
     * checked unless the test bypass flag is on.
     */
    public static boolean isShowRewardAds(Context context, String key){
        boolean adsConfig = AdUtils.getAdsConfig(context,key,false);
        if(!TestFlags.isOnOtherMode(context, "disable check show ads from billing to test show ads workdlow")){
            if(!adsConfig){//not allow by billing
                if(TestFlags.isOnOtherMode(context, "Enable show ads process indicator2")) ToastUtils.toast(context, "Reward ads is not allowed to show from billing config", false);
                return false;
            }else{//allow by billing
                if(TestFlags.isOnOtherMode(context, "Enable show ads process indicator2")) ToastUtils.toast(context, "Reward ads is allowed to show from billing config", false);
            }
        }

        if(TestFlags.isOnOtherMode(context, "disable ads")){
            if(TestFlags.isOnOtherMode(context, "Enable show ads process indicator2")) ToastUtils.toast(context, "Reward ads is allowed to show but be disabled by master mode", false);
            return false;
        }

        if(BillingPremiumState.isPremium(context)){
            if(TestFlags.isOnOtherMode(context, "Enable show ads process indicator2")) ToastUtils.toast(context, "Reward ads is allowed to show but be disabled by Premium", false);
            return false;
        }
        if(TestFlags.isOnOtherMode(context, "Enable show ads process indicator2")) ToastUtils.toast(context, "Reward ads is allowed to show by this local boolean '"+"SHOW_AD"+"' : "+SHOW_AD, false);
        return SHOW_AD;
    }
    public static AdView iniBannerAd(Context context, FrameLayout adsView, String adConfigKey, AdListener adListener){
        // A null key returns null before the container is touched.
        if(adConfigKey == null) return null;
        String adUnitId = isShowTestInsteadOfRealAd(context) ?
                context.getResources().getString(R.string.banner_ad_unit_test_id) :
                AdUnitIds.getBannerID(context,-1);
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnitId);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        // Centres the banner horizontally and pins it to the bottom of the container.
        params.gravity = Gravity.CENTER | Gravity.BOTTOM;
        adView.setLayoutParams(params);

        // Removes any earlier child first, so repeated calls leave just this AdView in the
        // container.
        adsView.removeAllViews();
        adsView.addView(adView);
        // The listener is attached before any request is made, so it receives that request's
        // events.
        adView.setAdListener(adListener);
        //sometime we want ini ad but do not make request
        if(isShowBannerAds(context,adConfigKey)){
            adsView.setVisibility(View.VISIBLE);
            adView.setVisibility(View.VISIBLE);
            // Exceptions from building or loading the request are printed, and the container and
            // view stay visible.
            try{
                AdRequest adRequest = AdUtils.getAdBuilder().build();
                adView.loadAd(adRequest);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            // When the gate fails, the view stays attached but hidden and is still returned, and
            // no request is sent.
            adsView.setVisibility(View.GONE);
            adView.setVisibility(View.GONE);
        }
        return adView;
    }
    public static AdRequest.Builder getAdBuilder(){
        AdRequest.Builder builder;
        builder = new AdRequest.Builder();
        return builder;
    }
    /**
     * Returns false, so every caller here takes the real unit ID rather than the test resource
     * string.
     */
    public static boolean isShowTestInsteadOfRealAd(Context context){
        return false;
    }
    /**
     * Creates one interstitial, attaches the listener and sends a request on the new object;
     * readiness is reported through adListener, not by the return.
     */
    public static InterstitialAd iniInterstitialAd(Context context, String adUnitId, AdListener adListener){
        adUnitId = isShowTestInsteadOfRealAd(context) ? context.getResources().getString(R.string.interstitial_ad_unit_test_id) : adUnitId;
        InterstitialAd interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(adUnitId);
        interstitial.setAdListener(adListener);
        if(!interstitial.isLoading() && !interstitial.isLoaded()){
            AdRequest adRequest = AdUtils.getAdBuilder().build();
            interstitial.loadAd(adRequest);
        }
        return interstitial;
    }

    /**
     * Same setup as iniInterstitialAd but sends no request; the caller must call loadAd before the
     * ad can show.
     */
    public static InterstitialAd iniInterstitialAd_TryToSolveLeak(Context context, String adUnitId, AdListener adListener){
        adUnitId = isShowTestInsteadOfRealAd(context) ? context.getResources().getString(R.string.interstitial_ad_unit_test_id) : adUnitId;
        InterstitialAd interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(adUnitId);
        interstitial.setAdListener(adListener);
        return interstitial;
    }
    /**
     * Loading starts at once and its outcome goes to adListener; the returned ad is not ready
     * until that callback reports a load.
     */
    public static RewardedAd iniRewardAd(Context context, String adUnitId, RewardedAdLoadCallback adListener){
        adUnitId = isShowTestInsteadOfRealAd(context) ? context.getResources().getString(R.string.reward_ad_unit_test_id) : adUnitId;
        RewardedAd rewardAd = new RewardedAd(context, adUnitId);
        AdRequest adRequest = AdUtils.getAdBuilder().build();
        rewardAd.loadAd(adRequest, adListener);
        return rewardAd;
    }

    /**
     * Flips the boolean under the same key as PREF_KEY_USE_TEST_OR_AD_ID. The toast is chosen from
     * the value before the flip, so a stored false becomes true and the toast reads "Show real
     * ad".
     */
    public static void switchUsingRealOrTestId(Context activity) {
        String prefKey = "pref key use test or real ad id";
        boolean value = PreferenceHelper.getBoolean(activity,prefKey,false);
        PreferenceHelper.setBoolean(activity,prefKey,!value);
        ToastUtils.toast(value ? "Show test ad" :  "Show real ad", false,activity);
    }
    public static final String PREF_KEY_USE_TEST_OR_AD_ID = "pref key use test or real ad id";

    /**
     * Rebuilds each ad flag from billingInfo alone, so a key with no matching SKU ends up false
     * even if it was true before.
     */
    public static void checkReturnBillingInfoAndParseAdsConfig(Context context, ArrayList<SkuDetails> billingInfo) {
        // Seventeen keys. Only these are reset and reparsed, and their saved "step_" values are
        // not cleared when a SKU disappears.
        String[] keyArr = new String[]{"show_banner1", "show_banner2", "show_inters_start1", "show_inters_start2","show_inters_start3","show_inters_end1", "show_inters_end2", "show_inters_end3", "inters_process_s1", "inters_process_s2", "inters_process_s3", "reward_start1", "reward_start2", "reward_start3", "reward_process_s1","reward_process_s2","reward_process_s3"};
        //reset and then update
        for (String adKey : keyArr) {
            AdUtils.setAdsConfig(context, adKey, false);//reset
            for (SkuDetails sku : billingInfo) {
                if (sku.getSku().equals(adKey)) {
                    AdUtils.setAdsConfig(context, adKey, true);
                    String skuDescription = sku.getDescription();
                    try {
                        // A description such as "step-3" stores 3: the text after the first dash,
                        // up to the next dash, is parsed. A missing dash or a non-number lands in
                        // the catch, with the flag already set true.
                        if(skuDescription.contains("step")) AdUtils.setIntersOrRewardInProcessAdsStep(context, adKey,skuDescription.split("-")[1]);
                    } catch (Exception e) {
                        if(TestFlags.isOnDevMode(context)) ToastUtils.toast(context, "Error: Undefined sku description:\n" + adKey, true);
                        e.printStackTrace();
                    }
                }
            }
        }
        // Both message slots are cleared first, so they stay null when no "message" SKU is present
        // or its text cannot be split.
        AppSettings2.setRealtimeAppMessageFromBilling(context, 1,null);
        AppSettings2.setRealtimeAppMessageFromBilling(context, 2,null);
        for (SkuDetails sku : billingInfo) {
            if (sku.getSku().equals("free_learning_time")) {
                String skuDescription = sku.getDescription();
                try {
                    // Strips the "duration-" prefix, e.g. "duration-15" passes "15"; a description
                    // without that prefix is passed whole.
                    FreeLearningTimer.setFreeLearningTimeLimitInMinByBillingConfig(context, skuDescription.replace("duration-",""));
                } catch (Exception e) {
                    if(TestFlags.isOnDevMode(context)) ToastUtils.toast(context, "Error: Undefined sku description:\n" + "free_learning_time", true);
                    e.printStackTrace();
                }
            }
            if (sku.getSku().equals("lock_learning_time")) {
                String skuDescription = sku.getDescription();
                try {
                    FreeLearningTimer.setLockLearningTimeLimitInMinByBillingConfig(context, skuDescription.replace("duration-",""));
                } catch (Exception e) {
                    if(TestFlags.isOnDevMode(context)) ToastUtils.toast(context, "Error: Undefined sku description:\n" + "lock_learning_time", true);
                    e.printStackTrace();
                }
            }
            if (sku.getSku().equals("message")) {
                String skuDescription = sku.getDescription();
                try {
                   // Text before the first "-----" fills slot 1 and the text up to the next one
                   // fills slot 2. With no separator, the second index throws before either slot
                   // is set, so both stay null.
                   String messagePart_1 = skuDescription.split("-----")[0];
                   String messagePart_2 = skuDescription.split("-----")[1];
                   AppSettings2.setRealtimeAppMessageFromBilling(context, 1,messagePart_1);
                   AppSettings2.setRealtimeAppMessageFromBilling(context, 2,messagePart_2);
                } catch (Exception e) {
                    if(TestFlags.isOnDevMode(context)) ToastUtils.toast(context, "Error: Undefined sku description:\n" + "message", true);
                    e.printStackTrace();
                }
            }
        }
    }
    public interface AdCallback {
        void action();
    }
}
