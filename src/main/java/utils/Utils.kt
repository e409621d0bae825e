/*
 * Stateless helpers for the process name, directory creation, package info and version code. The
 * process-name and version-code helpers branch on SDK 28.
 */
package utils

import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import java.io.File
import java.io.IOException

object ProcessNames {
  @JvmStatic fun getProcessName(context: Context): String {
    // Before API 28 the name is read from /proc/self/cmdline, which is NUL-separated, so only the
    // part before the first NUL is kept. An empty result falls back to the package name.
    val name = if (Build.VERSION.SDK_INT >= 28) Application.getProcessName() else File("/proc/self/cmdline").readText().substringBefore('\u0000')
    return if (name.isNullOrEmpty()) context.packageName else name
  }
}

object DirectoryUtils {
  /** Makes dir a directory, removing a plain file in its place. */
  @JvmStatic fun prepare(dir: File) {
    if (dir.isFile) dir.delete()
    // mkdirs returns false when the directory already exists, so the isDirectory check decides
    // whether this is a failure.
    if (!dir.mkdirs() && !dir.isDirectory) throw IOException("Cannot create $dir")
  }
}

object PackageInfoUtils {
  @JvmStatic fun getPackageInfo(packageManager: PackageManager, packageName: String): PackageInfo = packageManager.getPackageInfo(packageName, 0)
}

object VersionUtils {
  /**
   * longVersionCode exists from API 28 on; older releases widen the int versionCode.
   */
  @JvmStatic fun getVersionCode(info: PackageInfo): Long = if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else info.versionCode.toLong()
}
