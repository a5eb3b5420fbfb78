/*
 * Holds process-wide mutable static flags and an integer that any class can read or change.
 */
package br.com.sydara.utils;

public class LifecycleController {
    public static Boolean shouldLog = false;
    public static Integer hashCode = 0;
    public static Boolean syncActive = true;
    public static Boolean rollback = false;
}
