/*
 * A global on/off switch that starts out enabled.
 */
package config;

public class Flags {
    public static boolean enabled = true;
}
