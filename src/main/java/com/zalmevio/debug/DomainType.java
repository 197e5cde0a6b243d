package com.zalmevio.debug;

/**
 * The environment a domain belongs to.
 */
public enum DomainType {
    /** Production. */
    ONLINE,
    /** A development or test environment. */
    DEV,
    /** An address typed in on the debug screen. */
    LOCAL
}
