package org.rendalio.file;

import java.io.File;

import org.rendalio.beans.objects.DirectoryObject;

/**
 * Visitor handed to the traverse methods of FileHelper
 */
public interface IDirectoryVisitor {

	public void enterDirectory(File dir);

	/**
	 * @param file a file of the visited directory
	 * @return the entry for the file
	 */
	public DirectoryObject visitFile(File file);

	public void leaveDirectory(File dir);

}
