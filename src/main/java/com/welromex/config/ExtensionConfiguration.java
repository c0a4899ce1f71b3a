/*
 * Extends the processor configuration in two ways. XQuery Update function lookups at any requested
 * level go to the project's XQUpdate10FunctionSet. Stylesheet compilation uses a node factory that
 * replaces saxon:entity-ref, which the default factory builds only as an absent extension element,
 * with a SaxonEntityRef. Every other element comes from the default factory unchanged.
 */
package com.welromex.config;

import com.welromex.functions.registry.XQUpdate10FunctionSet;
import com.welromex.xsltextn.style.SaxonEntityRef;
import net.sf.saxon.Configuration;
import net.sf.saxon.event.PipelineConfiguration;
import net.sf.saxon.functions.registry.BuiltInFunctionSet;
import net.sf.saxon.om.*;
import net.sf.saxon.s9api.Location;
import net.sf.saxon.style.*;
import net.sf.saxon.tree.linked.ElementImpl;
import net.sf.saxon.type.SchemaType;

/**
 * A configuration that joins the project's extensions to the processor.
 */

public class ExtensionConfiguration extends Configuration {

    @Override
    public BuiltInFunctionSet getXQueryUpdateFunctionSet(int level) {
        // The level is passed on unchanged, so any mapping of levels to function sets happens in
        // XQUpdate10FunctionSet.getInstance.
        return XQUpdate10FunctionSet.getInstance(level);
    }

    @Override
    public StyleNodeFactory makeStyleNodeFactory(Compilation compilation) {
        return new StyleNodeFactory(this, compilation) {
            @Override
            public ElementImpl makeElementNode(NodeInfo parent, NodeName elemName, SchemaType elemType,
                                               boolean isNilled, AttributeMap attlist, NamespaceMap namespaces,
                                               PipelineConfiguration pipe, Location location, int sequence) {
                ElementImpl element = super.makeElementNode(parent, elemName, elemType, isNilled, attlist,
                                                            namespaces, pipe, location, sequence);
                // The default result is kept unless all three tests hold: it is an absent
                // extension element, its namespace is the Saxon URI, and its local name is exactly
                // entity-ref. Only the URI and local part are compared, so the prefix used in the
                // stylesheet does not matter.
                if (!(element instanceof AbsentExtensionElement)
                        || !elemName.hasURI(NamespaceUri.SAXON) || !elemName.getLocalPart().equals("entity-ref")) {
                    return element;
                }
                SaxonEntityRef ref = new SaxonEntityRef();
                ref.setCompilation(compilation);
                ref.setNamespaceMap(namespaces);
                // The replacement gets the same name, type, attributes, parent and sequence as the
                // discarded element, so it takes the same place in the tree.
                ref.initialise(elemName, elemType, attlist, parent, sequence);
                // The location is copied as its system id, line number and column number.
                ref.setLocation(location.getSystemId(), location.getLineNumber(), location.getColumnNumber());
                return ref;
            }
        };
    }
}
