/*
 * Extracts a zip stream into the directory named by the GLOBUS_LOCATION system property and skips
 * entries whose paths resolve outside it. copyInputStream copies each file entry and closes the
 * file, but leaves the zip stream open for the next entry.
 */
package nl.ralnotia.vle.gui;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Unzip {
  /**
   * A negative size copies until the end of the stream. A positive size copies exactly that many
   * bytes and throws EOFException if the stream ends first; for example, 10000 reads 8192 and then
   * 1808. out is always closed; in is left open.
   */
  public static final void copyInputStream(InputStream in, OutputStream out, long size)	throws IOException
	{
		byte[] buffer = new byte[8192];
    int rd;
    try {
    while (size != 0) {
      int len = (size < 0 || size > buffer.length) ? buffer.length : (int)size;
      rd = in.read(buffer, 0, len);
      if (rd < 0) {
        if (size > 0) {
          throw new EOFException("Unexpected end of stream");
        }
        break;
      }
      out.write(buffer, 0, rd);
      if (size > 0) {
        size -= rd;
      }
    }
    } finally {
		out.close();
    }
	}

  // True if the entry name resolves to a location inside the given directory.
  private static boolean isInsideDirectory(String dir, String name) {
    try {
      String basePath = new File(String.valueOf(dir)).getCanonicalPath();
      String targetPath = new File(dir + File.separator + name).getCanonicalPath();
      // Canonical paths resolve "..", so "../x" fails the check. The added separator stops a
      // sibling such as "/opt/gx" from passing for the base "/opt/g".
      return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
    } catch (IOException e) {
      return false;
    }
  }

   public static void unziptoTmpGlobus(InputStream is) throws IOException{
           ZipEntry entry;
           ZipInputStream zipFile = new ZipInputStream(is);
           
           while((entry = zipFile.getNextEntry()) != null) {
             if (!isInsideDirectory(System.getProperty("GLOBUS_LOCATION"), entry.getName())) {
               continue;
             }
             if (entry.isDirectory()) {
               (new File(System.getProperty("GLOBUS_LOCATION") + File.separator + entry.getName())).mkdirs();
               continue;
             }
             // A failing entry ends the extraction with its error.
             try {
               new File(System.getProperty("GLOBUS_LOCATION") + File.separator + entry.getName()).getParentFile().mkdirs();
               // getSize is -1 when the entry header omits the size, which makes the copy read to
               // the end of the entry.
               copyInputStream(zipFile,
                               new BufferedOutputStream(new FileOutputStream(System.getProperty("GLOBUS_LOCATION") + File.separator + entry.getName())), entry.getSize());
             }
             catch (IOException e) {
               zipFile.close();
               throw e;
             }
           } 
           zipFile.close();
        }
}
