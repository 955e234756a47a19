package com.qianxx.base.upload;

import java.io.File;
import java.net.URLConnection;

/**
 * 要上传的一个文件：表单字段名、MIME 类型（null 时按文件名推断）、文件名（null 时取文件的名字）
 */
public class UploadFile {
    final File file;
    final String field;
    final String mime;
    final String name;

    public UploadFile(String path, File file, String field, String mime, String name) {
        this.file = file != null ? file : new File(path);
        this.field = field;
        this.name = name != null ? name : this.file.getName();
        String guess = mime != null ? mime : URLConnection.guessContentTypeFromName(this.name);
        this.mime = guess != null ? guess : "application/octet-stream";
    }
}
