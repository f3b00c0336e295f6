/*
 * Supplies the GLE-specific parts of a stats JSON generator on top of AbstractStatsJsonGenerator:
 * output settings, a localization processor, a resource loader, a data model and one generator per
 * output widget. getInputContainer parses the PMML and StatXML inputs and stores them in an
 * InputContainer, together with a Notification extracted from the StatXML.
 * getOutputStatJsonDataModel reads the StatXML back out of such a container.
 * getGeneratorByOutputWidgetName turns a widget name into a fully qualified class name and creates
 * that class by reflection, so every widget generator class needs a no-argument constructor.
 */
package com.qualara.ac.output.gle;

import com.qualara.ac.output.base.GeneratorBase;
import com.qualara.ac.output.base.InputContainer;
import com.qualara.ac.output.base.OutputSettingBase;
import com.qualara.ac.output.base.impl.OutputParamUtil;
import com.qualara.ac.output.common.DataModel;
import com.qualara.ac.output.common.DataModelHelper;
import com.qualara.ac.output.common.LocalizationProcessorBase;
import com.qualara.ac.output.common.Notification;
import com.qualara.ac.output.common.ResourceLoaderBase;
import com.qualara.ac.output.common.exception.OutputMessageException;
import com.qualara.ac.output.common.i18n.as.OutputMessages;
import com.qualara.ac.output.common.settings.ParameterNamesHelper;
import com.qualara.ac.output.gle.output.data.GLEConstants;
import com.qualara.ac.output.gle.output.data.GLEResourceLoader;
import com.qualara.ac.output.gle.output.data.LocalizationProcessor;
import com.qualara.ac.output.gle.settings.GLEOutputSettings;
import com.qualara.ac.output.publicapi.AbstractStatsJsonGenerator;
import com.qualara.ac.output.publicapi.StatsJsonGeneratorInput;
import com.qualara.ac.output.xmldata.pmml.PMML;
import com.qualara.ac.output.xmldata.statxml.StatXML;
import com.qualara.ac.output.xmldata.statxml.datamodel.Field;
import com.qualara.ac.output.xmldata.statxml.datamodel.FieldFormats;
import com.qualara.ac.outputcommon.data.ContainerType;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Locale;

/**
 * Stats JSON generator for GLE output, built from PMML and StatXML input.
 */
public class GLEStatsJsonGenerator extends AbstractStatsJsonGenerator {

	/**
	 * The one parsed widget class name that is looked up under COMMONCLAZZPATH instead of the GLE
	 * package.
	 */
	private static final String RECORDSSUMMARY = "RecordsSummary";
	/**
	 * Package prefixes ending in a dot; a bare class name is appended to one of them to form the
	 * name passed to Class.forName.
	 */
	private static final String CLAZZPATH = "com.qualara.ac.output.gle.output.";
	private static final String COMMONCLAZZPATH = "com.qualara.ac.outputcommon.output.";

	/**
	 * the constructor
	 * 
	 * @param input
	 * @throws OutputMessageException
	 */
	public GLEStatsJsonGenerator(final StatsJsonGeneratorInput input) throws OutputMessageException {
		super(input);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.qualara.ac.output.publicapi.AbstractStatsJsonGenerator#generateSetting()
	 */
	@Override
	public OutputSettingBase generateSetting() {
		return new GLEOutputSettings();
	}

	/*
	 * @see com.qualara.ac.output.publicapi.AbstractStatsJsonGenerator#getOutputStatJsonDataModel(com.qualara.ac.output.base.
	 * InputContainer)
	 */
	@Override
	public DataModel getOutputStatJsonDataModel(final InputContainer container) {
		List<Field> statxmlFields = null;
		FieldFormats fieldFormats = null;

		// get data model fields list
		final StatXML statXml = (StatXML) container.getContainerWhithoutException(ContainerType.STATXML);
		// The lookup does not throw, so with no StatXML in the container both lists stay null and
		// createDataModel receives nulls.
		if (statXml != null) {
			statxmlFields = statXml.getDataModel().getFieldList();
			fieldFormats = statXml.getDataModel().getFieldFormats();
		}
		return DataModelHelper.createDataModel(statxmlFields, fieldFormats, null, null, null);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.qualara.ac.output.publicapi.AbstractStatsJsonGenerator#getLocalizationProcessor()
	 */
	@Override
	public LocalizationProcessorBase getLocalizationProcessor() {
		// The whole client locale string from outputSettings becomes the language part of the
		// Locale, so outputSettings must already be set when this runs.
		return new LocalizationProcessor(new Locale(super.outputSettings.getClientLocale()));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.qualara.ac.output.publicapi.AbstractStatsJsonGenerator#getResourceLoader()
	 */
	@Override
	public ResourceLoaderBase getResourceLoader() {
		return new GLEResourceLoader();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.qualara.ac.output.publicapi.AbstractStatsJsonGenerator#getInputContainer()
	 */
	@Override
	public InputContainer getInputContainer() throws OutputMessageException {
		// With no input there is nothing to parse, so the caller gets a null container instead of
		// an exception.
		if (statsJsonGeneratorInput == null) {
			return null;
		}

		final InputContainer inputContainer = new InputContainer();
		{
			// load PMML
			if (statsJsonGeneratorInput.getPMML() == null) {
				throw new OutputMessageException(OutputMessages.Container_Missing, "PMML"); // NON-NLS
			}
			// The parser is given the entry name and the class to unmarshal into, and its result
			// is cast to that class.
			final PMML pmml = (PMML) parsePMMLStatXML(statsJsonGeneratorInput.getPMML(), GLEConstants.PMML_ENTRY, PMML.class);
			if (pmml == null) {
				throw new OutputMessageException(OutputMessages.Bad_XML_File, "PMML");
			}
			inputContainer.push(ContainerType.PMML, pmml, PMML.class);

		}

		// load StatXML
		{
			if (statsJsonGeneratorInput.getStatXml() == null) {
				throw new OutputMessageException(OutputMessages.Container_Missing, "StatXML");
			}
			final StatXML statXML = (StatXML) parsePMMLStatXML(statsJsonGeneratorInput.getStatXml(), GLEConstants.STATXML_ENTRY, StatXML.class);
			if (statXML == null) {
				throw new OutputMessageException(OutputMessages.Bad_XML_File, "STATXML");
			}
			inputContainer.push(ContainerType.STATXML, statXML, StatXML.class);

			// extract notification
			final Notification notification = new Notification();
			notification.Extract(statXML);
			inputContainer.push(ContainerType.NOTIFICATION, notification, Notification.class);

		}

		return inputContainer;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.qualara.ac.output.publicapi.AbstractStatsJsonGenerator#getGeneratorByOutputWidgetName(java.lang.String)
	 */
	@Override
	public GeneratorBase getGeneratorByOutputWidgetName(final String outputWidgetName) throws IllegalArgumentException,
			SecurityException, InstantiationException, IllegalAccessException, InvocationTargetException,
			NoSuchMethodException, ClassNotFoundException {

		// The widget name is reduced to a bare class name in two steps; for example, a parsed name
		// of ModelInfo_NGPA becomes com.qualara.ac.output.gle.output.ModelInfo_NGPA, while
		// RecordsSummary becomes com.qualara.ac.outputcommon.output.RecordsSummary.
		final String className = OutputParamUtil.getClassName(outputWidgetName);
		String clazzName = ParameterNamesHelper.parserVizClass(className);
		if (clazzName.equals(RECORDSSUMMARY)) {
			clazzName = COMMONCLAZZPATH + clazzName;
		} else {
			clazzName = CLAZZPATH + clazzName;
		}
		final Class<?> clazz = Class.forName(clazzName);
		// Reflection failures propagate as the declared exceptions, and a class that does not
		// implement GeneratorBase fails at this cast with ClassCastException.
		return (GeneratorBase) clazz.getDeclaredConstructor().newInstance();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.qualara.ac.output.publicapi.AbstractStatsJsonGenerator#componentName()
	 */
	@Override
	public String componentName() {
		return "gle";
	}

}
