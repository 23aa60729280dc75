package com.ixvonex.run.entity;

/**
 * One row of the information page: a label and its value.
 */
public class InfoEntity {
    private String name;
    private String content;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
