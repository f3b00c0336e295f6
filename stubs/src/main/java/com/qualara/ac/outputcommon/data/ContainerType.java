// Stand-in for the output framework: the kinds of input a component reads.
package com.qualara.ac.outputcommon.data;

public enum ContainerType {
    PMML, STATXML, NOTIFICATION
}
