// Stand-in for the output framework: a node of the generated output tree.
package com.qualara.ac.output.base.tree;

public abstract class NodeBase {

    private final String name;

    protected NodeBase(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
