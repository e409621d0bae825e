// Stand-in for the Tracer SDK's SampleUploadWorker (sends the sample file to the Tracer server stand-in).
package ru.ok.tracer.upload;

import android.content.Context;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import network.HttpResponse;
import request.HttpRequest;
import tracer.TracerServices;

public final class SampleUploadWorker extends Worker {
    public SampleUploadWorker(Context context, WorkerParameters params) { super(context, params); }

    @Override
    public Result doWork() {
        File sample = new File(getInputData().getString("tracer_sample_file_path"));
        try (HttpResponse response = TracerServices.httpClient.getValue().execute(new HttpRequest("sample/upload", Files.readAllBytes(sample.toPath())))) {
            if (response.getCode() != 200) return Result.retry();
        } catch (IOException e) {
            return Result.retry();
        }
        sample.delete();
        return Result.success();
    }
}
