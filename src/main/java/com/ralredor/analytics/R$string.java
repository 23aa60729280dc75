/*
 * Holds the app_name string resource identifier as a constant.
 */
package com.ralredor.analytics;

public final class R$string {
  public static final int app_name = 0x7f0f003c;
}
