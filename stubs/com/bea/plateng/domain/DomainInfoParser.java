// Stand-in for the domain template classes (not their code): reads a domain-info.xml,
// <domain-info> holding <component name=".." version=".."> elements.
package com.bea.plateng.domain;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

public class DomainInfoParser {

    public static DomainInfo parse(File file) throws Exception {
        return new DomainInfo(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file));
    }
}
