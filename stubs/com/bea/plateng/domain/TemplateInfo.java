// Stand-in for the domain template classes (not their code): a template-info.xml kept as it was read.
package com.bea.plateng.domain;

import org.w3c.dom.Element;

public class TemplateInfo {
    private final Element _element;

    TemplateInfo(Element element) {
        _element = element;
    }

    Element getElement() {
        return _element;
    }
}
