// Stand-in for the Firebase job dispatcher's Job and its builder: a(service), a(tag), j() builds.
package com.firebase.jobdispatcher;

public class Job {

    final Class<? extends JobService> service;
    final String tag;

    private Job(Class<? extends JobService> service, String tag) {
        this.service = service;
        this.tag = tag;
    }

    public static class Builder {
        private Class<? extends JobService> service;
        private String tag;

        public Builder a(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder a(String tag) {
            this.tag = tag;
            return this;
        }

        public Job j() {
            return new Job(service, tag);
        }
    }
}
