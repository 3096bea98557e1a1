/*
 * Runs on the main thread after a download ends and applies the outcome to one waiting view.
 */
package com.autonavi.cvc.app.aacgas;

final class ImageDisplayTask implements Runnable {
    final ImageLoadTask task;
    final ImageTarget target;
    final boolean success;

    ImageDisplayTask(ImageLoadTask task, ImageTarget target, boolean success) {
        this.task = task;
        this.target = target;
        this.success = success;
    }

    @Override
    public final void run() {
        // display set the tag to the URL. A view whose tag now names another URL is left alone.
        // The match ignores case, as the pending map does.
        if (this.target.view.getTag().toString().equalsIgnoreCase(this.task.url)) {
            if (this.success) {
                RequestQueue.setImageFromFile(this.target.view, this.task.file);
            }
            else if (this.target.bitmap != null) {
                this.target.view.setImageBitmap(this.target.bitmap);
            }
        }
    }
}
