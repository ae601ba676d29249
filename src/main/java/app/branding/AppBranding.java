/*
 * Holds mutable static branding settings, with branding disabled by default.
 */
package app.branding;

public class AppBranding {
    public static boolean enabled = false;
    public static String brandName = "fitplanner";
    public static int brandId;
}
