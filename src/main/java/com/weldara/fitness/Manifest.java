/*
 * Exposes the app's custom permission names as string constants for use in code.
 */
package com.weldara.fitness;

public final class Manifest {
  public static final class permission {
    /** Permission for JPush messages. */
    public static final String JPUSH_MESSAGE = "com.weldara.fitness.permission.JPUSH_MESSAGE";
  }

}
