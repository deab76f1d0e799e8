/*
 * Severity levels for log entries; declaration order is not severity order.
 */
package vbpo.st.collector.common.enumration;

public enum LogLevel {
    INFO,
    ERROR,
    WARN,
    DEBUG
}
