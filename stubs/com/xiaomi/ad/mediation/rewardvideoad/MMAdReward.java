/*
 * Stand-in for the Xiaomi ad SDK, an ad service that is not rebuilt here: the reward of a watched
 * video.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
