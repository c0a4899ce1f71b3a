package com.welromex.functions.registry;

import net.sf.saxon.functions.Put;
import net.sf.saxon.functions.registry.BuiltInFunctionSet;
import net.sf.saxon.functions.registry.XPath31FunctionSet;
import net.sf.saxon.type.AnyItemType;
import net.sf.saxon.type.BuiltInAtomicType;
import net.sf.saxon.type.Type;

/**
 * This class defines the built-in functions defined in the XQuery Update specification.
 */

public class XQUpdate10FunctionSet extends BuiltInFunctionSet {

    public static XQUpdate10FunctionSet THE_INSTANCE_31 = new XQUpdate10FunctionSet(31);
    public static XQUpdate10FunctionSet THE_INSTANCE_40 = new XQUpdate10FunctionSet(40);

    /**
     * Get the singular instance of this function library. (There are actually two instances in the
     * registry, one for XPath 3.1 and one for XPath 4.0)
     * @param version language level
     * @return the singular instance of this function library
     */

    public static XQUpdate10FunctionSet getInstance(int version) {
        // Any level of 40 or above gets the 4.0 instance, and every lower level, unknown ones
        // included, gets the 3.1 instance.
        return version >= 40 ? THE_INSTANCE_40 : THE_INSTANCE_31;
    }

    /**
     * Create the function library
     * @param version language level (31 or 40)
     */

    public XQUpdate10FunctionSet(int version) {
        init(version);
    }

    /**
     * Initialize the contents of the function library
     * @param version  language level
     */

    private void init(int version) {

        // The standard functions for the same language level are imported, so this set also
        // resolves them alongside fn:put.
        importFunctionSet(version >= 40 ? XPath40FunctionSet.getInstance() : XPath31FunctionSet.getInstance());

        // fn:put takes exactly one node and one string, and its declared result is an optional
        // item of any type.
        register("put", 2,
                 fn -> fn.populate(Put::new, AnyItemType.getInstance(), OPT, LATE)
                         .arg(0, Type.XNODE_TYPE, ONE, null)
                         .arg(1, BuiltInAtomicType.STRING, ONE, null)
        );

    }

}
