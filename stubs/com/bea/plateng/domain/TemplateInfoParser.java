// Stand-in for the domain template classes (not their code): reads a template jar's template-info.xml.
package com.bea.plateng.domain;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

public class TemplateInfoParser {

    public static TemplateInfo parse(InputStream in) throws Exception {
        return new TemplateInfo(
                DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement());
    }
}
