package unnamed;

import com.autonavi.minimap.util.ByteUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Stores tiles on disk. In layout mode 1 the file name is split into nested
 * directories of at most four characters each, keeping the number of files
 * per directory low. In layout mode 0 the files are kept in one directory
 * and capped at 500.
 */
public final class BmapDiskCache {
	
	File directory;
	com.autonavi.minimap.map.bmap.BmapMemoryCache memoryCache;
	// 0 flat directory with "tl" prefix, 1 name split into nested directories
	public int layoutMode = 0;
	
	// Map filenames to file objects
	Hashtable<String, File> fileIndex = new Hashtable<String, File>();
	
	// Deletes files that are not in the memory cache until at most 500 remain
	private synchronized void evictUnused() {
		// Each pass restarts the enumeration and deletes one file that is not in the memory cache.
		// If every indexed key is still in memory, nothing is removed and the loop stops.
		while(fileIndex.size() > 500) {
			Enumeration<String> keys = fileIndex.keys();
			Enumeration<File> files = fileIndex.elements();
			boolean removed = false;

			while(keys.hasMoreElements()) {
				String key = keys.nextElement();
				File file = files.nextElement();
				
				// A file is kept while its key is still in the memory cache.
				if(memoryCache.get(key) == null) {
					file.delete();
					fileIndex.remove(key);
					removed = true;
					
					break;
				}
			}
			if(!removed)
				break;
		}
	}
	
	public final File fileFor(String path, boolean mkdirs) {
		// assume 4 char limit per directory
		if(layoutMode == 1) {
			int len = path.length();
			// Example: a 10 character path gives 10/4 = 2, plus 1 for the remainder 2, plus 1 for
			// the length part, so 4 parts: "10", then chunks of 4, 4 and 2 characters.
			int dirCount = len / 4;

			if(len % 4 > 0)
				dirCount++;
			
			dirCount++; // one more for the length part
			
			String parts[] = new String[dirCount];
			parts[0] = len + "";
			
			StringBuffer sb = new StringBuffer();
			int index = 1;
			for(int i = 0; i < len; i++) {
				if(sb.length() == 4) {
					parts[index++] = sb.toString();
					sb = new StringBuffer();
				}
				sb.append(path.charAt(i));
			}
			// The last chunk is stored here but never used as a directory, because the loop below
			// stops before the final part.
			parts[index] = sb.toString();

			File lastFile = null;
			for(int i = 0; i < parts.length - 1; i++) {
				if(lastFile == null)
					lastFile = new File(this.directory, parts[i]);
				else
					lastFile = new File(lastFile, parts[i]);

				// If a directory cannot be created, null is returned and save writes nothing.
				if(mkdirs && !lastFile.exists())
					if(!lastFile.mkdir())
						return null;
			}
			
			// The file keeps the full path as its name inside the nested directories, so
			// "abcdefghij" becomes 10/abcd/efgh/abcdefghij.
			return new File(lastFile, path);
		}
		else
			return new File(this.directory, "tl" + path);
	}
	
	/**
	 * Sets the memory cache and the directory. In layout mode 0 the files
	 * already in the directory are indexed.
	 */
	public final void setup(com.autonavi.minimap.map.bmap.BmapMemoryCache memoryCache, File directory) {
		this.memoryCache = memoryCache;
		this.directory = directory;

		if(layoutMode == 0) {
			File[] files = directory.listFiles();
			if(files != null && files.length > 0) {
				for(int i = 0; i < files.length; i++) {
					File file = files[i];
					if(file.isFile()) {
	
						String name = file.getName();
						// Only files with the "tl" prefix are indexed, under their name without
						// the prefix, which matches the key that fileFor receives.
						if(name.startsWith("tl")) {
							name = name.substring(2, name.length());
							fileIndex.put(name, file);
						}
					}
				}
			}
		}
	}

	/**
	 * Either creates or overwrites an existing file. Prepends the version ID
	 * and the timestamp.
	 */
	public final synchronized void save(String path, byte[] data, int offset, int length, int versionId, int timestamp) {
		// Creating directories first means a failed mkdir skips the whole save.
		File file = fileFor(path, true);
		if(file != null) {
			if(layoutMode == 0) {
				// cap the storage space
				evictUnused();
			}

			try {
				FileOutputStream fos = new FileOutputStream(file);
				// The file begins with eight header bytes from the version ID and the timestamp,
				// followed by the data.
				fos.write(ByteUtils.intToBytes(versionId));
				fos.write(ByteUtils.intToBytes(timestamp));
				fos.write(data, offset, length);
				fos.close();
			}
			catch(Exception e) {
				// write errors are ignored
			}
			
			// The new file is indexed after eviction has run, so the count may reach 501 until the
			// next save.
			if(layoutMode == 0) {
				fileIndex.put(path, file);
			}
		}
	}
}
