package com.cydatro.audio.bean;

/**
 * Answer to a picture upload: where the server stored it.
 */
public class UploadFileResponse extends CommonResponse {

    private UploadFileData data;

    public UploadFileData getData() {
        return data;
    }

    public static class UploadFileData {
        private String path;

        public String getPath() {
            return path;
        }
    }
}
