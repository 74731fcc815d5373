/*
 * Copies the byte and packet totals gathered by a StatsLoader into the monitor's summary text
 * views on the UI thread, formats the byte counts with formatSize, and then closes the progress
 * dialog.
 */
package com.fennovel.sdk.monitor;

final class SummaryUpdateRunnable implements Runnable
{
    final ActivityDebugMonitor.StatsLoader owner;

    SummaryUpdateRunnable(ActivityDebugMonitor.StatsLoader owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        // The overall field sums both byte counters; for example, 1024 and 512 bytes show as "1.5
        // K".
        owner.monitor.countFlow.setText(ActivityDebugMonitor.formatSize(owner.upBytes
                + owner.downBytes));
        owner.monitor.countUpFlow.setText(ActivityDebugMonitor.formatSize(owner.downBytes));
        owner.monitor.countDownFlow.setText(ActivityDebugMonitor.formatSize(owner.upBytes));
        owner.monitor.countPacket.setText(String.valueOf(owner.upCount
                + owner.downCount));
        owner.monitor.countUpPacket.setText(String.valueOf(owner.downCount));
        owner.monitor.countDownPacket.setText(String.valueOf(owner.upCount));
        // The dismissal comes last, so the dialog stays up until the numbers have been written.
        owner.monitor.progressDialog.dismiss();
    }
}
