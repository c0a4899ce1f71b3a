package com.welromex.functions.registry;

import com.welromex.config.ExtensionConfiguration;
import net.sf.saxon.Configuration;
import net.sf.saxon.expr.Expression;
import net.sf.saxon.expr.SystemFunctionCall;
import net.sf.saxon.functions.FunctionLibraryList;
import net.sf.saxon.sxpath.IndependentContext;
import net.sf.saxon.sxpath.XPathEvaluator;
import net.sf.saxon.sxpath.XPathExpression;
import net.sf.saxon.trans.XPathException;
import org.junit.Test;

import static org.junit.Assert.*;

public class XQUpdate10FunctionSetTest {

    private final Configuration config = new ExtensionConfiguration();

    private XPathExpression compile(int level, String xpath) throws XPathException {
        FunctionLibraryList list = new FunctionLibraryList();
        list.addFunctionLibrary(config.getXQueryUpdateFunctionSet(level));
        IndependentContext context = new IndependentContext(config);
        context.setFunctionLibrary(list);
        XPathEvaluator evaluator = new XPathEvaluator(config);
        evaluator.setStaticContext(context);
        return evaluator.createExpression(xpath);
    }

    @Test
    public void resolvesPutAndStandardFunctions() throws XPathException {
        for (int level : new int[]{31, 40}) {
            Expression put = compile(level, "put(/, 'out.xml')").getInternalExpression();
            assertEquals("put", ((SystemFunctionCall) put).getFunctionName().getLocalPart());
            assertTrue(put.isUpdatingExpression());
            XPathExpression upper = compile(level, "upper-case('nbsp')");
            assertEquals("NBSP", upper.evaluateSingle(upper.createDynamicContext()).getStringValue());
        }
        assertSame(config.getXQueryUpdateFunctionSet(31), config.getXQueryUpdateFunctionSet(35));
    }

    @Test
    public void refusesWrongArguments() {
        String[][] cases = {{"put('a', 'b')", "XPTY0004"}, {"put(/)", "XPST0017"}};
        for (String[] c : cases) {
            XPathException e = assertThrows(XPathException.class, () -> compile(31, c[0]));
            assertTrue(e.hasErrorCode(c[1]));
        }
    }
}
