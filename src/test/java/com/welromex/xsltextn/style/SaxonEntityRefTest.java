/*
 * Tests the saxon:entity-ref extension element in two ways: through a full stylesheet compile with
 * ExtensionConfiguration, and directly through SaxonEntityRef.compile. Every stylesheet compile is
 * expected to throw. reachesLicenceCheck expects a licence exception that names the element, with
 * only warnings recorded. reportsBadNameOrContent looks for each bad form's message in the error
 * list. The direct test shows a name becoming an &name; string that is written without output
 * escaping.
 */
package com.welromex.xsltextn.style;

import com.welromex.config.ExtensionConfiguration;
import net.sf.saxon.expr.StringLiteral;
import net.sf.saxon.expr.instruct.ValueOf;
import net.sf.saxon.s9api.Processor;
import net.sf.saxon.s9api.XmlProcessingError;
import net.sf.saxon.s9api.XsltCompiler;
import net.sf.saxon.trans.LicenseException;
import org.junit.Test;

import javax.xml.transform.stream.StreamSource;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

public class SaxonEntityRefTest {

    /**
     * JUnit makes a new test instance per method, so the list collects messages from every compile
     * in one test method, and earlier cases stay in it.
     */
    private final List<XmlProcessingError> errors = new ArrayList<>();

    private Exception compile(String instruction) {
        XsltCompiler compiler = new Processor(new ExtensionConfiguration()).newXsltCompiler();
        compiler.setErrorList(errors);
        // Any exception type is accepted here, and callers check the type or the error list.
        // Declaring saxon as an extension prefix makes the element an instruction rather than a
        // literal result element.
        return assertThrows(Exception.class, () -> compiler.compile(new StreamSource(new StringReader(
                "<xsl:stylesheet version='3.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'"
                + " xmlns:saxon='http://saxon.sf.net/' extension-element-prefixes='saxon'>"
                + "<xsl:template match='/'>" + instruction + "</xsl:template></xsl:stylesheet>"))));
    }

    @Test
    public void reachesLicenceCheck() {
        // The spaces around nbsp cause no error, at most warnings, before the licence check stops
        // compilation.
        Exception e = compile("<saxon:entity-ref name=' nbsp '/>");
        assertTrue(e instanceof LicenseException && e.getMessage().contains("saxon:entity-ref"));
        assertTrue(errors.stream().allMatch(XmlProcessingError::isWarning));
    }

    @Test
    public void reportsBadNameOrContent() {
        String[][] cases = {{"<saxon:entity-ref/>", "Element must have an @name attribute"},
                {"<saxon:entity-ref name='x'>text</saxon:entity-ref>", "Element must be empty"},
                {"<saxon:entity-ref name='x' other='y'/>", "@other is not allowed"}};
        for (String[] c : cases) {
            // The thrown exception is ignored, and anyMatch only needs the expected message
            // somewhere in the accumulated list.
            compile(c[0]);
            assertTrue(c[1], errors.stream().anyMatch(e -> e.getMessage().contains(c[1])));
        }
    }

    @Test
    public void compilesToUnescapedEntityReference() throws Exception {
        SaxonEntityRef ref = new SaxonEntityRef();
        ref.nameAttribute = "nbsp";
        // compile runs with null arguments, so it builds its result from nameAttribute alone.
        ValueOf valueOf = (ValueOf) ref.compile(null, null);
        // For the name nbsp, select is the literal &nbsp;. With escaping disabled, it is written
        // as an entity reference rather than as &amp;nbsp;.
        assertEquals("&nbsp;", ((StringLiteral) valueOf.getSelect()).stringify());
        assertTrue(valueOf.isDisableOutputEscaping());
    }
}
