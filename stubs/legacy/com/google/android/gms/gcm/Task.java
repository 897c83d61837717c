// Stand-in for play-services-gcm's Task (not served): what a task runs and when.
package com.google.android.gms.gcm;

public abstract class Task {
    public static final int NETWORK_STATE_CONNECTED = 0;
    public static final int NETWORK_STATE_UNMETERED = 1;
    public static final int NETWORK_STATE_ANY = 2;

    private final String serviceName;
    private final String tag;
    private final boolean updateCurrent;

    protected Task(Builder<?> b) {
        serviceName = b.service == null ? null : b.service.getName();
        tag = b.tag;
        updateCurrent = b.updateCurrent;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getTag() {
        return tag;
    }

    public boolean isUpdateCurrent() {
        return updateCurrent;
    }

    @SuppressWarnings("unchecked")
    public abstract static class Builder<B extends Builder<B>> {
        Class<? extends GcmTaskService> service;
        String tag;
        boolean updateCurrent;

        public B setService(Class<? extends GcmTaskService> service) {
            this.service = service;
            return (B) this;
        }

        public B setTag(String tag) {
            this.tag = tag;
            return (B) this;
        }

        public B setUpdateCurrent(boolean updateCurrent) {
            this.updateCurrent = updateCurrent;
            return (B) this;
        }

        /**
         * Network, charging and persistence settings are dropped in this stub, whereas Google Play
         * services waits for them before running a task.
         */
        public B setRequiredNetwork(int state) {
            return (B) this;
        }

        public B setRequiresCharging(boolean requiresCharging) {
            return (B) this;
        }

        public B setPersisted(boolean persisted) {
            return (B) this;
        }

        public abstract Task build();
    }
}
