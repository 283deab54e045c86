package com.google.firebase.x;

import f.a_2;

public final class f_2 {
  /**
   * Returns null instead of failing when class a_2 is absent at runtime.
   */
  public static String a() {
    try {
      return a_2.p.toString();
    } catch (NoClassDefFoundError ex) {
      return null;
    }
  }
}
