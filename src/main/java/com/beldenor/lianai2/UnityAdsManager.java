/*
 * Wraps the Unity Ads SDK in a single shared instance that shows interstitial, rewarded video and
 * banner ads inside one Activity. Call getInstance first with an Activity context, then call
 * initSdk, which starts the SDK and loads a bottom banner into the given layout. The nested
 * listeners receive SDK events. Readiness callbacks record which placements can be shown, and the
 * finish callback runs the reward callback stored by showVideoAd. The readiness flags, placement
 * IDs and banner view are shared between the show methods and these listeners.
 */
package com.beldenor.lianai2;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MediationMetaData;
import com.unity3d.ads.metadata.MetaData;
import com.unity3d.ads.metadata.PlayerMetaData;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;
import com.unity3d.services.banners.view.BannerPosition;
import com.unity3d.services.core.log.DeviceLog;
import com.unity3d.services.core.misc.Utilities;
import com.unity3d.services.core.webview.WebView;

public class UnityAdsManager {

    private boolean testMode = true;
    private String gameId;
    private String bannerPlacementId;
    private String videoPlacementId;
    private String insertPlacementId;
    /**
     * Interstitial and video shows share this counter, and it is only ever incremented, so each
     * show sends the next ordinal: an interstitial followed by a video sends 1, then 2.
     */
    private static int ordinal = 1;
    private static UnityAdsManager adsManager;
    /**
     * This static context is set by the constructor, so it holds the context from the first
     * getInstance call. The init and show methods cast it to Activity, so it must be one.
     */
    private static Context mcontext;
    private boolean insertReady;
    private boolean videoReady;
    private String incentivizedPlacementId;
    private String interstitialPlacementId;
    private FrameLayout bannelLayout;
    private View bannerView;

    private AdsManager.PayAdVideoSuccessCallback successCallback;

    /**
     * Only the first call creates the instance; the context passed on any later call is ignored.
     */
    public static UnityAdsManager getInstance(Context context){
        if (adsManager == null){
            adsManager = new UnityAdsManager(context);
        }
        return adsManager;
    }

    private final UnityAdsListener unityAdsListener;

    /**
     * Registers the shared listener before any initialize call, so readiness, finish and error
     * events reach it. Debug and mediation metadata are committed once, when the instance is
     * created.
     */
    private UnityAdsManager(Context context) {
        mcontext = context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        unityAdsListener = new UnityAdsListener();
        UnityAds.addListener(unityAdsListener);
        UnityAds.setDebugMode(true);
        MediationMetaData mediationMetaData = new MediationMetaData(context);
        mediationMetaData.setName("mediationPartner");
        mediationMetaData.setVersion("v12345");
        mediationMetaData.commit();
        MetaData debugMetaData = new MetaData(context);
        debugMetaData.set("test.debugOverlayEnabled", true);
        debugMetaData.commit();
    }

    /**
     * The interstitial and video IDs passed here are stored, but the show methods play the
     * placement IDs recorded by onUnityAdsReady instead.
     */
    public void initSdk(String unityGameID,String insertPlacementId,String videoId,String bannerId,FrameLayout layout){
        this.insertPlacementId = insertPlacementId;
        this.videoPlacementId = videoId;
        this.bannerPlacementId = bannerId;
        this.bannelLayout = layout;
        this.gameId = unityGameID;
        // Passes the same listener and testMode as the retry in onUnityAdsError, which repeats
        // this call with the stored gameId.
        UnityAds.initialize((Activity) mcontext, unityGameID, unityAdsListener, testMode);
        UnityBanners.setBannerPosition(BannerPosition.BOTTOM_CENTER);
        UnityBanners.loadBanner((Activity) mcontext, bannerId);
        UnityBanners.setBannerListener(new UnityBannerListener());
    }
    /**
     * Does nothing until the interstitial placement has reported ready. Player and mediation
     * metadata are committed before each show.
     */
    public void showInsertAd(){
        if (insertReady){
            PlayerMetaData playerMetaData = new PlayerMetaData(mcontext);
            playerMetaData.setServerId("rikshot");
            playerMetaData.commit();
            MediationMetaData ordinalMetaData = new MediationMetaData(mcontext);
            ordinalMetaData.setOrdinal(ordinal++);
            ordinalMetaData.commit();
            UnityAds.show((Activity) mcontext,interstitialPlacementId);

        }
    }
    public void showVideoAd(AdsManager.PayAdVideoSuccessCallback successCallback){
        // The callback is stored before the readiness check, and onUnityAdsFinish calls whichever
        // callback was stored last.
        this.successCallback = successCallback;
        if (videoReady){
            PlayerMetaData playerMetaData = new PlayerMetaData(mcontext);
            playerMetaData.setServerId("rikshot");
            playerMetaData.commit();
            MediationMetaData ordinalMetaData = new MediationMetaData(mcontext);
            ordinalMetaData.setOrdinal(ordinal++);
            ordinalMetaData.commit();
            UnityAds.show((Activity) mcontext,incentivizedPlacementId);
        }else {
            // If the video is not ready yet, this shows a short toast instead of playing.
            Toast.makeText(mcontext.getApplicationContext(),"视频好像还没有准备好哦，等一下再试试吧~",Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Works as a toggle. With no banner view it loads one at the bottom centre; with a view
     * present it destroys the banner but leaves bannerView set. Only closeBannel or
     * onUnityBannerUnloaded clear bannerView.
     */
    public void showBannelAd(){
        if (bannerView == null){
            UnityBanners.setBannerPosition(BannerPosition.BOTTOM_CENTER);
            UnityBanners.loadBanner((Activity) mcontext, bannerPlacementId);
        }else{
            UnityBanners.destroy();
        }

    }
    /**
     * Clearing bannerView makes the next showBannelAd load a fresh banner.
     */
    public void closeBannel(){
        UnityBanners.destroy();
        bannerView = null;
    }
    private void toast(String callback, String msg){
        Toast.makeText(mcontext.getApplicationContext(),callback + ": " + msg, Toast.LENGTH_SHORT).show();
    }
    /**
     * Tracks the banner view so showBannelAd can tell whether one is present; the remaining banner
     * events are ignored.
     */
    class UnityBannerListener implements IUnityBannerListener {

        @Override
        public void onUnityBannerLoaded(String placementId, View view) {
            bannerView = view;
            // Adds the loaded banner to the layout that was given to initSdk.
            bannelLayout.addView(bannerView);

        }

        @Override
        public void onUnityBannerUnloaded(String placementId) {
            bannerView = null;
        }

        @Override
        public void onUnityBannerShow(String placementId) {

        }

        @Override
        public void onUnityBannerClick(String placementId) {
        }

        @Override
        public void onUnityBannerHide(String placementId) {
        }

        @Override
        public void onUnityBannerError(String message) {
        }

    }
    private class UnityAdsListener implements IUnityAdsListener{

        /**
         * Posts the flag update to the UI thread. The video and interstitial zone IDs set their
         * ready flag and record the ID that later show calls play. The banner ID and any unknown
         * ID change nothing.
         */
        @Override
        public void onUnityAdsReady(final String zoneId) {
            DeviceLog.debug("onUnityAdsReady: " + zoneId);
            Utilities.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (zoneId){
                        case "videolianai":
                            videoReady = true;
                            incentivizedPlacementId = zoneId;
                            break;
                        case "chapinglianai":
                            insertReady = true;
                            interstitialPlacementId = zoneId;
                            break;
                        case "bannerlianai":
                            break;
                    }
                }
            });
        }

        @Override
        public void onUnityAdsStart(String zoneId) {
            DeviceLog.debug("onUnityAdsStart: " + zoneId);
        }

        /**
         * Only a COMPLETED finish of the video placement, compared case-insensitively, triggers
         * the reward. Skipped or failed finishes and other placements are only logged.
         */
        @Override
        public void onUnityAdsFinish(String zoneId, UnityAds.FinishState result) {
            DeviceLog.debug("onUnityAdsFinish: " + zoneId + " - " + result);
            if (result == UnityAds.FinishState.COMPLETED && zoneId.equalsIgnoreCase("videolianai")){
                successCallback.OnSuccess();
                toast("播放视频成功: ",zoneId + " " + result);
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            DeviceLog.debug("onUnityAdsError: " + error + " - " + message);
            // Only an initialization failure triggers a retry, five seconds later, with the same
            // game ID and test mode. Other errors are only logged.
            if (error == UnityAds.UnityAdsError.INITIALIZE_FAILED){
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        UnityAds.initialize((Activity) mcontext,gameId,unityAdsListener,testMode);
                    }
                }, 5000);
            }
        }
    }
}
