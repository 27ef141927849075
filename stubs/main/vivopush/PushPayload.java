// Stand-in for vivo push's client configuration (the vivo SDK's PushConfig; vendor AAR not served).
package vivopush;

public class PushPayload {
    final boolean enabled;

    PushPayload(boolean enabled) {
        this.enabled = enabled;
    }

    public static class Builder {
        boolean enabled;

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public PushPayload build() {
            return new PushPayload(enabled);
        }
    }
}
