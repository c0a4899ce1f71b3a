package com.welromex.functions.registry;

import net.sf.saxon.functions.registry.BuiltInFunctionSet;
import net.sf.saxon.functions.registry.XPath31FunctionSet;

/**
 * The standard functions at language level 4.0: every XPath 3.1 function, and none of those that
 * 4.0 adds, which the processor library served here does not hold.
 */

public class XPath40FunctionSet extends BuiltInFunctionSet {

    private static final XPath40FunctionSet THE_INSTANCE = new XPath40FunctionSet();

    public static XPath40FunctionSet getInstance() {
        return THE_INSTANCE;
    }

    private XPath40FunctionSet() {
        importFunctionSet(XPath31FunctionSet.getInstance());
    }

}
