package com.zalmevio.dataservice.base;

/**
 * Root type of every response a RequestHandler receives.
 */
public interface Response {
}
