package com.utils;

/**
 * One file of an update: its name on the download server, MD5, size in bytes and type (22
 * resources, 23 engine library).
 */
public class UpdateEntry {
	/**
	 * Defaults are empty strings and zeros, so an entry never filled in has type 0, neither
	 * resources nor library.
	 */
	private String fileName = "";
	private String fileMd5 = "";
	private long fileSize = 0;
	private int fileType = 0;

	public String getFileName() {
		return fileName;
	}

	/**
	 * Sets the value that getFileName returns.
	 */
	public void setFileNameString(String fileName) {
		this.fileName = fileName;
	}

	public String getFileMd5() {
		return fileMd5;
	}

	public void setFileMd5(String fileMd5) {
		this.fileMd5 = fileMd5;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public int getFileType() {
		return fileType;
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}
}
