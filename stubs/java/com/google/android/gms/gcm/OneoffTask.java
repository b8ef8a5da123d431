// Stand-in for GCM Network Manager's OneoffTask: a task run once. The stand-in runs it at once,
// which is within any execution window that starts now; a newer task of the same tag has nothing
// pending to replace.
package com.google.android.gms.gcm;

import android.os.Bundle;

public class OneoffTask extends Task {

    private OneoffTask(Builder builder) {
        super(builder.serviceName, builder.tag, builder.extras);
    }

    public static class Builder {
        private String serviceName;
        private String tag;
        private Bundle extras;

        public Builder setService(Class<? extends GcmTaskService> service) {
            serviceName = service.getName();
            return this;
        }

        public Builder setExecutionWindow(long windowStartSeconds, long windowEndSeconds) {
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setUpdateCurrent(boolean updateCurrent) {
            return this;
        }

        public Builder setExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        public OneoffTask build() {
            return new OneoffTask(this);
        }
    }
}
