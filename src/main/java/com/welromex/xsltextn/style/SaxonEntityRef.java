/*
 * Writes a named entity reference straight into serialized output from a stylesheet instruction.
 * prepareAttributes reads and trims the required name attribute, validate demands empty content
 * and a licensed feature, and compile turns the name into unescaped text. compile relies on
 * nameAttribute having been set by prepareAttributes.
 */
package com.welromex.xsltextn.style;

import net.sf.saxon.Configuration;
import net.sf.saxon.expr.Expression;
import net.sf.saxon.expr.StringLiteral;
import net.sf.saxon.expr.instruct.ValueOf;
import net.sf.saxon.om.AttributeInfo;
import net.sf.saxon.om.NodeName;
import net.sf.saxon.style.Compilation;
import net.sf.saxon.style.ComponentDeclaration;
import net.sf.saxon.style.ExtensionInstruction;
import net.sf.saxon.trans.XPathException;
import net.sf.saxon.value.Whitespace;

/**
 * A saxon:entity-ref element in stylesheet.
 */

public class SaxonEntityRef extends ExtensionInstruction {

    /**
     * Trimmed name value; stays null when the attribute is missing, which prepareAttributes
     * reports.
     */
    String nameAttribute;

    @Override
    protected void prepareAttributes() {

        for (AttributeInfo att : attributes()) {
            NodeName attName = att.getNodeName();
            String value = att.getValue();
            String displayName = attName.getDisplayName();
            // Only an unprefixed "name" matches here, so a prefixed attribute goes to
            // checkUnknownAttribute.
            if (displayName.equals("name")) {
                nameAttribute = Whitespace.trim(value);

            } else {
                checkUnknownAttribute(attName);
            }
        }

        if (nameAttribute == null) {
            reportAbsence("name");
        }
    }

    @Override
    public void validate(ComponentDeclaration decl) throws XPathException {
        checkEmpty();
        // Validation fails unless the professional edition feature is licensed under this
        // package's local license id.
        getConfiguration().checkLicensedFeature(Configuration.LicenseFeature.PROFESSIONAL_EDITION,
                                                "saxon:entity-ref", getPackageData().getLocalLicenseId());
    }

    @Override
    public Expression compile(Compilation compilation, ComponentDeclaration decl) throws XPathException {
        // The trimmed name becomes raw text, so name="nbsp" yields "&nbsp;".
        Expression ref = new StringLiteral("&" + nameAttribute + ";");
        // The true flag disables output escaping, so the ampersand reaches the output as written
        // rather than as "&amp;".
        return new ValueOf(ref, true, false);

    }
}
