/*
 * Shrinks a heap dump and queues it for upload, as a WorkManager worker. Dumps under 1 MiB, or
 * those whose feature check says to skip, are deleted and the work succeeds. Otherwise the dump is
 * streamed through HeapDump into a new sample file and then deleted. The sample's path, size, name
 * and tag go into Data, together with the dump's original size, custom property keys, attributes
 * and version code. A SampleUploadWorker is then enqueued with that Data, limited by device-idle,
 * unmetered-network and battery constraints.
 */
package ru.ok.tracer.heap.dumps.exceptions

import collections.CustomPropertyKeys
import collections.TracerAttributes
import core.ServiceConfig
import core.ServiceKeys
import core.TracerHub
import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import utils.PackageInfoUtils
import utils.VersionUtils
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import features.FeatureDefinitions
import ru.ok.tracer.upload.SampleUploadWorker
import runtime.SampleFiles
import ui.bridge.CallbackAdapter
import checks.FeatureChecks
import heap.HeapDump

class ShrinkDumpWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
  override fun doWork(): Result {
    val dumpPath = inputData.getString("param_dump_path")
    // A missing or empty path returns retry rather than failure, so the same input is tried again
    // later.
    if (dumpPath.isNullOrEmpty()) {
      return Result.retry()
    }
    val tag = inputData.getString("param_tag")
    val dumpFile = File(dumpPath)
    // File.length() returns 0 for a missing file, so a dump that no longer exists takes the
    // under-1 MiB branch and ends in success.
    val originalSize = dumpFile.length()
    // Dumps smaller than 1 MiB are dropped
    if (originalSize < 1048576L) {
      dumpFile.delete()
      return Result.success()
    }
    val feature = FeatureDefinitions.FEATURE
    if (FeatureChecks.shouldSkip(feature)) {
      dumpFile.delete()
      return Result.success()
    }
    // If the sample file can't be created, the worker retries and the dump stays on disk for the
    // next attempt.
    val sampleFile = try {
      SampleFiles.create(applicationContext, feature)
    } catch (ignore: IOException) {
      return Result.retry()
    }
    // The dump is deleted in finally even when the copy throws. The exception then leaves doWork,
    // and no upload is queued.
    try {
      // The sample holds the bytes HeapDump reads out of the dump stream, not the raw dump bytes,
      // so its size can differ from originalSize.
      HeapDump(DataInputStream(BufferedInputStream(BufferedInputStream(FileInputStream(dumpFile))))).use { inp ->
        BufferedOutputStream(FileOutputStream(sampleFile)).use { out ->
          inp.copyTo(out)
        }
      }
    } finally {
      dumpFile.delete()
    }
    // The length is read after both streams are closed by use, so it counts the fully flushed
    // sample.
    val sampleFileSize = sampleFile.length()
    val sampleFileName = sampleFile.name
    val versionCode = VersionUtils.getVersionCode(PackageInfoUtils.getPackageInfo(applicationContext.packageManager, applicationContext.packageName))

    // attr1 carries the original dump size, so the upload reports it alongside the sample's own
    // size.
    val inputDataBuilder = Data.Builder()
      .putString("tracer_feature_name", feature.name)
      .putBoolean("tracer_feature_uze_gzip", true)
      .putString("tracer_sample_file_path", sampleFile.path)
      .putLong("tracer_sample_file_size", sampleFileSize)
      .putString("tracer_sample_file_name", sampleFileName)
      .putString("tracer_feature_tag", tag)
      .putBoolean("tracer_has_attr1", true)
      .putLong("tracer_attr1", originalSize)
      .putStringArray("tracer_custom_properties_keys", CustomPropertyKeys.keys.toTypedArray())
      .putAll(TracerAttributes.values)
      .putLong("tracer_version_code", versionCode)
    val sampleData = inputDataBuilder.build()
    TracerHub.attributes()[ServiceKeys.CONFIG] as? ServiceConfig ?: CallbackAdapter(18).invoke()
    // The upload runs only while the device is idle, on an unmetered network and with battery not
    // low.
    val constraints = Constraints.Builder()
      .setRequiresDeviceIdle(true)
      .setRequiredNetworkType(NetworkType.UNMETERED)
      .setRequiresBatteryNotLow(true)
      .build()
    WorkManager.getInstance(applicationContext)
      .enqueue(OneTimeWorkRequest.Builder(SampleUploadWorker::class.java)
        .setConstraints(constraints)
        .setInputData(sampleData)
        .build())
    // Success is returned once the upload is enqueued, and the upload's outcome belongs to
    // SampleUploadWorker.
    return Result.success()
  }
}
