/*
 * Posts download progress to the owning handler's activity as a percentage label.
 */
package com.fennovel.sdk.activity;

final class DownloadProgressUpdater implements Runnable {
    final ActivityMessageHandler owner;
    final int progress;

    DownloadProgressUpdater(ActivityMessageHandler handler, int progress) {
        this.owner = handler;
        this.progress = progress;
    }

    /**
     * Uses the value captured at construction, so 42 shows as the label text ending in "42%"; it
     * must run on the UI thread because it touches a view.
     */
    public final void run() {
        this.owner.activity.download_progress.setText("当前下载进度:" + this.progress + "%");
    }
}
