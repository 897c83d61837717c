// Stand-in for play-services-gcm's OneoffTask (not served): run once, at once.
package com.google.android.gms.gcm;

public class OneoffTask extends Task {

    private OneoffTask(Builder b) {
        super(b);
    }

    public static class Builder extends Task.Builder<Builder> {
        public Builder setExecutionWindow(long windowStartSeconds, long windowEndSeconds) {
            return this;
        }

        @Override
        public OneoffTask build() {
            return new OneoffTask(this);
        }
    }
}
