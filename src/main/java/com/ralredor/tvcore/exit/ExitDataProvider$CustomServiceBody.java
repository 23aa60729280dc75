/*
 * Carries two strings, document and version, as public fields with plain getter and setter pairs,
 * so either path sets the same value, and unset fields read as null.
 */
package com.ralredor.tvcore.exit;

import com.meituan.robust.ChangeQuickRedirect;

public class ExitDataProvider$CustomServiceBody {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String document;
    public String version;

    public String getDocument() {
        return document;
    }

    public void setDocument(String document) {
        this.document = document;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
