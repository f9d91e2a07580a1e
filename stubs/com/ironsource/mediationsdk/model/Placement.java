// Stand-in for the IronSource SDK (an ad service, not rebuilt): a rewarded placement.
package com.ironsource.mediationsdk.model;

/**
 * Empty in this stub, while the real class carries the reward name and amount.
 */
public class Placement {
}
