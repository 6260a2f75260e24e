/*
 * Loads and saves the restriction list as a serialized ArrayList in
 * plugins/DimRestrictor/dims.dat, reading and writing it through the plugin's static instance.
 */
package net.seltenor.mc.DimRestrictor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.logging.Level;

class DimsData {
	final static String dimsDataDirPath = "plugins"+File.separator+"DimRestrictor"+File.separator;
	final static String dimsDataFilePath = dimsDataDirPath + "dims.dat";
	
	@SuppressWarnings("unchecked")
	DimsData() {
		// The constructor fills dimRestricts itself. A missing file starts an empty list, and any
		// other load failure is printed and also starts an empty list.
		try {
			new File(dimsDataDirPath).mkdirs();
			try(FileInputStream fis = new FileInputStream(dimsDataFilePath); ObjectInputStream ois = new ObjectInputStream(fis)) {
				DimRestrictor.plugin.dimRestricts = (ArrayList<DimRestrict>) ois.readObject();
			}
		} catch(FileNotFoundException e) {
			DimRestrictor.plugin.dimRestricts = new ArrayList<DimRestrict>();
		} catch (Exception e) {
			e.printStackTrace();
			DimRestrictor.plugin.dimRestricts = new ArrayList<DimRestrict>();
		}
	}
	
	void save() {
		try {
			// Each save rewrites the whole file from the current list; an IOException is logged
			// and leaves the in-memory list as it was.
			try(FileOutputStream fileOut = new FileOutputStream(dimsDataFilePath); ObjectOutputStream out = new ObjectOutputStream(fileOut)) {
				out.writeObject(DimRestrictor.plugin.dimRestricts);
			}
		} catch (IOException e) {
			DimRestrictor.plugin.log(Level.SEVERE, "Couldn't save dims data file.");
			e.printStackTrace();
		}
	}
}
