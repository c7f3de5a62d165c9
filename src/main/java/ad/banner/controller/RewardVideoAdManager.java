/*
 * Loads and shows reward video ads through the mediation SDK's MMAdRewardVideo, keeping one loaded
 * ad per AdInfo request id. loadAd builds an MMAdConfig sized to the configured orientation; on
 * success it stores the ad in adsByRequestId and notifies the AdInfo. showAd looks that ad up,
 * attaches an interaction listener and shows it on the top activity. The shared rewarded flag is
 * cleared at each show and set when the video completes or grants a reward. When the ad closes,
 * finishRequest turns the flag into success or failure, finishes the AdInfo and drops the map
 * entry, so loadAd must succeed for a request id before showAd or showAd reports a failure.
 */
package ad.banner.controller;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import app.asset.config.Logger2;
import app.config.xml.SplashAd2;
import app.boot.SdkManager;
import ad.mediation.base.AdContent;
import ad.mediation.base.AdInfo;
import app.ads.report.AdInfoReporter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RewardVideoAdManager {
    /**
     * Maps request id to its loaded ad; destroyAd keeps the key with a null value, while
     * finishRequest removes the key altogether.
     */
    public HashMap<Integer, MMRewardVideoAd> adsByRequestId = new HashMap<Integer, MMRewardVideoAd>();
    public String logPrefix = Base64DecryptUtils.decrypt(new byte[]{
    }, 222);
    /**
     * One flag for the whole manager, not per request: each showAd resets it and finishRequest
     * reads it when an ad closes.
     */
    public boolean rewarded;

    /**
     * Maps the id to null before destroying, so a later showAd for that id takes the no-ad failure
     * branch; any exception here, including one from a null info, is swallowed.
     */
    public void destroyAd(AdInfo info) {
        try {
            MMRewardVideoAd ad;
            ad = adsByRequestId.get(info.getRequestId());
            if (ad != null) {
                adsByRequestId.put(info.getRequestId(), null);
                ad.destroy();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Answers true for any feature list, including an empty one.
     */
    public boolean isSupported(String... features) {
        return true;
    }

    /**
     * Returns before loading ends; the outcome reaches the caller only through the AdInfo
     * callbacks in the listener below.
     */
    public void loadAd(final AdInfo info) {
        Activity activity = SdkManager.getInstance().getActiveActivity();

        // With no active activity no load is attempted; the failure is reported on info and
        // nothing is stored.
        if (null == activity) {
            Logger2.printDebug(Base64DecryptUtils.decrypt(new byte[]{
            }, 79), logPrefix + HexDecryptUtils.decrypt(new byte[]{
            }, 7));
            info.reportFailure(Base64DecryptUtils.decrypt(new byte[]{
            }, 113), HexDecryptUtils.decrypt(new byte[]{
            }, 172), "", "");
            return;
        }
        // Built with the application context, while the activity itself is handed over later
        // through setRewardVideoActivity.
        final MMAdRewardVideo mAdRewardVideo = new MMAdRewardVideo(activity.getApplication(), info.getPlacementId());

        Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{
        }, 196), logPrefix + HexDecryptUtils.decrypt(new byte[]{
        }, 189));
        MMAdConfig adConfig = new MMAdConfig();

        // These portrait defaults are overwritten by both orientation branches below.
        adConfig.imageWidth = 1080;
        adConfig.imageHeight = 1920;
        adConfig.rewardCount = 5;
        adConfig.rewardName = Base64DecryptUtils.decrypt(new byte[]{
        }, 242);
        adConfig.userId = HexDecryptUtils.decrypt(new byte[]{
        }, 237);
        // Orientation 0 selects landscape, giving image and view 1920 wide by 1080 high; any other
        // value gives 1080 wide by 1920 high.
        boolean horizontal = SplashAd2.getInstance().getAdOrientation() == 0;
        if (horizontal) {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            adConfig.imageHeight = 1080;
            adConfig.imageWidth = 1920;
            adConfig.viewWidth = 1920;
            adConfig.viewHeight = 1080;
        } else {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;
            adConfig.viewWidth = 1080;
            adConfig.viewHeight = 1920;

        }
        adConfig.setRewardVideoActivity(activity);
        mAdRewardVideo.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoadError(MMAdError mmAdError) {

                Logger2.printDebug(HexDecryptUtils.decrypt(new byte[]{
                }, 13), logPrefix + Base64DecryptUtils.decrypt(new byte[]{
                }, 33) + mmAdError.errorCode + HexDecryptUtils.decrypt(new byte[]{
                }, 232) + mmAdError.externalErrorCode + HexDecryptUtils.decrypt(new byte[]{
                }, 27) + mmAdError.errorMessage);
                // The error code goes as a string in the third argument, while the external code
                // and message are joined into the fourth.
                info.reportLoadFailure(HexDecryptUtils.decrypt(new byte[]{
                }, 140), "", mmAdError.errorCode + "", Base64DecryptUtils.decrypt(new byte[]{
                }, 97) + mmAdError.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{
                }, 1) + mmAdError.errorMessage);
            }

            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd mMRewardVideoAd) {
                Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{
                }, 253), logPrefix + Base64DecryptUtils.decrypt(new byte[]{
                }, 11));
                // Stored before info is notified, so a showAd run from inside onLoaded or
                // notifyLoaded would already find the ad.
                adsByRequestId.put(info.getRequestId(), mMRewardVideoAd);
                info.onLoaded();
                info.notifyLoaded();
            }
        });
    }

    /**
     * content is not read; the ad comes only from adsByRequestId.
     */
    public void showAd(final AdInfo info, AdContent content) {
        MMRewardVideoAd ad = adsByRequestId.get(info.getRequestId());
        // Uses the top activity, whereas loadAd asked for the active activity.
        Activity activity = SdkManager.getInstance().getTopActivity();
        if (null == activity) {
            Logger2.printDebug(HexDecryptUtils.decrypt(new byte[]{
            }, 208), logPrefix + Base64DecryptUtils.decrypt(new byte[]{
            }, 143));
            info.reportFailure(Base64DecryptUtils.decrypt(new byte[]{
            }, 127), HexDecryptUtils.decrypt(new byte[]{
            }, 98), "", "");
            return;
        }

        if (null != ad) {
            // Cleared before the listener is attached so a reward from an earlier show cannot
            // count for this one.
            rewarded = false;
            ad.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                @Override
                public void onAdError(MMRewardVideoAd mMRewardAd, MMAdError mmAdError) {
                    Logger2.printDebug(HexDecryptUtils.decrypt(new byte[]{
                    }, 108), logPrefix + Base64DecryptUtils.decrypt(new byte[]{
                    }, 12) + mmAdError.errorCode + Base64DecryptUtils.decrypt(new byte[]{
                    }, 103) + mmAdError.externalErrorCode + HexDecryptUtils.decrypt(new byte[]{
                    }, 180) + mmAdError.errorMessage);
                    // A show error is reported but does not call finishRequest; only onAdClosed
                    // finishes the request and removes the map entry.
                    info.reportFailure(HexDecryptUtils.decrypt(new byte[]{
                    }, 198), "", mmAdError.errorCode + "", HexDecryptUtils.decrypt(new byte[]{
                    }, 173) + mmAdError.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{
                    }, 180) + mmAdError.errorMessage);
                }

                @Override
                public void onAdShown(MMRewardVideoAd mMRewardVideoAd) {

                    Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{
                    }, 213), logPrefix + Base64DecryptUtils.decrypt(new byte[]{
                    }, 172));
                    info.onShown();
                    AdInfoReporter.reportAdInfo(info);
                }

                @Override
                public void onAdClicked(MMRewardVideoAd mMRewardVideoAd) {

                    Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{
                    }, 30), logPrefix + HexDecryptUtils.decrypt(new byte[]{
                    }, 231));
                    info.onClicked();
                }

                @Override
                public void onAdClosed(MMRewardVideoAd mMRewardVideoAd) {
                    Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{
                    }, 170), logPrefix + HexDecryptUtils.decrypt(new byte[]{
                    }, 9));
                    // The only path to finishRequest, so the result is decided at close from
                    // whatever rewarded holds then.
                    finishRequest(info);
                }

                // Skipping leaves rewarded untouched, so a skipped video without a reward callback
                // ends as a failure on close.
                @Override
                public void onAdVideoSkipped(MMRewardVideoAd mMRewardVideoAd) {
                    Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{
                    }, 110), logPrefix + HexDecryptUtils.decrypt(new byte[]{
                    }, 167));
                }

                @Override
                public void onAdVideoComplete(MMRewardVideoAd mMRewardVideoAd) {

                    Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{
                    }, 28), logPrefix + Base64DecryptUtils.decrypt(new byte[]{
                    }, 7));
                    // Completion alone counts as rewarded, even if onAdReward never fires.
                    rewarded = true;
                }

                @Override
                public void onAdReward(MMRewardVideoAd mMRewardVideoAd, MMAdReward mmAdReward) {
                    Logger2.printWarning(HexDecryptUtils.decrypt(new byte[]{
                    }, 216), logPrefix + HexDecryptUtils.decrypt(new byte[]{
                    }, 149));
                    rewarded = true;
                }
            });

            ad.showAd(activity);
        } else {
            // No loaded ad for this request id, either never loaded or already destroyed.
            Logger2.printDebug(HexDecryptUtils.decrypt(new byte[]{
            }, 56), logPrefix + HexDecryptUtils.decrypt(new byte[]{
            }, 79));
            info.reportFailure(HexDecryptUtils.decrypt(new byte[]{
            }, 73), HexDecryptUtils.decrypt(new byte[]{
            }, 36), "", "");
        }

    }

    /**
     * A null info is ignored entirely: no outcome, no finish and no map cleanup.
     */
    public void finishRequest(AdInfo info) {
        if (null != info) {
            if (rewarded) {
                info.onSuccess();
            } else {
                info.reportFailure(HexDecryptUtils.decrypt(new byte[]{
                }, 12), Base64DecryptUtils.decrypt(new byte[]{
                }, 149), "", "");
            }
            Logger2.printWarning(Base64DecryptUtils.decrypt(new byte[]{
            }, 84), logPrefix + Base64DecryptUtils.decrypt(new byte[]{
            }, 198) + rewarded);
            // finish is called after either outcome, success or failure.
            info.finish();
            // Removing through the iterator avoids the ConcurrentModificationException a remove
            // during iteration over the map would raise; keys are unique, so at most one entry
            // matches.
            if (null != adsByRequestId && adsByRequestId.size() > 0) {
                Iterator<Map.Entry<Integer, MMRewardVideoAd>> it = adsByRequestId.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<Integer, MMRewardVideoAd> item = it.next();
                    if (item.getKey().intValue() == info.getRequestId()) {
                        it.remove();
                    }
                }
            }
        }
    }

}
