// Stand-in for Facebook Audience Network's NativeAd (the ad service is not rebuilt; no ad is ever made).
package com.facebook.ads;

public class NativeAd {
}
