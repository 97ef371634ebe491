/*
 * Holds the C2D_MESSAGE permission name as a constant that code can reference.
 */
package com.evdemex.muslimlaw;

public final class Manifest {

  public static final class permission {

    public static final java.lang.String C2D_MESSAGE="com.evdemex.muslimlaw.permission.C2D_MESSAGE";
  }
}
