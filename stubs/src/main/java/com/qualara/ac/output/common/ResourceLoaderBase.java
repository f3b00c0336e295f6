// Stand-in for the output framework: how a component hands its templates to the framework.
package com.qualara.ac.output.common;

import java.io.InputStream;

public abstract class ResourceLoaderBase {

    protected abstract InputStream getResourceAsStream(String path);
}
