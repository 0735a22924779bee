/*
 * Creates a task queue, a loader, a file cache, a worker and a scheduler, and calls each listed
 * method once without arguments, discarding the results. The @Keep annotation keeps the class, and
 * its references mark those classes and methods as used for shrinking. The written order, such as
 * read before open, is whatever the referenced classes permit.
 */
package com.star.saganovel.indignantCongratulationRelaxAdvance1;

import androidx.annotation.Keep;

import app.state.EmptyTask;
import sync.FileCache;
import sync.ItemLoader;
import sync.Scheduler;
import sync.TaskQueue;
import sync.Worker;

@Keep
public class TerroristFacilityPerceive {
    public void keep(){
        TaskQueue taskQueue = new TaskQueue();
        taskQueue.enqueue();
        taskQueue.peek();
        taskQueue.drain();
        taskQueue.clear();
        taskQueue.dequeue();
        // Only instantiated.
        new EmptyTask();
        ItemLoader itemLoader = new ItemLoader();
        itemLoader.release();
        itemLoader.prefetch();
        itemLoader.load();
        itemLoader.reload();
        itemLoader.cancel();
        FileCache fileCache = new FileCache();
        fileCache.read();
        fileCache.close();
        fileCache.flush();
        fileCache.open();
        fileCache.trim();
        fileCache.write();
        fileCache.delete();
        Worker worker = new Worker();
        // Stop precedes start here; each object is local, so nothing stays running past keep()
        // unless the class itself holds it.
        worker.stop();
        worker.start();
        Scheduler scheduler = new Scheduler();
        scheduler.shutdown();
        scheduler.pause();
        scheduler.reschedule();
        scheduler.cancel();
        scheduler.schedule();
        scheduler.resume();
    }
}
