package com.qualara.ac.output.gle.output.data;

import com.qualara.ac.output.common.ResourceLoaderBase;

import java.io.InputStream;

public class GLEResourceLoader extends ResourceLoaderBase {
    /**
     * Returns the resource at the given path as an input stream.
     */
    @Override
    protected InputStream getResourceAsStream(String path) {
        // Path is relative to the class path with no leading slash, and the result is null when
        // nothing is found there.
        return GLEResourceLoader.class.getClassLoader().getResourceAsStream(path);
    }
}
