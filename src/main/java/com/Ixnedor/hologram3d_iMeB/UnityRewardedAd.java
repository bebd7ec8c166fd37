/*
 * Wraps Unity Ads rewarded video: the constructor initializes the SDK with this object as its
 * listener, showRewardedVideo plays the "rewardedVideo" placement or shows a toast if that
 * placement isn't ready, and a completed view triggers the registered RewardListener.
 */
package com.Ixnedor.hologram3d_iMeB;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class UnityRewardedAd implements IUnityAdsListener {

    public interface RewardListener {
        void onRewarded();
    }

    private RewardListener rewardListener = null;
    private Context context;

    /**
     * The context is cast to Activity both here and when showing an ad, so it must be an Activity.
     */
    public UnityRewardedAd(Context context, boolean testMode){
        tag = getClass().getSimpleName();
        this.context = context;
        UnityAds.initialize((Activity) this.context, this.context.getResources().getString(R.string.unity_id), this, testMode);
        UnityAds.setListener(this);
    }

    public void setRewardListener(RewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    public void showRewardedVideo() {
        if(UnityAds.isReady("rewardedVideo")) {
            UnityAds.show((Activity)this.context,"rewardedVideo");
        }else{
            Toast.makeText(context,context.getString(R.string.notdownload),Toast.LENGTH_SHORT).show();
        }
    }

    private static String tag;

    @Override
    public void onUnityAdsReady(String placementId) {
    }

    @Override
    public void onUnityAdsStart(String placementId) {
    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        // Only fully watched ads reward, so skipped or errored finishes do nothing, and a listener
        // must be set before any ad completes.
        if (finishState == UnityAds.FinishState.COMPLETED) {
            rewardListener.onRewarded();
        }
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
    }
}
