package org.quavenix.util.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FileUtil {

	private static final Log log = LogFactory.getLog(FileUtil.class);

	/**
	 * Reads the lines of a text file.
	 * 
	 * @param path file path
	 * @return Collection of String, empty when the file cannot be read
	 */
	public static Collection readLinesFromFile(String path) {
		ArrayList lines = new ArrayList();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(path));
			String line = null;
			while((line = reader.readLine()) != null) {
				lines.add(line);
			}//while ends
		}catch(IOException e) {
			if (log.isErrorEnabled()) {
				log.error(e);
			}
		}finally {
			try {reader.close();}catch(Exception e){}
		}
		return lines;
	}//readLinesFromFile ends

	/**
	 * Writes each element of lines as one line, creating missing parent folders.
	 * 
	 * @param path file path
	 * @param lines the lines to write
	 * @param append whether to add to the end of an existing file
	 */
	public static void writeToFile(String path, Collection lines, boolean append) {
		PrintWriter writer = null;
		try {
			File parent = new File(path).getAbsoluteFile().getParentFile();
			if (parent != null) {
				parent.mkdirs();
			}
			writer = new PrintWriter(new FileWriter(path, append));
			for (Iterator iter = lines.iterator(); iter.hasNext();) {
				writer.println(iter.next());
			}//for ends
		}catch(IOException e) {
			if (log.isErrorEnabled()) {
				log.error(e);
			}
		}finally {
			try {writer.close();}catch(Exception e){}
		}
	}//writeToFile ends

}//FileUtil ends
