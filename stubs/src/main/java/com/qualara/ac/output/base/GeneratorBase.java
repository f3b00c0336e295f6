// Stand-in for the output framework: the contract every output widget implements.
package com.qualara.ac.output.base;

import com.qualara.ac.output.base.tree.NodeBase;
import com.qualara.ac.output.common.TableGenerator;
import com.qualara.ac.output.common.exception.OutputMessageException;

public interface GeneratorBase {

    Boolean extract(String outputWidgetName, OutputSettingBase outputSettings, InputContainer inputContainer)
            throws OutputMessageException;

    Boolean validate();

    NodeBase generate(TableGenerator generator);
}
