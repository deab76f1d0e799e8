/*
 * Two-value outcome marker, either ERROR or SUCCESS, with ERROR declared first.
 */
package vbpo.st.collector.common.enumration;

public enum ResultStatus {
    ERROR,
    SUCCESS
}
