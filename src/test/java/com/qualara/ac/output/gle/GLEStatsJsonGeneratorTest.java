/*
 * Checks the GLE stats JSON generator end to end against the example PMML and StatXML read from
 * the examples folder. Each test builds a generator from PMML text, StatXML text, the locale "en"
 * and a list of widget names, then runs the framework's generateStatsJson. It parses the result
 * with Jackson and inspects one leaf. The helpers chain run, leaf and json, so a test names only
 * the widget and, where needed, a changed StatXML. WidgetRulesTest imports the static fixtures and
 * helpers to test variations of the example text. Files are resolved against the working
 * directory, so the examples folder must sit in the directory the tests run from.
 */
package com.qualara.ac.output.gle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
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
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class GLEStatsJsonGeneratorTest {

    /**
     * Read once when the class loads. A missing file throws from example during class
     * initialisation, so every test here and in WidgetRulesTest, which reads these fields, errors
     * instead of running.
     */
    static final String PMML_TEXT = example("PMML.xml");
    static final String STATXML_TEXT = example("StatXML.xml");
    /**
     * The widget names, in the order requested. Two of them differ from the leaf names the run
     * gives: ModelInfo_NGPA comes back as ModelInformation and TestofModelEffect as
     * TestsofModelEffects, as the run test checks.
     */
    static final List<String> WIDGETS = List.of("ModelInformations", "ModelInfo_NGPA", "ParameterEstimates",
            "TestofModelEffect", "PredictorImportance", "ResidualByPredicted", "RecordsSummary");

    /**
     * Wraps the checked IOException so the method can initialise static fields.
     */
    static String example(String name) {
        try {
            return Files.readString(Path.of("examples", name));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static GLEStatsJsonGenerator generator(String pmml, String statXml, List<String> widgets)
            throws OutputMessageException {
        // The locale is fixed to "en", which the English labels and footnotes asserted below
        // assume.
        return new GLEStatsJsonGenerator(new StatsJsonGeneratorInput(pmml, statXml, "en", widgets));
    }

    /** The stats JSON of the run, as the framework produces it. */
    static JsonNode run(String pmml, String statXml, List<String> widgets) throws Exception {
        // generateStatsJson returns pretty-printed text; reading it back into a tree lets tests
        // compare by field rather than by layout.
        return new ObjectMapper().readTree(generator(pmml, statXml, widgets).generateStatsJson());
    }

    /** The one leaf of a run of one widget. */
    static JsonNode leaf(String pmml, String statXml, String widget) throws Exception {
        JsonNode outputs = run(pmml, statXml, List.of(widget)).get("outputs");
        // Exactly one output also shows the widget passed both extract and validate, since the
        // framework run adds a leaf only when both return true.
        assertEquals(1, outputs.size());
        return outputs.get(0);
    }

    static JsonNode json(String statXml, String widget) throws Exception {
        // Always uses the example PMML; tests that change the PMML call leaf directly.
        return leaf(PMML_TEXT, statXml, widget).get("json");
    }

    static List<String> texts(JsonNode array, String field) {
        List<String> texts = new ArrayList<>();
        // A null field takes each element's own text, as for footnotes and predictor names.
        // Otherwise every element must have the field, or get returns null and asText throws a
        // NullPointerException.
        array.forEach(node -> texts.add(field == null ? node.asText() : node.get(field).asText()));
        return texts;
    }

    static String rowValue(JsonNode table, String label) {
        // Returns the value of the first row with the label, or null when no row has it, which
        // tests use to assert that a row is absent.
        for (JsonNode row : table.get("rows")) {
            if (row.get("label").asText().equals(label)) {
                return row.get("value").asText();
            }
        }
        return null;
    }

    @Test
    void inputContainerHoldsTheParsedDocumentsOrSaysWhatIsWrong() throws Exception {
        // Each cast names the type the test expects the generator to push for that container type.
        InputContainer container = generator(PMML_TEXT, STATXML_TEXT, WIDGETS).getInputContainer();
        PMML pmml = (PMML) container.getContainerWhithoutException(ContainerType.PMML);
        StatXML statXML = (StatXML) container.getContainerWhithoutException(ContainerType.STATXML);
        Notification notification = (Notification) container.getContainerWhithoutException(ContainerType.NOTIFICATION);
        assertEquals("churn", pmml.getGeneralRegressionModel().getTargetVariableName());
        assertEquals("BINOMIAL", statXML.getParameterValue("distribution"));
        // getValueByKey gives a list, so one notification under the key gives a one-element list.
        assertEquals(List.of("Model built."), notification.getValueByKey("AEQLE0007I"));

        // A null PMML text must be reported as a missing container, and the message names the
        // container type as its argument.
        OutputMessageException missing = assertThrows(OutputMessageException.class,
                () -> generator(null, STATXML_TEXT, WIDGETS).getInputContainer());
        assertEquals(OutputMessages.Container_Missing.format("PMML"), missing.getMessage());
        // Unparseable StatXML must end in Bad_XML_File rather than in the null that
        // parsePMMLStatXML returns on failure.
        OutputMessageException bad = assertThrows(OutputMessageException.class,
                () -> generator(PMML_TEXT, "not XML", WIDGETS).getInputContainer());
        assertEquals(OutputMessages.Bad_XML_File.format("STATXML"), bad.getMessage());
    }

    @Test
    void runOnTheExampleGivesOneLeafPerWidgetAndTheDataModel() throws Exception {
        JsonNode statsJson = run(PMML_TEXT, STATXML_TEXT, WIDGETS);
        assertEquals("gle", statsJson.get("componentName").asText());
        // Leaves come in request order, one per widget, because the framework loop keeps the input
        // order and none of the seven is dropped.
        assertEquals(List.of("ModelInformations", "ModelInformation", "ParameterEstimates", "TestsofModelEffects",
                "PredictorImportance", "ResidualByPredicted", "RecordsSummary"), texts(statsJson.get("outputs"), "name"));
        statsJson.get("outputs").forEach(output -> assertTrue(output.get("json").isObject()));
        // Index 1 is the second StatXML field. Its decimals appear only because a field format
        // names it, since DataModelHelper adds decimals only in that case.
        JsonNode tenure = statsJson.get("dataModel").get("fields").get(1);
        assertEquals("tenure", tenure.get("name").asText());
        assertEquals(1, tenure.get("decimals").asInt());
    }

    @Test
    void modelInformationsGivesTheModelsStatisticsAndFootnotes() throws Exception {
        // Rows are found by their displayed labels, so these checks depend on the English label
        // texts.
        JsonNode table = json(STATXML_TEXT, "ModelInformations");
        assertEquals("churn", rowValue(table, "Target Field"));
        assertEquals("Logistic Regression", rowValue(table, "Model Type"));
        assertEquals("LASSO", rowValue(table, "Model Building Method"));
        // Compared as numbers with a tolerance so the test does not depend on how the percentage
        // is written; the other values are checked as exact text.
        assertEquals(55.0, Double.parseDouble(rowValue(table, "Percent Yes")), 1e-9);
        assertEquals(45.0, Double.parseDouble(rowValue(table, "Percent No")), 1e-9);
        assertEquals("85.0", rowValue(table, "Classification Accuracy"));
        assertEquals("3", rowValue(table, "Number of Predictors"));
        assertEquals("2", rowValue(table, "Number of Predictors in the Final Model"));
        assertEquals("99.09", rowValue(table, "Consistent AIC (CAIC)"));
        // Footnotes are compared in order, so adding or reordering one breaks this list.
        // WidgetRulesTest checks that the fourth footnote changes when the penalty parameters are
        // user specified.
        assertEquals(List.of("Information criteria are in smaller-is-better form.",
                "The full log likelihood function is displayed and used in computing information criteria.",
                "Average squared error (ASE) of the model selection: .138",
                "The penalty parameters were selected automatically.",
                "Shares and classification accuracy are computed on the training data."),
                texts(table.get("footnotes"), null));
    }

    @Test
    void modelInfoNgpaGivesTheModelsStatistics() throws Exception {
        JsonNode table = json(STATXML_TEXT, "ModelInfo_NGPA");
        assertEquals("Logistic Regression", rowValue(table, "Model Type"));
        // Here Percent Yes is a fraction, 0.55, whereas ModelInformations gives 55.0 for the same
        // model.
        assertEquals(0.55, Double.parseDouble(rowValue(table, "Percent Yes")), 1e-9);
        assertEquals("71.3", rowValue(table, "Deviance"));
        assertEquals("0.7505", rowValue(table, "Deviance / DF"));
        // numberOfCategories and finalPredictors are fields of the table object itself, not rows.
        assertEquals(26, table.get("numberOfCategories").asInt());
        assertEquals(List.of("tenure", "plan"), texts(table.get("finalPredictors"), null));
    }

    @Test
    void parameterEstimatesGivesTheRowsOfTheStringMapWithTheirEstimates() throws Exception {
        JsonNode leaf = leaf(PMML_TEXT, STATXML_TEXT, "ParameterEstimates");
        // Only segment 0 is read; WidgetRulesTest checks how segments of a multinomial model are
        // named.
        JsonNode rows = leaf.get("json").get("segments").get(0).get("rows");
        assertEquals(List.of("(Intercept)", "plan = basic", "plan = premium", "tenure", "tenure * tenure", "(Scale)"),
                texts(rows, "label"));
        // Ten values per row for this binomial model, against seven for the normal identity-link
        // model in WidgetRulesTest. Checking the first and last values of the intercept row
        // catches a change in column order.
        assertEquals(10, rows.get(0).get("values").size());
        assertEquals(-0.8, rows.get(0).get("values").get(0).asDouble());
        assertEquals(0.811, rows.get(0).get("values").get(9).asDouble());
        // The dependent-variable message is a key of the leaf's messages map, with the field name
        // joined after the colon.
        assertTrue(leaf.get("messages").has("Dependent Variable:churn"));
    }

    @Test
    void testOfModelEffectGivesTheModelRowThenTheEffectsAndTheFootnotes() throws Exception {
        JsonNode table = json(STATXML_TEXT, "TestofModelEffect");
        assertEquals(List.of("(Intercept)", "plan", "tenure", "tenure*tenure"), texts(table.get("rows"), "label"));
        JsonNode plan = table.get("rows").get(1);
        // typeI and typeIII are each serialized as a three-number array. toString compares the
        // exact JSON text, so number formatting counts.
        assertEquals("[9.8,2,0.0074]", plan.get("typeI").toString());
        assertEquals("[8.7,2,0.0129]", plan.get("typeIII").toString());
        // The model footnote lists the effects in row order, joined by a comma and a space.
        assertEquals(List.of("Dependent Variable: churn", "Model: (Intercept), plan, tenure, tenure*tenure"),
                texts(table.get("footnotes"), null));
    }

    @Test
    void predictorImportanceGivesTheImportantPredictors() throws Exception {
        JsonNode chart = json(STATXML_TEXT, "PredictorImportance");
        // Predictors come largest importance first: here tenure at 0.62 is ahead of plan.
        assertEquals(List.of("tenure", "plan"), texts(chart.get("predictors"), "name"));
        assertEquals(0.62, chart.get("predictors").get(0).get("importance").asDouble());
        // needFootnote is false with the two predictors here; WidgetRulesTest turns it on with
        // eleven.
        assertFalse(chart.get("needFootnote").asBoolean());
    }

    @Test
    void residualByPredictedGivesThePointsAndTheirTest() throws Exception {
        JsonNode plot = json(STATXML_TEXT, "ResidualByPredicted");
        assertEquals("churn", plot.get("fieldName").asText());
        assertEquals(0.41, plot.get("tStatistic").asDouble());
        // The three arrays are parallel, one entry per plotted point, and are compared as exact
        // JSON text.
        assertEquals("[-1.2,-0.4,0.3,1.1,1.9]", plot.get("predictedValues").toString());
        assertEquals("[0.5,-0.8,-1.1,0.2,1.4]", plot.get("residuals").toString());
        assertEquals("[3,1,2,4,1]", plot.get("frequencies").toString());
    }

    @Test
    void recordsSummaryGivesTheCountsTotalAndPercents() throws Exception {
        JsonNode table = json(STATXML_TEXT, "RecordsSummary");
        // included plus excluded gives total, and each percent is its count over total times 100,
        // so 96 of 100 gives 96.0.
        assertEquals(96, table.get("included").asInt());
        assertEquals(4, table.get("excluded").asInt());
        assertEquals(100, table.get("total").asInt());
        assertEquals(96.0, table.get("includedPercent").asDouble());
        assertEquals(4.0, table.get("excludedPercent").asDouble());
    }
}
