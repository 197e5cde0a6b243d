/*
 * Stand-in for com.lzy.okgo.model.Progress of OkGo 3.x (com.lzy.net:okgo, not served here). The
 * project's callbacks take it in uploadProgress/downloadProgress and ignore it, and this stand-in
 * reports no progress, so it carries nothing.
 */
package com.lzy.okgo.model;

public class Progress {
}
