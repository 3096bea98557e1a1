/*
 * Accepts regular files whose names start with the given prefix, which lets FileDownloader find an
 * earlier partial download named after the URL digest. Directories are always rejected.
 */
package com.autonavi.cvc.app.aacgas;

import java.io.File;
import java.io.FileFilter;

final class PrefixFileFilter implements FileFilter {

  final FileDownloader owner;
  final String prefix;

  PrefixFileFilter(FileDownloader owner, String md5File) {
    this.owner = owner;
    prefix = md5File;
  }

  @Override
  public final boolean accept(File file) {
    if (file.isDirectory()) {
      return false;
    }
    return file.getName().startsWith(prefix);

  }
}
