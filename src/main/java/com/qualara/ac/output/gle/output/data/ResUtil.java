package com.qualara.ac.output.gle.output.data;

import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

public class ResUtil {

    /**
     * Shared by all callers, and null until setLocale or the first lookup loads it.
     */
    private static ResourceBundle sComponentLabels = null;
    private static final String KEY_SUFFIX = "_KEY";

    /**
     * Loads the default resource bundle for the given locale
     * @param pLocale
     */
    public static void setLocale(Locale pLocale) {
        sComponentLabels = getBundle(GLEOutputResourceBundle.getDefaultResourceBundleName(), pLocale);
    }

    /**
     * Get the locale
     * @return locale The default locale of the JVM
     */
    public static Locale getLocale(){
        return Locale.getDefault();
    }

    /**
     * A null or empty name falls back to the default bundle, and a null locale to the JVM default.
     * Any loading failure is swallowed and null is returned.
     */
    public static ResourceBundle getBundle(String pResourceBundleName, Locale pLocale) {
        String goodResourceName = pResourceBundleName;
        if (pResourceBundleName == null || pResourceBundleName.equals("")) {
            goodResourceName = GLEOutputResourceBundle.getDefaultResourceBundleName();
        }

        ResourceBundle res = null;
        Locale locale = (pLocale == null)? Locale.getDefault(): pLocale;

        try {
            res = ResourceBundle.getBundle(goodResourceName, locale, ResUtil.class.getClassLoader());

        } catch(Exception e) {
        }
        return res;
    }

    public static String getString(String pKey) {
        return getString(getLabels(), pKey);
    }

    /**
     * Never throws. A missing key, a null bundle or a failed lookup all yield the key itself, so
     * unlocalized text passes through unchanged.
     */
    public static String getString(ResourceBundle pResource, String pKey) {
        String str = null;
        try {
            // key is not in ResourceBundle
            if (!pResource.containsKey(pKey)){
                return pKey; // just return key
            }

            str = pResource.getString(pKey);

        } catch (Exception e) {
            return pKey; // just return key
        }
        return str;
    }

    public static Integer getDlgAccessKey(String pKey) {
        return getDlgAccessKey(getLabels(), pKey);
    }

    public static Integer getDlgAccessKey(ResourceBundle pResource, String key) {
        // Looks up key + "_KEY"; null if missing or not an Integer.
        Integer keyInteger = null;
        try {
            keyInteger = (Integer)getObject(key + KEY_SUFFIX, pResource);
        } catch (Exception e) {
        }
        return keyInteger;
    }

    // String , Integer, Character ...
    public static Object getObject(String key, ResourceBundle resources) {
        Object obj = null;
        try {
            obj = resources.getObject(key);
        } catch (Exception e) {
        }
        return obj;
    }

    protected static ResourceBundle getLabels() {
        // The lazy load uses the JVM default locale. If loading fails this stays null and is
        // retried on the next call.
        if (sComponentLabels == null) {
            sComponentLabels = getBundle(null, null);
        }

        return sComponentLabels;
    }

    /**
     * Get the image resource URL by image name
     * path: com/qualara/ac/output/gle/i18n/
     *
     * @param imageFileName
     * @return URL
     */
    public static URL getImageResource(String imageFileName){
        // The file name is appended to the image folder, so "a.png" becomes
        // "com/qualara/ac/output/gle/i18n/a.png".
        return getImageResourceFullPath(GLEOutputResourceBundle.getImageFolder() + imageFileName);
    }

    /**
     * Get the image resource URL by image file path
     *
     * @param imageFilePath
     * @return URL
     */
    public static URL getImageResourceFullPath(String imageFilePath){
        URL url = null;
        if(imageFilePath != null){
            // Null when the image is not on the class path.
            url = ResUtil.class.getClassLoader().getResource(imageFilePath);
        }
        return url;
    }

    /**
     * Returns the array of strings bound to key in the GLE resource bundle.
     * @param key Key that identifies array of strings.
     * @return Array of strings.
     */
    public static String[] getResStringArray(String key) {
        // Unlike getString there is no fallback here, and a missing key throws
        // MissingResourceException.
        return getLabels().getStringArray(key);
    }
}
