/*
 * Declares only the reward callback type, so the Unity and Vungle managers take one type and the
 * tests can count rewards through it.
 */
package com.beldenor.lianai2;

/**
 * What the ad managers share: the callback of a rewarded video that was watched to the end.
 */
public class AdsManager {

    public interface PayAdVideoSuccessCallback {
        void OnSuccess();
    }
}
