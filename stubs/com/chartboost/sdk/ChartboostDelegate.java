package com.chartboost.sdk;

/**
 * Stand-in for the ad SDK's callback interface. The stand-in SDK never calls back, so it declares
 * no callbacks.
 */
public interface ChartboostDelegate {
}
