package com.microchip.mhc.contentmanager;

/**
 * Release tags of the form "v1.2.3" or "1.2.3".
 */
public class Version {

    public static boolean isValidVersion(String version) {
        // At least one number is required: "v1" and "1.2.3" pass, while "v", "1." and "1.2-rc" do
        // not.
        return version != null && version.matches("v?[0-9]+(\\.[0-9]+)*");
    }

    /**
     * Orders newer versions first: negative when a is newer than b. Missing parts count as 0.
     */
    public static int compare(String a, String b) {
        String[] pa = a.replaceFirst("^v", "").split("\\.");
        String[] pb = b.replaceFirst("^v", "").split("\\.");
        // "v1.2" and "1.2.0" compare equal. A part too long for a long throws
        // NumberFormatException.
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long va = i < pa.length ? Long.parseLong(pa[i]) : 0;
            long vb = i < pb.length ? Long.parseLong(pb[i]) : 0;
            if (va != vb) {
                return Long.compare(vb, va);
            }
        }
        return 0;
    }
}
