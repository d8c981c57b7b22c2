// Stand-in for AppLovin MAX (its AAR needs Google Play services, which are not served here): the reward of a
// rewarded ad.
package com.applovin.mediation;

/**
 * Empty here; the SDK's reward carries a label and an amount.
 */
public class MaxReward {
}
