package com.welromex.config;

import com.welromex.functions.registry.XQUpdate10FunctionSet;
import net.sf.saxon.Configuration;
import net.sf.saxon.functions.registry.BuiltInFunctionSet;

/**
 * A configuration that joins the project's extensions to the processor.
 */

public class ExtensionConfiguration extends Configuration {

    @Override
    public BuiltInFunctionSet getXQueryUpdateFunctionSet(int level) {
        return XQUpdate10FunctionSet.getInstance(level);
    }
}
