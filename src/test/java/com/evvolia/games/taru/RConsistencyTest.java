/*
 * Reads the symbol list aapt wrote to target/aapt/R.txt and compares every int entry with the
 * fields of the compiled R class, both keyed "type/name". A resource id that differs then fails
 * here and not at run time.
 */
package com.evvolia.games.taru;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.TreeMap;

import org.junit.Test;

/** The ids that aapt gives the packaged resources must be the ids that the compiled R holds. */
public class RConsistencyTest {
	@Test
	public void packagedIdsEqualR() throws Exception {
		TreeMap<String, Integer> aapt = new TreeMap<String, Integer>();
		for (String line : Files.readAllLines(new File("target/aapt/R.txt").toPath())) {
			String[] p = line.split(" ");
			// Only lines whose first word is "int" count. In "int drawable icon 0x7f020000" the
			// key is drawable/icon, and Integer.decode reads the hex value.
			if (p[0].equals("int")) aapt.put(p[1] + "/" + p[2], Integer.decode(p[3]));
		}
		TreeMap<String, Integer> r = new TreeMap<String, Integer>();
		for (Class<?> type : R.class.getDeclaredClasses())
			for (Field f : type.getDeclaredFields())
				r.put(type.getSimpleName() + "/" + f.getName(), f.getInt(null));
		assertEquals(aapt, r);
	}
}
