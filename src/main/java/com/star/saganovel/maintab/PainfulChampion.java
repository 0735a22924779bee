/*
 * Holds one keep method that builds a ReaderStatsCollector and a ReaderStatsTasks and calls their
 * methods in fixed order; @Keep shields the class from code shrinking.
 */
package com.star.saganovel.maintab;

import androidx.annotation.Keep;

import x8.ReaderStatsCollector;
import x8.ReaderStatsTasks;

@Keep
public class PainfulChampion {
    public void keep() {
        ReaderStatsCollector collector = new ReaderStatsCollector();
        collector.collectReadChapters();
        collector.collectReadTime();
        collector.collectReadProgress();
        ReaderStatsTasks tasks = new ReaderStatsTasks();
        tasks.restoreStats();
        tasks.mergeStats();
        tasks.initStats();
        tasks.clearStats();
        tasks.reportStats();
        tasks.saveStats();
    }
}
