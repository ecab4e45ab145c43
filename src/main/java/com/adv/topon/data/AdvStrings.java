package com.adv.topon.data;

/**
 * The texts that the ad library shows; the app sets none of them.
 */
public class AdvStrings {
}
