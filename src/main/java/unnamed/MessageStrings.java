/*
 * applyPatch extracts the archive at one path into a target folder by delegating to
 * ZipUtils.unzip, and lets any exception through. The two string methods only cast their argument
 * to String, and a non-String argument throws ClassCastException.
 */
package unnamed;

import com.welnovia.lib.utils.ZipUtils;

/** Unpacks a special-effect pack; the rest are hidden-string decoders whose keys are not in the tree, so they pass their argument through. */
public class MessageStrings {

    /** Unpacks the effect archive {@code src} (downloaded or copied from the assets) into the folder {@code dest}, where the panel looks for it. */
    public static void applyPatch(String src, String dest) throws Exception {
        ZipUtils.unzip(src, dest);
    }

    public static String decryptString(Object s) {
        return (String) s;
    }

    public static String decode(Object s) {
        return (String) s;
    }
}
