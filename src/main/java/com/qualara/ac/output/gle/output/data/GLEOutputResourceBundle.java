package com.qualara.ac.output.gle.output.data;

import java.util.ListResourceBundle;

public class GLEOutputResourceBundle extends ListResourceBundle {
    /**
     * Ends with a slash because ResUtil appends image file names to it directly.
     */
    private static final String IMAGES_DIR = "com/qualara/ac/output/gle/i18n/";

    public static String getImageFolder() {
        return IMAGES_DIR;
    }

    /**
     * Returns the fully qualified name of the default resource bundle.
     * @return Resource bundle name.
     */
    public static String getDefaultResourceBundleName() {
        // Loaded through ResUtil's class loader, so this base name must resolve on that loader's
        // class path.
        return "com.qualara.ac.output.gle.resources.OutputMessages";
    }

    @Override
    protected Object[][] getContents() {
        // No contents here; messages come from the default resource bundle.
        return null;
    }
}
