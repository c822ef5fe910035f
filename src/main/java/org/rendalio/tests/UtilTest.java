/*
 * Manual demo run from main: prints today's date, a round trip of 24.12.2026 through SQL form, and
 * this year's Easter Sunday. It then lists the directory named by the first argument and prints
 * its size in KB and its directory and file counts. The visitor turns each file into an entry with
 * name, size in bytes and modification date.
 */
package org.rendalio.tests;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.rendalio.beans.objects.DirectoryObject;
import org.rendalio.file.IDirectoryVisitor;
import org.rendalio.util.CalendarUtils;
import org.rendalio.util.FileHelper;

public class UtilTest {

	
	public static void main (String args[]) {
		
		final SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
		// Same zone as CalendarUtils' calendar, so Easter and file dates print as that calendar's
		// days.
		df.setTimeZone(CalendarUtils.getCal().getTimeZone());
		
		String sqlDate = CalendarUtils.date2SQLDate("24.12.2026");
		
		System.out.println ("Heute: " + CalendarUtils.getToday());
		System.out.println ("24.12.2026 -> " + sqlDate + " -> " + CalendarUtils.SQLDate2Date(sqlDate));
		System.out.println ("Ostersonntag: " + df.format(CalendarUtils.getEasterDay(CalendarUtils.getYear())));
		
		// args[0] is required; with no arguments this throws ArrayIndexOutOfBoundsException.
		File dir = new File(args[0]);
		
		// lists each file with its name, size and date
		IDirectoryVisitor visitor = new IDirectoryVisitor() {

			public void enterDirectory(File dir) {
			}

			public DirectoryObject visitFile(File file) {
				DirectoryObject object = new DirectoryObject();
				object.setName(file.getName());
				object.setCaption(file.getName());
				object.setSize(file.length());
				object.setType("File");
				object.setDate(df.format(new Date(file.lastModified())));
				return object;
			}

			public void leaveDirectory(File dir) {
			}

		};
		
		for (DirectoryObject object : FileHelper.traverse(dir, visitor)) {
			System.out.println (object.getType() + "\t" + object.getCaption() + "\t" + object.getSize() + "\t" + object.getDate());
		}
		
		System.out.println ("KB: " + FileHelper.getTotalSizeInKbytes(dir, visitor)
				+ ", Verzeichnisse: " + FileHelper.getNumDirs(dir, visitor)
				+ ", Dateien: " + FileHelper.getNumFiles(dir, visitor));

	}
	
	
}
