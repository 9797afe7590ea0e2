// Stand-in for the domain template classes (not their code): a domain-info.xml as read, plus the
// components added to it.
package com.bea.plateng.domain;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DomainInfo {
    private final Document _document;
    private final List<ComponentInfo> _components = new ArrayList<ComponentInfo>();

    DomainInfo(Document document) {
        _document = document;
        NodeList elements = document.getElementsByTagName("component");
        for (int i = 0; i < elements.getLength(); i++) {
            ComponentInfo component = new ComponentInfo();
            component.setName(((Element) elements.item(i)).getAttribute("name"));
            _components.add(component);
        }
    }

    public List<ComponentInfo> getComponentInfo() {
        return _components;
    }

    public void addComponentInfo(ComponentInfo component) {
        _components.add(component);
        _document.getDocumentElement().appendChild(component.toElement(_document));
    }

    /** Writes folder/domain-info.xml. */
    public void write(File folder) throws Exception {
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(_document),
                new StreamResult(new File(folder, "domain-info.xml")));
    }
}
