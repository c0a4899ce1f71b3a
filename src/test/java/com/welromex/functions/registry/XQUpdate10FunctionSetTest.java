/*
 * Tests that the configuration's XQuery Update function set, placed alone in a function library,
 * lets XPath compile put as an updating expression and still resolve standard functions such as
 * upper-case, at levels 31 and 40. It also checks that levels 31 and 35 give one shared instance,
 * and that wrong put arguments fail at compile time with the expected codes.
 */
package com.welromex.functions.registry;

import com.welromex.config.ExtensionConfiguration;
import net.sf.saxon.functions.FunctionLibraryList;
import net.sf.saxon.sxpath.XPathEvaluator;
import net.sf.saxon.sxpath.XPathExpression;
import net.sf.saxon.trans.XPathException;
import org.junit.Test;

import static org.junit.Assert.*;

public class XQUpdate10FunctionSetTest {

    private final ExtensionConfiguration config = new ExtensionConfiguration();

    /**
     * Each call builds a new library list that holds only the update set for that level, so a name
     * resolves only if that set contains it.
     */
    private XPathExpression compile(int level, String xpath) throws XPathException {
        FunctionLibraryList list = new FunctionLibraryList();
        list.addFunctionLibrary(config.getXQueryUpdateFunctionSet(level));
        XPathEvaluator evaluator = new XPathEvaluator(config);
        evaluator.getStaticContext().setFunctionLibrary(list);
        return evaluator.createExpression(xpath);
    }

    @Test
    public void resolvesPutAndStandardFunctions() throws XPathException {
        for (int level : new int[]{31, 40}) {
            assertTrue(compile(level, "put(/, 'out.xml')").getInternalExpression().isUpdatingExpression());
            XPathExpression upper = compile(level, "upper-case('nbsp')");
            assertEquals("NBSP", upper.evaluateSingle(upper.createDynamicContext()).getStringValue());
        }
        // assertSame requires levels 31 and 35 to return the identical object, not just equal
        // ones.
        assertSame(config.getXQueryUpdateFunctionSet(31), config.getXQueryUpdateFunctionSet(35));
    }

    @Test
    public void refusesWrongArguments() {
        // A string as the first argument is a type error, XPTY0004. A single-argument put matches
        // no arity, so it is reported as an unknown function, XPST0017.
        String[][] cases = {{"put('a', 'b')", "XPTY0004"}, {"put(/)", "XPST0017"}};
        for (String[] c : cases) {
            assertTrue(assertThrows(XPathException.class, () -> compile(31, c[0])).hasErrorCode(c[1]));
        }
    }
}
