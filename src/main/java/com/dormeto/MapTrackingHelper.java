/*
 * Lazily created singleton that appends positions as "x y" lines to one text file per race. The
 * writer and file are made on the first savePosition and dropped by closeWriter, so the next
 * savePosition opens a new file named from the race number and the current time.
 */
package com.dormeto;

import dormerix.project_gameplay.Career;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class MapTrackingHelper {

	private static MapTrackingHelper mapTracker = null;

	private File file;

	private Writer writer;

	public static MapTrackingHelper getMapTracker() {
		if (mapTracker == null) {
			mapTracker = new MapTrackingHelper();
		}

		return mapTracker;
	}

	public void savePosition(float posx, float posy) {

		try {
			Writer writer = getWriter();
			// Each call writes one line, for example 1.5 and 2.0 give "1.5 2.0"; any IOException,
			// including a file that cannot be opened, is printed and the position is skipped.
			writer.write(posx + " " + posy + "\n");
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * The file is cleared too, so a later savePosition starts a new file for the next race.
	 */
	public void closeWriter() {
		try {
			// Expects a prior savePosition, since only that creates the writer; buffered output
			// reaches the file here at the latest.
			writer.flush();
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		writer = null;
		file = null;
	}

	private Writer getWriter() throws FileNotFoundException {
		if (writer != null) {
			return writer;
		}

		// Called for its side effect of setting the file field; race ID 0 gives a name starting
		// "track1_pos_log" followed by the millisecond time.
		getFile("track" + (Career.raceID + 1) + "_pos_log" + System.currentTimeMillis() + ".txt");

		FileOutputStream fileStream = new FileOutputStream(file);
		OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileStream);
		writer = new BufferedWriter(outputStreamWriter);
		return writer;
	}

	public File getFile(String filename) {
		// Once a file is set the filename argument is ignored until closeWriter clears it.
		if (file != null) {
			return file;
		}

		this.file = new File("/storage/sdcard0/download/" +
				filename);
		return file;
	}
}
