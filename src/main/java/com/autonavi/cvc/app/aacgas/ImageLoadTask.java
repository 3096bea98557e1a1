package com.autonavi.cvc.app.aacgas;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.Set;

final class ImageLoadTask implements Runnable {
    final RequestQueue loader;
    final String url;
    final File file;

    ImageLoadTask(RequestQueue loader, String url, File file) {
        this.loader = loader;
        this.url = url;
        this.file = file;
    }

    @Override
    public final void run() {
        FileDownloader fileDownloader = new FileDownloader(this.url, this.file.getAbsolutePath());
        fileDownloader.run();
        // Pending targets are removed only after the download ends. Requests arriving before then
        // join this batch, and later ones start a new download.
        Set targets = this.loader.removePending(this.url);
        boolean result = fileDownloader.isComplete();
        for (ImageTarget target : (Set<ImageTarget>)targets) {
            // Each update is posted to run on the UI thread, through its looper: a view that is not
            // attached yet would keep it in a queue that this thread can't safely hand over.
            new Handler(Looper.getMainLooper()).post(new ImageDisplayTask(this, target, result));
        }
    }
}
