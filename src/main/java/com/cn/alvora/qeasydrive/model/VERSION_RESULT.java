/*
 * Holder of a version-check reply: version number, name and download address; not Serializable.
 */
package com.cn.alvora.qeasydrive.model;

/**
 * 版本检测结果
 */
public class VERSION_RESULT {
	/**
	 * An int, so newer versions compare with a plain >, e.g. 12 > 9, unlike the name string, where
	 * "1.10" sorts before "1.9".
	 */
	private int versionId;// 版本号(versionCode)
	private String versionName;// 版本名
	private String downloadUrl;// 安装包下载地址

	public int getVersionId() {
		return versionId;
	}

	public void setVersionId(int versionId) {
		this.versionId = versionId;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
}
