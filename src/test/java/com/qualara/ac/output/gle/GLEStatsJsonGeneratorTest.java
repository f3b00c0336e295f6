package com.qualara.ac.output.gle;

import com.qualara.ac.output.base.InputContainer;
import com.qualara.ac.output.common.Notification;
import com.qualara.ac.output.common.exception.OutputMessageException;
import com.qualara.ac.output.common.i18n.as.OutputMessages;
import com.qualara.ac.output.publicapi.StatsJsonGeneratorInput;
import com.qualara.ac.output.xmldata.pmml.PMML;
import com.qualara.ac.output.xmldata.statxml.StatXML;
import com.qualara.ac.outputcommon.data.ContainerType;
import org.junit.jupiter.api.Test;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class GLEStatsJsonGeneratorTest {

    static final String PMML_TEXT = example("PMML.xml");
    static final String STATXML_TEXT = example("StatXML.xml");

    static String example(String name) {
        try {
            return Files.readString(Path.of("examples", name));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static GLEStatsJsonGenerator generator(String pmml, String statXml, String... widgets)
            throws OutputMessageException {
        return new GLEStatsJsonGenerator(new StatsJsonGeneratorInput(pmml, statXml, "en", List.of(widgets)));
    }

    @Test
    void inputContainerHoldsTheParsedDocumentsOrSaysWhatIsWrong() throws Exception {
        InputContainer container = generator(PMML_TEXT, STATXML_TEXT).getInputContainer();
        PMML pmml = (PMML) container.getContainerWhithoutException(ContainerType.PMML);
        StatXML statXML = (StatXML) container.getContainerWhithoutException(ContainerType.STATXML);
        Notification notification = (Notification) container.getContainerWhithoutException(ContainerType.NOTIFICATION);
        assertEquals("churn", pmml.getGeneralRegressionModel().getTargetVariableName());
        assertEquals("BINOMIAL", statXML.getParameterValue("distribution"));
        assertEquals(List.of("Model built."), notification.getValueByKey("AEQLE0007I"));

        OutputMessageException missing = assertThrows(OutputMessageException.class,
                () -> generator(null, STATXML_TEXT).getInputContainer());
        assertEquals(OutputMessages.Container_Missing.format("PMML"), missing.getMessage());
        OutputMessageException bad = assertThrows(OutputMessageException.class,
                () -> generator(PMML_TEXT, "not XML").getInputContainer());
        assertEquals(OutputMessages.Bad_XML_File.format("STATXML"), bad.getMessage());
    }
}
