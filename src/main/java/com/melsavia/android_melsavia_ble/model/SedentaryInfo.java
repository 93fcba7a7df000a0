/*
 * Collects sedentary reminders in a list that starts empty. getList returns that same list, not a
 * copy, so callers add entries directly to it and see each other's changes.
 */
package com.melsavia.android_melsavia_ble.model;

import java.util.ArrayList;
import java.util.List;

/** the band's sedentary reminders */
public class SedentaryInfo extends Result {
    private static final long serialVersionUID = 1L;
    /** reminders per reply packet: 4 header bytes + 2 * 6 bytes fit one 20-byte packet */
    public static int CALLBACK_ITEM_COUNT = 2;
    /**
     * Initialised at construction, so getList never returns null.
     */
    private List<Sedentary> list = new ArrayList<Sedentary>();

    public List<Sedentary> getList() {
        return list;
    }

    /**
     * A non-static inner class, so building one needs an enclosing instance, as in info.new
     * Sedentary(). It must then be added to a list through getList. Nothing checks that it goes
     * into the list of its own enclosing SedentaryInfo.
     */
    public class Sedentary {
        private int repeat;
        private int start_hour;
        private int end_hour;
        private int duration;
        private int work_counts;

        public int getRepeat() {
            return repeat;
        }

        public void setRepeat(int repeat) {
            this.repeat = repeat;
        }

        public int getStart_hour() {
            return start_hour;
        }

        public void setStart_hour(int start_hour) {
            this.start_hour = start_hour;
        }

        public int getEnd_hour() {
            return end_hour;
        }

        public void setEnd_hour(int end_hour) {
            this.end_hour = end_hour;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getWork_counts() {
            return work_counts;
        }

        public void setWork_counts(int work_counts) {
            this.work_counts = work_counts;
        }
    }
}
