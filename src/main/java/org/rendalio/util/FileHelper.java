/*
 * Lists, measures and copies files. The three traverse methods read one directory level only:
 * subdirectories become DirectoryObject entries built here, and every other entry becomes whatever
 * the visitor's visitFile returns. Every listing or counting method calls the visitor's
 * enterDirectory before reading and leaveDirectory after its loop. getDirectoryContents,
 * getFileURLsForDirectory and getDirectorySize instead recurse through all subdirectories without
 * a visitor, while copyFile streams between channels and reports percent progress to a monitor.
 */
package org.rendalio.util;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.rendalio.beans.objects.DirectoryObject;
import org.rendalio.core.util.IProgressMonitor;
import org.rendalio.file.IDirectoryVisitor;

public class FileHelper {
	
	protected static final Log     log = LogFactory.getLog(FileHelper.class);
	/**
	 * kk gives hours 1..24. Each thread gets its own formatter for the traverse methods, as
	 * SimpleDateFormat is not thread-safe.
	 */
	private static final ThreadLocal<SimpleDateFormat> df = ThreadLocal.withInitial(() -> new SimpleDateFormat("dd.MM.yyyy kk:mm:ss"));
	
	// traverse a directory and return
	// an ArrayList of DirectoryObject
	
	public static ArrayList<DirectoryObject> traverse (File dir, IDirectoryVisitor v) {
		
		ArrayList<DirectoryObject> target = new ArrayList<DirectoryObject>();
		
		// The check runs before enterDirectory, so a non-directory argument never reaches the
		// visitor.
		if (!dir.isDirectory()) {
			throw new IllegalArgumentException ("not a directory: " + dir.getName());
		}
		
		v.enterDirectory(dir);
		
        dir.getName();
        
		// The filter accepts every entry, so the result equals an unfiltered listing.
		File[] files = dir.listFiles(new FileFilter() {
		
			public boolean accept(final File file) {
			
				return true;

			}
		
		});
	
		for (int i=0; i<files.length; i++) {
		
			// Subdirectories are not descended into: they get a bracketed caption such as [docs],
			// size 0 and a formatted modification time, whereas files are described entirely by
			// the visitor's result.
			if (files[i].isDirectory()) {
			
				DirectoryObject object = new DirectoryObject();
				
				object.setCaption("[" + files[i].getName() +"]");
				object.setName(files[i].getName());
				object.setSize(0L);
				object.setType("Directory");
				object.setDate(df.get().format(new Date(files[i].lastModified())));
                object.setAbsolutePath(files[i].getAbsolutePath());
				target.add(object);
			
			} else {
			
				target.add(v.visitFile(files[i]));
			
			}
			
		}

		v.leaveDirectory(dir);
		
		return target;

	}
	
	/**
	 * Same listing as the two-argument form, but the caller's filter decides which entries appear,
	 * for subdirectories and files alike.
	 */
	public static ArrayList<DirectoryObject> traverse (File dir, IDirectoryVisitor v, FileFilter filter) {
		
		ArrayList<DirectoryObject> target = new ArrayList<DirectoryObject>();
		
		if (!dir.isDirectory()) {
			throw new IllegalArgumentException ("not a directory: " + dir.getName());
		}
		
		v.enterDirectory(dir);
		
        dir.getName();
        
		File[] files = dir.listFiles(filter);
	
		for (int i=0; i<files.length; i++) {
		
			if (files[i].isDirectory()) {
			
				DirectoryObject object = new DirectoryObject();
				
				object.setCaption("[" + files[i].getName() +"]");
				object.setName(files[i].getName());
				object.setSize(0L);
				object.setType("Directory");
				object.setDate(df.get().format(new Date(files[i].lastModified())));
                object.setAbsolutePath(files[i].getAbsolutePath());
				target.add(object);
			
			} else {
			
				target.add(v.visitFile(files[i]));
			
			}
			
		}

		v.leaveDirectory(dir);
		
		return target;

		
	}
	
	/**
	 * userRoot must use forward slashes and end in one to match. With userRoot /data/u/ and dir
	 * /data/u/docs, userHome is /data/u/docs/, so a .. entry comes first with an empty path, and
	 * child folder /data/u/docs/img gets path docs/img.
	 */
	public static ArrayList<DirectoryObject> traverse (File dir, IDirectoryVisitor v, String parentDir, String userRoot) {
		
		log.debug("Entering directory : " + dir.getAbsolutePath());
		String entered = dir.getAbsolutePath().replace("\\", "/");
		String userHome = entered + "/";
		
		ArrayList<DirectoryObject> target = new ArrayList<DirectoryObject>();
		
		if (!dir.isDirectory()) {
			throw new IllegalArgumentException ("not a directory: " + dir.getName());
		}
		
		v.enterDirectory(dir);
		
        dir.getName();
        
		File[] files = dir.listFiles(new FileFilter() {
		
			public boolean accept(final File file) {
			
				return true;

			}
		
		});
		
		// When dir is userRoot itself no .. entry is added, so the root's listing offers no way
		// up.
		if (!userHome.equals(userRoot)) {
	
			DirectoryObject object = new DirectoryObject();

			// Captions and names carry HTML bold tags here, unlike the bracket captions of the
			// other traverse methods.
			object.setCaption("<b>..</b>");
			object.setName("<b>..</b>");
			object.setSize(0L);
			object.setType("Directory");
            object.setAbsolutePath(parentDir);
            String cp = dir.getParentFile().getPath() + "/";
            cp = cp.replace("\\", "/");
            cp = cp.replace(userRoot, "");
            object.setPath(cp);
            log.debug("Parent : " + cp);
			target.add(object);
			
		}
		
		for (int i=0; i<files.length; i++) {
		
			if (files[i].isDirectory()) {
			
				DirectoryObject object = new DirectoryObject();
				
				object.setCaption("<b>" + files[i].getName() + "</b>");
				object.setName(files[i].getName());
				object.setSize(0L);
				object.setType("Directory");
				object.setDate(df.get().format(new Date(files[i].lastModified())));
                object.setAbsolutePath(files[i].getAbsolutePath());
                String path = files[i].getPath();
                path = path.replace("\\", "/");
                path = path.replace(userRoot, "");
                object.setPath(path);
				target.add(object);
			
			} else {
			
				target.add(v.visitFile(files[i]));
			
			}
			
		}

		v.leaveDirectory(dir);
		
		return target;

		
	}
	
	/**
	 * Adds up the visitor-reported sizes of files directly in dir, skipping subdirectories and
	 * their contents, and returns kilobytes.
	 */
	public static float getTotalSizeInKbytes (File dir, IDirectoryVisitor v) {
		
		long sum = 0;
		
		if (!dir.isDirectory()) {
			throw new IllegalArgumentException ("not a directory: " + dir.getName());
		}
		
		v.enterDirectory(dir);
		
        dir.getName();
        
		File[] files = dir.listFiles(new FileFilter() {
		
			public boolean accept(final File file) {
			
				return true;

			}
		
		});
	
		for (int i=0; i<files.length; i++) {
		
			if (!files[i].isDirectory()) {
			
				sum += v.visitFile(files[i]).getSize();
			
			}
			
		}

		v.leaveDirectory(dir);
		
		// Converting to float before dividing keeps the fraction: 1536 bytes give 1.5.
		float size = sum;
		
		return (size / 1024);

		
	}
	
	/**
	 * Counts only immediate subdirectories, not nested ones.
	 */
	public static int getNumDirs (File dir, IDirectoryVisitor v) {

		int sum = 0;

		if (!dir.isDirectory()) {
			throw new IllegalArgumentException ("not a directory: " + dir.getName());
		}
		
		v.enterDirectory(dir);
		
        dir.getName();
        
		File[] files = dir.listFiles(new FileFilter() {
		
			public boolean accept(final File file) {
			
				return true;

			}
		
		});
	
		for (int i=0; i<files.length; i++) {
		
			if (files[i].isDirectory()) {
			
				sum++;
			
			}
			
		}

		v.leaveDirectory(dir);
		
		return sum;

	}

	public static int getNumFiles (File dir, IDirectoryVisitor v) {
		
		int sum = 0;
		
		if (!dir.isDirectory()) {
			throw new IllegalArgumentException ("not a directory: " + dir.getName());
		}
		
		v.enterDirectory(dir);
		
        dir.getName();
        
		File[] files = dir.listFiles(new FileFilter() {
		
			public boolean accept(final File file) {
			
				return true;

			}
		
		});
	
		for (int i=0; i<files.length; i++) {
		
			if (!files[i].isDirectory()) {
			
				sum ++;
			
			}
			
		}

		v.leaveDirectory(dir);
		
		return sum;

	}

	public static void copyFile(File fromFile, File toFile, IProgressMonitor monitor) throws IOException {

		int p = 0;
		
        // The source is opened outside the try, yet the finally block still closes it if opening
        // the target fails.
        FileChannel src = new FileInputStream(fromFile).getChannel();
        
        FileChannel dst = null;

        try {
        	
        	dst = new FileOutputStream(toFile).getChannel();
        	
        	final int chunkSize = (8 * 1024);
        	
            // Copies in chunks of up to 8192 bytes and reports p*100/size after each one, p being
            // the bytes copied so far, e.g. 8192 of 32768
            // bytes gives 25. An empty source skips the loop, reports nothing and leaves an empty
            // target.
            while (p < src.size()) {

                // transferTo may move fewer bytes than asked, so p advances by the count actually
                // copied and the loop repeats until it reaches the source size.
                p += src.transferTo(p, chunkSize, dst);
                
                // Multiplying by 100L keeps the product in long arithmetic, so sources above about
                // 21 MB don't overflow an int.
                monitor.setProgress ((int) (p * 100L / src.size()));

            }
            
        } catch (IOException e) {
        		
            throw e;
            
        } finally {
        	
        	if (src != null) {
        		src.close();
        	}

        	if (dst != null) {
        		dst.close();
        	}

        }

    }
	
	/**
	 * Gets the directory contents
	 * @param files
	 * @param file
	 */
	public static void getDirectoryContents(List<File> files, File file) {
		 
		 // listFiles returns null when file is not a directory or cannot be read, so such input
		 // adds nothing. Recursion is depth-first and only regular files are collected.
		 File[] children = file.listFiles();
		 
		 if (children == null) return;
		 
		 for (int i = 0; i < children.length; i++) {
			 File child = children[i];
			 if (child.isDirectory()) {
				 getDirectoryContents(files, child);
			 } else if (child.isFile()) {
				 files.add(child);
			 }
		 }
	}
	
	/**
	 * Get the URLs for the file objects in the directory
	 * @param sourceDirectory
	 * @param hostName
	 * @return ArrayList<String> containing the URLs
	 */
	public static ArrayList<String> getFileURLsForDirectory (String sourceDirectory, String hostName) {
		
		ArrayList<File> list = new ArrayList<File>();
		
		getDirectoryContents(list, new File(sourceDirectory));
		
		ArrayList<String> urlList = new ArrayList<String>();
		
		for (File file : list) {
			urlList.add("http://"+hostName+file.getAbsolutePath().substring(new File(sourceDirectory).getAbsolutePath().length()));
			}
		
		return urlList;
		
	}
	
    /**
     * Returns size plus the bytes of all regular files below file, recursing with a fresh 0 per
     * subdirectory: a 100-byte file plus a subfolder holding 50 bytes gives 150 from 0.
     */
    public static Long getDirectorySize(Long size, File file) {
        File[] children = file.listFiles();
        if (children == null) return size;
        for (int i = 0; i < children.length; i++) {
           File child = children[i];
           if (child.isDirectory()) {
              size += getDirectorySize(0L, child);
           } else if (child.isFile()) {
              size += child.length();
           }
        }
        return size;
    }
	

}
