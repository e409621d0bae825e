// Stand-in for androidx.work.Data (the key/value input of a work request).
package androidx.work;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class Data {
    public final Map<String, Object> values;

    Data(Map<String, Object> values) { this.values = Collections.unmodifiableMap(new HashMap<>(values)); }

    public String getString(String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : null;
    }

    public static final class Builder {
        private final Map<String, Object> values = new HashMap<>();

        public Builder putString(String key, String value) { values.put(key, value); return this; }

        public Builder putBoolean(String key, boolean value) { values.put(key, value); return this; }

        public Builder putLong(String key, long value) { values.put(key, value); return this; }

        public Builder putStringArray(String key, String[] value) { values.put(key, value); return this; }

        /**
         * Values of any type are accepted here, but WorkManager's Data rejects types it cannot
         * store with IllegalArgumentException.
         */
        public Builder putAll(Map<String, Object> map) { values.putAll(map); return this; }

        public Data build() { return new Data(values); }
    }
}
