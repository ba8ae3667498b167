/*
 * Serializable holder for three values named versionId, libClass and zipUrl, each with a plain
 * getter and setter and no checks, plus a toString that prints all three.
 */
package com.cn.alvora.qeasydrive.model;

import java.io.Serializable;

public class ExamLibsVersion implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * versionId is a primitive int, so it reads 0 until set. The two String fields read null, and
     * toString prints them as "null".
     */
    private int versionId;
    private String libClass;
    private String zipUrl;

    public int getVersionId() {
        return versionId;
    }

    public void setVersionId(int versionId) {
        this.versionId = versionId;
    }

    public String getLibClass() {
        return libClass;
    }

    public void setLibClass(String libClass) {
        this.libClass = libClass;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("{ExamLibsVersion:");
        sb.append(" versionId=" + this.versionId);
        sb.append(" libClass=" + this.libClass);
        sb.append(" zipUrl=" + this.zipUrl);
        sb.append("}");
        return sb.toString();
    }
}
