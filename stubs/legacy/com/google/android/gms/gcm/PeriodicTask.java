// Stand-in for play-services-gcm's PeriodicTask (not served): run every period seconds.
package com.google.android.gms.gcm;

public class PeriodicTask extends Task {
    private final long period;

    private PeriodicTask(Builder b) {
        super(b);
        period = b.period;
    }

    public long getPeriod() {
        return period;
    }

    public static class Builder extends Task.Builder<Builder> {
        long period;

        public Builder setPeriod(long seconds) {
            period = seconds;
            return this;
        }

        @Override
        public PeriodicTask build() {
            // This builder has no period check, whereas the real builder throws when setPeriod was
            // never called.
            return new PeriodicTask(this);
        }
    }
}
