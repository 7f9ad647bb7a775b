/*
 * Extends ZPRequest with String-keyed FileItem values for calls that carry files.
 */
package com.zp.open.api.pub.request;

import com.zp.open.api.pub.response.AbstractResponse;
import com.zp.open.api.pub.sdk.FileItem;

import java.util.Map;

public interface ZPUploadRequest<T extends AbstractResponse> extends ZPRequest<T> {

	Map<String, FileItem> getFileParams();
}
