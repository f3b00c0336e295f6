// Stand-in for the output framework: the base of a component's stats JSON generator, and the
// framework's own run of it (generateStatsJson).
package com.qualara.ac.output.publicapi;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.qualara.ac.output.base.GeneratorBase;
import com.qualara.ac.output.base.InputContainer;
import com.qualara.ac.output.base.OutputSettingBase;
import com.qualara.ac.output.base.tree.LeafJson;
import com.qualara.ac.output.common.DataModel;
import com.qualara.ac.output.common.LocalizationProcessorBase;
import com.qualara.ac.output.common.ResourceLoaderBase;
import com.qualara.ac.output.common.TableGenerator;
import com.qualara.ac.output.common.exception.OutputMessageException;
import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.util.StreamReaderDelegate;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;

public abstract class AbstractStatsJsonGenerator {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    protected final StatsJsonGeneratorInput statsJsonGeneratorInput;
    protected final OutputSettingBase outputSettings;

    public AbstractStatsJsonGenerator(StatsJsonGeneratorInput input) throws OutputMessageException {
        this.statsJsonGeneratorInput = input;
        this.outputSettings = generateSetting();
        if (input != null) {
            outputSettings.setClientLocale(input.getClientLocale());
        }
    }

    public abstract OutputSettingBase generateSetting();

    public abstract DataModel getOutputStatJsonDataModel(InputContainer container);

    public abstract LocalizationProcessorBase getLocalizationProcessor();

    public abstract ResourceLoaderBase getResourceLoader();

    public abstract InputContainer getInputContainer() throws OutputMessageException;

    public abstract GeneratorBase getGeneratorByOutputWidgetName(String outputWidgetName)
            throws IllegalArgumentException, SecurityException, InstantiationException, IllegalAccessException,
            InvocationTargetException, NoSuchMethodException, ClassNotFoundException;

    public abstract String componentName();

    /**
     * Reads a document into the type, whatever namespace its elements are in. Null when it cannot
     * be read.
     */
    protected Object parsePMMLStatXML(String document, String entryName, Class<?> type) {
        try {
            StreamReaderDelegate reader = new StreamReaderDelegate(
                    XMLInputFactory.newFactory().createXMLStreamReader(new StringReader(document))) {
                @Override
                public String getNamespaceURI() {
                    return "";
                }
            };
            return JAXBContext.newInstance(type).createUnmarshaller().unmarshal(reader, type).getValue();
        } catch (JAXBException | XMLStreamException e) {
            return null;
        }
    }

    /**
     * Runs the component as the framework does: every output widget of the input is extracted,
     * validated and generated, and the leaves go into one JSON document with the data model.
     */
    public String generateStatsJson()
            throws OutputMessageException, ReflectiveOperationException, JsonProcessingException {
        InputContainer container = getInputContainer();
        TableGenerator tableGenerator = new TableGenerator(getLocalizationProcessor(), getResourceLoader());
        ObjectNode root = MAPPER.createObjectNode();
        root.put("componentName", componentName());
        ArrayNode outputs = MAPPER.createArrayNode();
        for (String outputWidgetName : statsJsonGeneratorInput.getOutputWidgetNames()) {
            GeneratorBase generator = getGeneratorByOutputWidgetName(outputWidgetName);
            if (generator.extract(outputWidgetName, outputSettings, container) && generator.validate()) {
                LeafJson leaf = (LeafJson) generator.generate(tableGenerator);
                ObjectNode output = outputs.addObject();
                output.put("name", leaf.getName());
                output.put("type", leaf.getType().name());
                output.put("id", leaf.getId());
                output.set("json", leaf.getJson() == null ? null : MAPPER.readTree(leaf.getJson()));
                output.set("messages", MAPPER.valueToTree(leaf.getMsgMap()));
            }
        }
        root.set("dataModel", MAPPER.valueToTree(getOutputStatJsonDataModel(container)));
        root.set("outputs", outputs);
        return MAPPER.writerWithDefaultPrettyPrinter().writeValueAsString(root);
    }
}
