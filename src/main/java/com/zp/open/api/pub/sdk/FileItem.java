package com.zp.open.api.pub.sdk;

/**
 * A file part of a ZPUploadRequest.
 */
public class FileItem {

}
