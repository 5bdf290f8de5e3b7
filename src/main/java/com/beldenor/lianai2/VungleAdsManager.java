/*
 * Wraps the Vungle SDK in a single shared instance that shows a native banner, an interstitial and
 * a rewarded video. initSdk stores the three placement IDs in a list in the order banner,
 * interstitial, video; playAd and the callbacks use the resulting indexes 0, 1 and 2. initSdk then
 * initializes the SDK and preloads ads once init succeeds. Every show method goes through playAd,
 * which reinitializes instead of playing while the SDK is not initialized. Load and play errors
 * pass through checkInitStatus, which can also reinitialize.
 */
package com.beldenor.lianai2;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.vungle.warren.AdConfig;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleNativeAd;
import com.vungle.warren.error.VungleException;

import java.util.ArrayList;

public class VungleAdsManager {

    private static VungleAdsManager instance;
    private Context context;
    private VungleNativeAd vungleNativeAd;

    public VungleNativeAd getVungleNativeAd() {
        return vungleNativeAd;
    }

    public View getNativeAdView() {
        return nativeAdView;
    }

    /**
     * playAd(0) sets this view and closeBannerAd clears it; at most one native view is attached to
     * adLayout at a time.
     */
    private View nativeAdView;
    private AdConfig adConfig;
    private String vungle_app_id;
    private ArrayList<String> placementsList;
    private String bannelId;
    private String insertId;
    private String videoId;
    /**
     * The container that receives the native banner view, fixed by the first getInstance call.
     */
    private final FrameLayout adLayout;

    AdsManager.PayAdVideoSuccessCallback successCallback;

    private VungleAdsManager(Context context, FrameLayout layout){
        this.context = context;
        this.adLayout = layout;
        // One AdConfig is reused for every play. Only the video path sets options on it, and those
        // options stay set for later plays.
        adConfig = new AdConfig();
    }

    /**
     * Only the first call creates the instance; the context and layout passed on any later call
     * are ignored.
     */
    public static VungleAdsManager getInstance(Context context, FrameLayout layout){
        if (instance == null){
            instance = new VungleAdsManager(context,layout);
        }
        return instance;
    }

    public void initSdk(String vungleAppId,String insertId,String videoId,String bannelId){
        this.vungle_app_id = vungleAppId;
        this.insertId = insertId;
        this.videoId = videoId;
        this.bannelId = bannelId;
        // The list is rebuilt on every init, including the reinitializations from playAd and
        // checkInitStatus, which pass the same stored IDs.
        placementsList = new ArrayList<>();
        placementsList.add(this.bannelId);
        placementsList.add(this.insertId);
        placementsList.add(this.videoId);
        Vungle.init(vungleAppId, context.getApplicationContext(), new InitCallback() {
            @Override
            public void onSuccess() {
                System.out.println("InitCallback - onSuccess");
                // Preloading starts only after init succeeds; an init error is only printed.
                loadVungle();
            }

            @Override
            public void onError(Throwable throwable) {
                System.out.println("InitCallback - onError: " + throwable.getLocalizedMessage());
            }

            @Override
            public void onAutoCacheAdAvailable(String placementReferenceID) {
                System.out.println("InitCallback - onAutoCacheAdAvailable\n\tPlacement Reference ID = " + placementReferenceID);
            }
        });
    }
    /**
     * The loop skips index 0, so only the interstitial (1) and video (2) placements are requested
     * here. The banner depends on canPlayAd when it is shown.
     */
    private void loadVungle(){
        for (int i=0;i<3;i++){
            if (Vungle.isInitialized() && i != 0){
                Vungle.loadAd(placementsList.get(i),vungleLoadAdCallback);
            }
        }
    }

    public void showBannerAd(){
        playAd(0);
    }
    /**
     * Does nothing when no native ad is showing. Otherwise it stops the ad, removes its view from
     * adLayout and clears both fields so a new banner can be shown.
     */
    public void closeBannerAd(){
        if (vungleNativeAd != null){
            vungleNativeAd.finishDisplayingAd();
            adLayout.removeView(nativeAdView);
            vungleNativeAd = null;
            nativeAdView = null;
        }
    }
    public void showVideoAd(AdsManager.PayAdVideoSuccessCallback videoSuccessCallback){
        this.successCallback = videoSuccessCallback;
        playAd(2);
    }

    public void showInsertAd(){
        playAd(1);
    }
    /**
     * If the SDK is not initialized, this reinitializes with the stored IDs and returns without
     * showing anything, so the caller has to request the ad again. If the placement cannot play
     * yet, a toast is shown instead.
     */
    private void playAd(int index){
       if (Vungle.isInitialized()){
           if (Vungle.canPlayAd(placementsList.get(index))) {
               if (index == 0){
                   // Closing the current native ad first keeps at most one banner view in the
                   // layout.
                   closeBannerAd();
                   vungleNativeAd = Vungle.getNativeAd(placementsList.get(index),vunglePlayAdCallback);
                   nativeAdView = vungleNativeAd.renderNativeView();
                   adLayout.addView(nativeAdView);
               }else if(index == 1) {
                   // The interstitial plays with a null config.
                   Vungle.playAd(placementsList.get(index), null, vunglePlayAdCallback);
               }else{
                   // The rewarded video sets these options and the incentivized fields before each
                   // play.
                   adConfig.setBackButtonImmediatelyEnabled(true);
                   adConfig.setAutoRotate(true);
                   adConfig.setMuted(false);
                   Vungle.setIncentivizedFields("TestUser", "RewardedTitle", "RewardedBody", "RewardedKeepWatching", "RewardedClose");
                   Vungle.playAd(placementsList.get(index), adConfig,vunglePlayAdCallback);
               }
           }else {
               Toast.makeText(context,"暂时没有广告",Toast.LENGTH_SHORT).show();
           }
       }else {
           initSdk(vungle_app_id,insertId,videoId,bannelId);
       }


    }


    /**
     * A throwable that is not a VungleException fails the cast and is only printed.
     */
    private void checkInitStatus(Throwable throwable){
        try {
            VungleException v = (VungleException) throwable;
            System.out.println(v.getExceptionCode());

            // 9: the SDK is not initialized, so initialize it again
            if (v.getExceptionCode() == 9) {
                initSdk(vungle_app_id,insertId,videoId,bannelId);
            }
        } catch (ClassCastException cex) {
            System.out.println(cex.getMessage());
        }
    }

    private final PlayAdCallback vunglePlayAdCallback = new PlayAdCallback() {
        @Override
        public void onAdStart(String placementReferenceID) {
            System.out.println("PlayAdCallback - onAdStart" + "\n\tPlacement Reference ID = " + placementReferenceID);

        }

        @Override
        public void onAdEnd(String placementReferenceID, boolean completed, boolean isCTAClicked) {
            System.out.println("PlayAdCallback - onAdEnd" +
                    "\n\tPlacement Reference ID = " + placementReferenceID +
                    "\n\tView Completed = " + completed +
                    "\n\tDownload Clicked = " + isCTAClicked);
            // Grants the reward only when the placement that ended is the video placement at index
            // 2 and the view completed; a CTA click alone does not count. A null callback is
            // skipped.
            if (placementReferenceID != null && placementReferenceID.equals(placementsList.get(2)) && completed){
                if (successCallback != null){
                    successCallback.OnSuccess();
                }
            }
        }

        @Override
        public void onError(String placementReferenceID, Throwable throwable) {
            System.out.println("PlayAdCallback - onError" + "\n\tPlacement Reference ID = " + placementReferenceID + "\n\tError = " + throwable.getLocalizedMessage());
            // Play errors and load errors both go through checkInitStatus, so either can trigger a
            // reinitialization.
            checkInitStatus(throwable);

        }
    };
    final LoadAdCallback vungleLoadAdCallback = new LoadAdCallback() {
        @Override
        public void onAdLoad(String placementReferenceID) {
            System.out.println("LoadAdCallback - onAdLoad" + "\n\tPlacement Reference ID = " + placementReferenceID);
        }

        @Override
        public void onError(String placementReferenceID, Throwable throwable) {
            System.out.println("LoadAdCallback - onError" + "\n\tPlacement Reference ID = " + placementReferenceID + "\n\tError = " + throwable.getLocalizedMessage());
            checkInitStatus(throwable);
        }
    };

}
