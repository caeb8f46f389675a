package com.alnetix.in;

public final class Manifest {
  /**
   * Holds the permission name, which is prefixed with the package name com.alnetix.in.
   */
  public static final class permission {
    /**
     * Permission to receive push messages.
     */
    public static final String C2D_MESSAGE="com.alnetix.in.permission.C2D_MESSAGE";
  }

}
