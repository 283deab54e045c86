/*
 * Seven int constants with consecutive values, from 2131820983 to 2131820989, in a final class
 * that has no other members.
 */
package com.google.android.gms.ads.q;

public final class a_2 {
  public static final int s1 = 2131820983;

  public static final int s2 = 2131820984;

  public static final int s3 = 2131820985;

  public static final int s4 = 2131820986;

  public static final int s5 = 2131820987;

  public static final int s6 = 2131820988;

  public static final int s7 = 2131820989;
}
