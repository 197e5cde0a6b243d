package com.zalmevio.debug;

/**
 * A selectable server address: a title shown on the debug screen, the base url and its
 * environment. Stored in preferences as JSON.
 */
public class DomainModel {

    public String title;
    public String url;
    public DomainType domainType;

    public DomainModel() {
    }

    public DomainModel(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public DomainModel(String title, String url, DomainType domainType) {
        this.title = title;
        this.url = url;
        this.domainType = domainType;
    }
}
