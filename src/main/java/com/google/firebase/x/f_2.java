package com.google.firebase.x;

import kotlin.KotlinVersion;

public final class f_2 {
  /**
   * Returns null instead of failing when KotlinVersion is absent at runtime.
   */
  public static String a() {
    try {
      return KotlinVersion.CURRENT.toString();
    } catch (NoClassDefFoundError ex) {
      return null;
    }
  }
}
