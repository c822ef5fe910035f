/*
 * JUnit tests of FileHelper on a small tree rebuilt in a fresh temporary directory before each
 * test. The visitor logs enter, visit and leave calls into calls and turns each file into an
 * entry. The tests can therefore check both the returned list and the callbacks.
 */
package org.rendalio.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.rendalio.beans.objects.DirectoryObject;
import org.rendalio.file.IDirectoryVisitor;

class FileHelperTest {

	@TempDir
	File root;

	private final List<String> calls = new ArrayList<String>();

	private final IDirectoryVisitor visitor = new IDirectoryVisitor() {

		public void enterDirectory(File dir) {
			calls.add("enter " + dir.getName());
		}

		public DirectoryObject visitFile(File file) {
			calls.add("visit " + file.getName());
			DirectoryObject object = new DirectoryObject();
			object.setName(file.getName());
			object.setSize(file.length());
			object.setType("File");
			return object;
		}

		public void leaveDirectory(File dir) {
			calls.add("leave " + dir.getName());
		}

	};

	/** root holds a.txt (3072 bytes) and sub/, which holds b.txt (100 bytes) and inner/ */
	@BeforeEach
	void createTree() throws Exception {
		Files.write(new File(root, "a.txt").toPath(), new byte[3072]);
		new File(root, "sub/inner").mkdirs();
		Files.write(new File(root, "sub/b.txt").toPath(), new byte[100]);
	}

	private static List<DirectoryObject> sorted(List<DirectoryObject> list) {
		list.sort(Comparator.comparing(DirectoryObject::getName));
		return list;
	}

	@Test
	void traverseListsFilesThroughTheVisitorAndDirectoriesAsEntries() {
		List<DirectoryObject> list = sorted(FileHelper.traverse(root, visitor));
		// Only root is entered and only a.txt visited: traverse is expected to stay in root and
		// not pass sub to visitFile.
		assertEquals(List.of("enter " + root.getName(), "visit a.txt", "leave " + root.getName()), calls);
		assertEquals(2, list.size());
		assertEquals("File", list.get(0).getType());
		assertEquals(3072L, list.get(0).getSize());
		// After sorting, index 0 is a.txt and 1 is sub, whose entry traverse builds without the
		// visitor.
		assertEquals("[sub]", list.get(1).getCaption());
		assertEquals("Directory", list.get(1).getType());
		assertEquals(0L, list.get(1).getSize());

		List<DirectoryObject> filtered = FileHelper.traverse(root, visitor, file -> file.isFile());
		assertEquals(1, filtered.size());
		assertEquals("a.txt", filtered.get(0).getName());
	}

	@Test
	void userRootedTraverseAddsParentEntryAndRelativePaths() {
		String userRoot = root.getAbsolutePath() + "/";
		// Traversing sub below userRoot: paths come out relative to it, e.g. root/sub/inner gives
		// sub/inner.
		List<DirectoryObject> list = FileHelper.traverse(new File(root, "sub"), visitor, "parent", userRoot);
		// Below the user root the list starts with a parent entry whose absolute path is the
		// passed argument and whose path is empty.
		DirectoryObject up = list.get(0);
		assertEquals("<b>..</b>", up.getName());
		assertEquals("parent", up.getAbsolutePath());
		assertEquals("", up.getPath());
		// subList is a view, so this sorts the entries after the parent in place.
		List<DirectoryObject> entries = sorted(list.subList(1, 3));
		assertEquals("b.txt", entries.get(0).getName());
		assertEquals("<b>inner</b>", entries.get(1).getCaption());
		assertEquals("sub/inner", entries.get(1).getPath());

		List<DirectoryObject> atRoot = sorted(FileHelper.traverse(root, visitor, "parent", userRoot));
		assertEquals(List.of("a.txt", "sub"), atRoot.stream().map(DirectoryObject::getName).toList());
	}

	@Test
	void countsImmediateEntriesAndSizes() {
		// Counts cover root's direct entries only: 3072 bytes is 3.0 KB, one directory, one file;
		// getDirectorySize recurses from the given 0, 3072 + 100 = 3172.
		assertEquals(3.0f, FileHelper.getTotalSizeInKbytes(root, visitor));
		assertEquals(1, FileHelper.getNumDirs(root, visitor));
		assertEquals(1, FileHelper.getNumFiles(root, visitor));
		assertEquals(3172L, FileHelper.getDirectorySize(0L, root));
	}

	@Test
	void rejectsAFileWhereADirectoryIsExpected() {
		File file = new File(root, "a.txt");
		assertThrows(IllegalArgumentException.class, () -> FileHelper.traverse(file, visitor));
		assertThrows(IllegalArgumentException.class, () -> FileHelper.getNumFiles(file, visitor));
	}

	@Test
	void copyFileReportsProgressUpTo100() throws Exception {
		byte[] data = new byte[10000];
		// A varying pattern, so misplaced bytes are caught.
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) i;
		}
		File from = new File(root, "from.bin");
		File to = new File(root, "to.bin");
		Files.write(from.toPath(), data);
		List<Integer> progress = new ArrayList<Integer>();
		FileHelper.copyFile(from, to, progress::add);
		assertArrayEquals(data, Files.readAllBytes(to.toPath()));
		// Exactly two progress calls are expected for 10000 bytes, the last reporting 100.
		assertEquals(List.of(81, 100), progress);
	}

	@Test
	void collectsFilesRecursivelyAsUrls() {
		List<File> files = new ArrayList<File>();
		// Only files are collected, recursively: a.txt and sub/b.txt, not sub or inner.
		FileHelper.getDirectoryContents(files, root);
		assertEquals(2, files.size());
		List<String> urls = FileHelper.getFileURLsForDirectory(root.getAbsolutePath(), "host");
		// Sorted because File listing order is unspecified; URLs are host plus the path below the
		// directory.
		urls.sort(null);
		assertEquals(List.of("http://host/a.txt", "http://host/sub/b.txt"), urls);
	}

}
