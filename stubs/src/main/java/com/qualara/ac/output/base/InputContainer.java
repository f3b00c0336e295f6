// Stand-in for the output framework: holds one input object per container type.
package com.qualara.ac.output.base;

import com.qualara.ac.outputcommon.data.ContainerType;

import java.util.EnumMap;
import java.util.Map;

public class InputContainer {

    private final Map<ContainerType, Object> containers = new EnumMap<>(ContainerType.class);

    public void push(ContainerType type, Object container, Class<?> clazz) {
        containers.put(type, clazz.cast(container));
    }

    /**
     * Returns the object pushed for the type, or null when none was.
     */
    public Object getContainerWhithoutException(ContainerType type) {
        return containers.get(type);
    }
}
