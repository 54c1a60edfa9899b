package com.meltavex.game;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** Waits for what the statistics server replacement (report.ReportServer, on port 80) receives. */
public class Reports {

    /** The first form in the queue whose field key holds value; others are dropped. */
    public static Map<String, String> await(BlockingQueue<Map<String, String>> queue, String key, String value)
            throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        Map<String, String> form;
        while ((form = queue.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null) {
            if (value.equals(form.get(key))) {
                return form;
            }
        }
        throw new AssertionError("no report with " + key + "=" + value);
    }
}
