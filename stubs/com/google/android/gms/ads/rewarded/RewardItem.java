// Stand-in for Google Mobile Ads (served only outside the registries reached here): the reward of a rewarded ad.
package com.google.android.gms.ads.rewarded;

/**
 * Empty here; the SDK's reward item gives an amount and a type.
 */
public class RewardItem {
}
