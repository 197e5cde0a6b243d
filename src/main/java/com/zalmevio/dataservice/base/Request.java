package com.zalmevio.dataservice.base;

/**
 * Root type of every request a RequestHandler is told about.
 */
public interface Request {
}
