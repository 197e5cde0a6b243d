/*
 * Holds an id and content pair, both starting as empty strings. The setters return this so calls
 * can chain, as in new SearchAutoModel().setId(a).setContent(b).
 */
package com.zalmevio.shangyantong.datamodel;

/**
 *
 * auto model
 */
public class SearchAutoModel {
    private String id = "";
    private String content = "";

    public SearchAutoModel() {

    }

    public String getId() {
        return id;
    }

    public SearchAutoModel setId(String id) {
        this.id = id;
        return this;
    }

    public String getContent() {
        return content;
    }

    public SearchAutoModel setContent(String content) {
        this.content = content;
        return this;
    }
}
