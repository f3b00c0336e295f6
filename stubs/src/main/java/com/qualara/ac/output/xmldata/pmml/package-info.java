// Stand-in for the output framework: its classes of the input documents are bound field by field.
@XmlAccessorType(XmlAccessType.FIELD)
package com.qualara.ac.output.xmldata.pmml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
