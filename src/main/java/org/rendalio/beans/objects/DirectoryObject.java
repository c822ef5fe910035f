/*
 * Plain mutable bean for one listing entry; visitors create and fill it in visitFile, and callers
 * read it from the list FileHelper.traverse returns. Unset fields stay null.
 */
package org.rendalio.beans.objects;

/**
 * An entry of a directory listing
 */
public class DirectoryObject {

	private String caption;

	private String name;

	/**
	 * Boxed, so it is null until set; visitors store file.length() in bytes.
	 */
	private Long size;

	private String type;

	private String date;

	private String absolutePath;

	/**
	 * Tests expect this to hold the path relative to the user root, e.g. sub/inner.
	 */
	private String path;

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getSize() {
		return size;
	}

	public void setSize(Long size) {
		this.size = size;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getAbsolutePath() {
		return absolutePath;
	}

	public void setAbsolutePath(String absolutePath) {
		this.absolutePath = absolutePath;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

}
