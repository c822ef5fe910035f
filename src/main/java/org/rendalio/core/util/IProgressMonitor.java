package org.rendalio.core.util;

/**
 * Receives the progress of a long running job, e.g. FileHelper.copyFile
 */
public interface IProgressMonitor {

	/**
	 * @param percent progress in percent (0-100)
	 */
	public void setProgress(int percent);

}
