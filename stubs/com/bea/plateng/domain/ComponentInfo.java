// Stand-in for the domain template classes (not their code): one <component> of a domain-info.xml.
package com.bea.plateng.domain;

import com.bea.plateng.common.Version;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ComponentInfo {
    private String _name;
    private Version _version;
    private List<TemplateInfo> _templates = new ArrayList<TemplateInfo>();

    public String getName() {
        return _name;
    }

    public void setName(String name) {
        _name = name;
    }

    public void setVersion(Version version) {
        _version = version;
    }

    public void setTemplates(List<TemplateInfo> templates) {
        _templates = templates;
    }

    Element toElement(Document document) {
        Element element = document.createElement("component");
        element.setAttribute("name", _name);
        element.setAttribute("version", String.valueOf(_version));
        for (TemplateInfo template : _templates) {
            element.appendChild(document.importNode(template.getElement(), true));
        }
        return element;
    }
}
